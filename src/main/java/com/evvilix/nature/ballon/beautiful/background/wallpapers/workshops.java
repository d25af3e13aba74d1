/*
 * Shows a gallery of bundled wallpaper thumbnails with a full-size preview of the selected one,
 * and lets the user set, save or share that wallpaper. On creation it decodes an encoded raw
 * resource into the "previously" preferences and reads most of its string fields from them, so
 * that step must come first. It then stores per-launch counters and random ranks, builds the
 * gallery, and picks either the locally stored JSON config ("washable" with counter "maggie") or a
 * Firebase record under databaseRoot plus "coyote" to configure ads through localized. The config
 * is parsed again from "washable" in several places, and the gallery adapter's getView calls drive
 * tryShowAd through the viewCalls and galleryScrolls counters.
 */
package com.evvilix.nature.ballon.beautiful.background.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class workshops extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Bitmap now shown in previewView; PreviewLoader recycles it before setting a newly decoded
     * one.
     */
    private Bitmap previewBitmap;

    private LayoutInflater inflater;
    private Gallery gallery;
    /**
     * Full-size wallpaper resource ids, indexed by gallery position for preview, apply and share,
     * so they must line up with thumbnailIds.
     */
    private ArrayList<Integer> wallpaperIds;
    SharedPreferences prefs;
    sudhan config;
    sudhan newConfig;
    /**
     * Counts onResume calls on this instance; the first one comes with the launch itself.
     */
    long resumeCount;
    /**
     * Counts ad attempts made from getView; zero selects the first-ad threshold, anything higher
     * selects the repeat threshold.
     */
    long galleryScrolls;
    String supperValue;
    String zoloftValue;
    String projectedValue;
    String aditeyaValue;
    String rodeoValue;
    String thousandValue;
    String twelveValue;
    String bloodyValue;
    String arthurValue;
    String gardensValue;
    String recoverValue;
    String haywardValue;
    String redundantValue;
    String modeledValue;
    /**
     * Prefix of the Firebase path; the "coyote" preference is appended to it for every read and
     * write.
     */
    String databaseRoot;
    String proudValue;
    String saundersValue;
    String pathPrefix;
    /**
     * getView calls since the gallery was built or since the last ad attempt.
     */
    int viewCalls = 0;
    private ArrayList<Integer> thumbnailIds;
    private ImageView previewView;
    private PreviewLoader loadTask;
    /**
     * When true, selecting a gallery item does not start a preview decode.
     */
    private boolean skipLoad;
    String selectedName;

    DatabaseReference databaseRef;

    viruses localRecord;
    SharedPreferences.Editor editor;

    /**
     * Counter read from the remote "roman" child; it stays null until the Firebase read returns.
     */
    Long remoteCount;
    /**
     * Counter of the stored local config ("maggie"), or 0 when no config JSON is stored.
     */
    Long localCount;
    /**
     * Parsed from the "trial" preference and used as the counter value for freshly created
     * configs.
     */
    long trialCount;

    FirebaseDatabase database;

    String anjumanValue;

    long uglyCount;

    String athleticValue;

    viruses remoteRecord;

    String damagingValue;

    String sunirmalValue;

    String comcastValue;
    String nutrientValue;
    String resourceType;
    /**
     * Parsed from the same "trial" string as trialCount; used as the bound for random ranks and as
     * the compress quality when sharing.
     */
    int trialLimit;
    /**
     * Random rank from 1 to trialLimit, compared with config.atma in applyLocalRules.
     */
    long randomRank;

    String embassyValue;

    /**
     * Action waiting on the storage permission prompt: 1 for save, 2 for share.
     */
    int pendingAction;

    String singerValue;

    String mimeType;
    String fileExtension;
    String separator;

    String vectorValue;

    int permissionRequestCode;
    String cacheDirName;
    String packageMarker;
    String chooserTitle;
    String empty;

    /**
     * Set true once the Firebase single-value listener has fired, whether with data or cancelled.
     */
    boolean dataLoaded;

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; the save and share paths call this only on API 23
     * and above.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // onRequestPermissionsResult looks only at the first entry of the results, which is the
        // write permission.
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                permissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is not compared, and only the first grant result counts; on grant the
        // pending action runs on the currently selected gallery position.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                // The save is recorded only when the copy succeeded, because recordSave depends on
                // the selectedName set by saveToDownloads.
                if (saveToDownloads(gallery.getSelectedItemPosition()))
                    recordSave();
            } else if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All activity results go to localized.onResult.
        localized.onResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        galleryScrolls = 0;
        prefs = getSharedPreferences("previously", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Must run before the reads below, since every key they read comes from the decoded raw
        // resource; without it each read falls back to empty.
        loadPrefsFromRaw();

        empty = "";
        supperValue = prefs.getString("supper", empty);
        zoloftValue = prefs.getString("zoloft", empty);
        projectedValue = prefs.getString("projected", empty);
        aditeyaValue = prefs.getString("aditeya", empty);
        rodeoValue = prefs.getString("rodeo", empty);
        thousandValue = prefs.getString("thousand", empty);
        twelveValue = prefs.getString("twelve", empty);
        bloodyValue = prefs.getString("bloody", empty);
        arthurValue = prefs.getString("arthur", empty);
        gardensValue = prefs.getString("gardens", empty);
        recoverValue = prefs.getString("recover", empty);
        haywardValue = prefs.getString("hayward", empty);
        redundantValue = prefs.getString("redundant", empty);
        modeledValue = prefs.getString("modeled", empty);
        databaseRoot = prefs.getString("jose", empty);
        proudValue = prefs.getString("proud", empty);
        anjumanValue = prefs.getString("anjuman", empty);
        packageMarker = prefs.getString("alito", empty);
        athleticValue = prefs.getString("athletic", empty);
        damagingValue = prefs.getString("damaging", empty);
        mimeType = prefs.getString("chooses", empty);
        cacheDirName = prefs.getString("protests", empty);
        saundersValue = prefs.getString("saunders", empty);
        pathPrefix = prefs.getString("elections", empty);
        vectorValue = prefs.getString("vector", empty);
        separator = prefs.getString("viraj", empty);
        fileExtension = prefs.getString("condom", empty);
        embassyValue = prefs.getString("embassy", empty);
        singerValue = prefs.getString("singer", empty);
        comcastValue = prefs.getString("comcast", empty);
        nutrientValue = prefs.getString("nutrient", empty);
        sunirmalValue = prefs.getString("sunirmal", empty);
        resourceType = prefs.getString("herein", empty);
        chooserTitle = prefs.getString("acting", empty);
        // "trial" and "ugly" fall back to supperValue when missing; parseLong throws
        // NumberFormatException when the string is not a number, empty included, so one of them
        // must hold digits.
        trialCount = Long.parseLong(prefs.getString("trial", supperValue));
        uglyCount = Long.parseLong(prefs.getString("ugly", supperValue));
        trialLimit = Integer.parseInt(prefs.getString("trial", supperValue));
        viewCalls = 0;

        // localized is initialised before any ad rule below can load or show an ad.
        localized.init(this);
        Random rand = new Random();
        // nextInt(trialLimit) gives 0 to trialLimit - 1, so the +1 shifts it to 1 to trialLimit;
        // for trialLimit 100 that is 1 to 100. A trialLimit of zero or less makes nextInt throw
        // IllegalArgumentException.
        randomRank = rand.nextInt(trialLimit) + 1;

        editor = prefs.edit();

        editor.putString("zaiden", thousandValue);
        // "centres" counts launches; the three counters below are reset to 0 on each launch and
        // later raised by recordSet and recordSave.
        editor.putLong("centres", 1 + prefs.getLong("centres", 0));

        editor.putLong("nebraska", 0);
        editor.putLong("splitter", 0);
        editor.putLong("corridors", 0);

        int rank = rand.nextInt(trialLimit) + 1;
        // Each ad key gets its own independent random rank, stored under "imagine" followed by
        // that key.
        editor.putLong("imagine" + aditeyaValue, rank);

        rank = rand.nextInt(trialLimit) + 1;
        editor.putLong("imagine" + rodeoValue, rank);

        rank = rand.nextInt(trialLimit) + 1;
        editor.putLong("imagine" + twelveValue, rank);

        rank = rand.nextInt(trialLimit) + 1;
        editor.putLong("imagine" + bloodyValue, rank);

        rank = rand.nextInt(trialLimit) + 1;
        editor.putLong("imagine" + gardensValue, rank);

        rank = rand.nextInt(trialLimit) + 1;
        editor.putLong("imagine" + recoverValue, rank);

        rank = rand.nextInt(trialLimit) + 1;
        editor.putLong("imagine" + redundantValue, rank);

        rank = rand.nextInt(trialLimit) + 1;
        editor.putLong("imagine" + modeledValue, rank);

        // "ohio" re-enables ads at every launch, and applyLocalRules may clear it again; "ankle"
        // turns off error toasts until a config's devices value matches packageMarker.
        editor.putBoolean("ohio", true);
        editor.putBoolean("ankle", false);
        editor.putString("islander", prefs.getString("delete", empty));

        editor.apply();
        // Preferences are fetched again after apply so later reads go through the refreshed
        // reference.
        prefs = getSharedPreferences("previously", Context.MODE_PRIVATE);
        // The gallery is built before any config is chosen; getView copes with "washable" not yet
        // being stored by skipping its ad checks.
        setupGallery();

        Gson gson = new Gson();
        String json = prefs.getString("washable", empty);
        localRecord = new viruses();
        localCount = 0L;
        // With no stored JSON, localRecord keeps its default fields and localCount stays 0.
        if (!json.equals(empty)) {
            localRecord.blanks = gson.fromJson(json, sudhan.class);
            localCount = prefs.getLong("maggie", 0);
            localRecord.roman = localCount;
        }

        // A zero counter (no stored config, or one stored with 0) writes the default config with
        // counter trialCount, and localCount is set to the same value so the checks below pass.
        if (localCount == 0) {
            saveLocalConfig();
            localCount = trialCount;
        }

        if (!isNetworkAvailable()) {
            // Offline, local rules apply only when the stored counter has reached trialCount; a
            // default config just written always meets this because the two are equal.
            if (localCount >= trialCount) {
                applyLocalRules();
            }
        } else {
            try {

                // Firebase is used only when Play services report SUCCESS; otherwise the else
                // branch falls back to the local config.
                if (isPlayServicesAvailable(workshops.this)) {
                    remoteCount = null;
                    database = FirebaseDatabase.getInstance();
                    // databaseRef points at the same "roman" child that the listener below reads
                    // through a fresh reference.
                    databaseRef = database.getReference(databaseRoot + prefs.getString("coyote", empty)).child("roman");
                    dataLoaded = false;

                    database.getReference(databaseRoot + prefs.getString("coyote", empty)).child("roman").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            dataLoaded = true;
                            // A missing "roman" node reads as null; the default record is then
                            // uploaded and the remote counter is treated as trialCount.
                            remoteCount = dataSnapshot.getValue(Long.class);
                            if (remoteCount == null) {
                                uploadConfig();
                                remoteCount = trialCount;
                            }

                            // Equal counters mean the local copy is current. A remote value of 999
                            // also keeps the local copy when it has reached trialCount. Any other
                            // value, for example remote 7 against local 5, fetches the full remote
                            // record.
                            if (remoteCount.equals(localCount)) {
                                applyLocalRules();
                            } else if (remoteCount == 999 && localCount >= trialCount) {
                                applyLocalRules();
                            } else {
                                fetchRemoteRecord();
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            // A cancelled read falls back to the local config in the same way as
                            // being offline; the error text is shown only while "ankle" is set.
                            dataLoaded = true;
                            SharedPreferences prefs = getSharedPreferences("previously", Context.MODE_PRIVATE);
                            if (prefs.getBoolean("ankle", false)) {
                                Toast.makeText(workshops.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if (localCount >= trialCount) {
                                applyLocalRules();
                            }
                        }
                    });

                } else {
                    // Without Play services the fixed "tanya" message is shown only while "ankle"
                    // is set, then the offline fallback applies.
                    SharedPreferences prefs = getSharedPreferences("previously", Context.MODE_PRIVATE);
                    if (prefs.getBoolean("ankle", false)) {
                        Toast.makeText(workshops.this, "tanya", Toast.LENGTH_LONG).show();
                    }

                    if (localCount >= trialCount) {
                        applyLocalRules();
                    }
                }

            } catch (Exception e1) {
                // Any exception while setting up the Firebase read, for example a
                // NumberFormatException from uploadConfig, takes the same fallback.
                SharedPreferences prefs = getSharedPreferences("previously", Context.MODE_PRIVATE);
                if (prefs.getBoolean("ankle", false)) {
                    Toast.makeText(workshops.this, e1.getMessage(), Toast.LENGTH_LONG).show();
                }

                if (localCount >= trialCount) {
                    applyLocalRules();
                }
            }

        }
    }

    @Override
    protected void onResume() {
        // The first resume, which follows onCreate, does nothing here; from the second resume on,
        // the gallery ad may be preloaded under key bloodyValue.
        super.onResume();
        prefs = getSharedPreferences("previously", Context.MODE_PRIVATE);
        resumeCount += 1;
        if (resumeCount > 1) {
            boolean showAd = false;
            if (resumeCount == 2) {
                showAd = true;
            }
            if (resumeCount > 2) {
                showAd = true;
            }

            if (showAd) {
                // A null rule string is replaced with empty before subclass parses it.
                if (config.upset22 == null) {
                    config.upset22 = "";
                }

                subclass galleryAdRule = new subclass(config.upset22);
                // Preloading needs the daily shown and click counts for bloodyValue under the
                // rule's limits, "richardson" below 1, and "ohio" set.
                if (localized.getShownCount(this, bloodyValue) < galleryAdRule.dailyShowLimit) {
                    if (localized.getClickCount(this, bloodyValue) < galleryAdRule.dailyClickLimit) {
                        if (prefs.getLong("richardson", 0) < 1) {
                            if (prefs.getBoolean("ohio", false)) {
                                if (localized.isAdReady(this)) {
                                    // An ad already loaded for another key is destroyed and
                                    // replaced; one already loaded for bloodyValue is kept.
                                    if (!localized.currentKey.equals(bloodyValue)) {
                                        localized.destroyAds(this);
                                        localized.setNetwork(galleryAdRule.network);
                                        localized.loadAdSilent(galleryAdRule.adId, this, bloodyValue);
                                    }
                                } else {
                                    localized.setNetwork(galleryAdRule.network);
                                    localized.loadAdSilent(galleryAdRule.adId, this, bloodyValue);
                                }
                            }
                        }
                    }
                }
            }

            if (!showAd) {
                finish();
            }
        }
    }

    /**
     * Builds the default config from preference strings; each parseLong throws when its preference
     * is missing or not numeric. The record, with counter trialCount and every ad rule string
     * empty, is written at the path root, which also creates the "roman" child that onCreate
     * reads.
     */
    private void uploadConfig() {
        newConfig = new sudhan();

        newConfig.atma = Long.parseLong(prefs.getString("sudhir", empty));
        newConfig.joaquin = 0;
        newConfig.dynamics = Long.parseLong(prefs.getString("feature", empty));
        newConfig.bhajan = Long.parseLong(prefs.getString("portfolios", empty));
        newConfig.geography = Long.parseLong(prefs.getString("thumb", empty));
        newConfig.moderator = prefs.getString("powershot", empty);
        newConfig.deeptimoy = prefs.getString("outpost", empty);
        newConfig.latinas = prefs.getString("church", empty);

        newConfig.devices = athleticValue;
        newConfig.upset11 = "";
        newConfig.upset12 = "";
        newConfig.upset21 = "";
        newConfig.upset22 = "";
        newConfig.upset31 = "";
        newConfig.upset32 = "";
        newConfig.upset41 = "";
        newConfig.upset42 = "";

        viruses cap1 = new viruses();
        cap1.roman = trialCount;
        cap1.blanks = newConfig;
        database.getReference(databaseRoot + prefs.getString("coyote", empty)).setValue(cap1);
    }

    /**
     * Builds the same default config as uploadConfig and stores it locally as JSON under
     * "washable", with counter "maggie" set to trialCount; keep the two field lists in step.
     */
    private void saveLocalConfig() {
        newConfig = new sudhan();

        newConfig.atma = Long.parseLong(prefs.getString("sudhir", empty));
        newConfig.joaquin = 0;
        newConfig.dynamics = Long.parseLong(prefs.getString("feature", empty));
        newConfig.bhajan = Long.parseLong(prefs.getString("portfolios", empty));
        newConfig.geography = Long.parseLong(prefs.getString("thumb", empty));
        newConfig.moderator = prefs.getString("powershot", empty);
        newConfig.deeptimoy = prefs.getString("outpost", empty);
        newConfig.latinas = prefs.getString("church", empty);

        newConfig.devices = athleticValue;
        newConfig.upset11 = "";
        newConfig.upset12 = "";
        newConfig.upset21 = "";
        newConfig.upset22 = "";
        newConfig.upset31 = "";
        newConfig.upset32 = "";
        newConfig.upset41 = "";
        newConfig.upset42 = "";

        Gson gson1 = new Gson();
        String json2 = gson1.toJson(newConfig);
        editor.putLong("maggie", trialCount);
        editor.putString("washable", json2);
        editor.apply();
        prefs = getSharedPreferences("previously", Context.MODE_PRIVATE);
    }

    /**
     * Reads the whole record at the path root. A non-null record replaces the local JSON and
     * counter, so the next launch sees equal counters, and then applies the rules; a null record
     * changes nothing.
     */
    private void fetchRemoteRecord() {
        DatabaseReference databaseRef = database.getReference(databaseRoot + prefs.getString("coyote", empty));

        databaseRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteRecord = null;
                remoteRecord = dataSnapshot.getValue(viruses.class);
                if (remoteRecord != null) {
                    editor = prefs.edit();
                    Gson gson1 = new Gson();
                    String j1 = gson1.toJson(remoteRecord.blanks);
                    editor.putString("washable", j1);
                    editor.putLong("maggie", remoteRecord.roman);
                    editor.apply();
                    prefs = getSharedPreferences("previously", Context.MODE_PRIVATE);

                    applyLocalRules();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the other failure paths, this fixed message is shown whether or not
                // "ankle" is set.
                Toast.makeText(workshops.this, "webcam", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Parses config from the stored JSON, then decides whether this launch shows ads and loads the
     * startup and gallery ads.
     */
    private void applyLocalRules() {
        Gson gson1 = new Gson();
        config = gson1.fromJson(prefs.getString("washable", empty), sudhan.class);

        // With atma 30 and ranks drawn from 1 to 100, ranks 31 to 100 turn ads off for this
        // launch. Because onCreate sets "ohio" back to true, the draw is repeated at every launch.
        if (randomRank > config.atma) {
            editor.putBoolean("ohio", false);
            editor.apply();
            prefs = getSharedPreferences("previously", Context.MODE_PRIVATE);
        }


        // A config whose devices value matches packageMarker only enables error toasts and skips
        // all ad loading in this call.
        if (config.devices.equals(packageMarker)) {
            editor.putBoolean("ankle", true);
            editor.apply();
            prefs = getSharedPreferences("previously", Context.MODE_PRIVATE);
        } else {

            if (config.upset21 == null) {
                config.upset21 = "";
            }

            // The startup interstitial uses rule upset21 under key twelveValue. It loads only when
            // daily shown and click counts are under the limits, "richardson" is below 1, "ohio"
            // is set, and shouldShowInterstitial agrees given showAfter, adGap and maxShow.
            subclass startAdRule = new subclass(config.upset21);
            if (localized.getShownCount(this, twelveValue) < startAdRule.dailyShowLimit) {
                if (localized.getClickCount(this, twelveValue) < startAdRule.dailyClickLimit) {
                    if (prefs.getLong("richardson", 0) < 1) {
                        if (prefs.getBoolean("ohio", false)) {
                            if (localized.shouldShowInterstitial(this, twelveValue, startAdRule.showAfter, startAdRule.adGap, startAdRule.maxShow)) {
                                localized.setNetwork(startAdRule.network);
                                localized.loadInterstitial(startAdRule.adId, this, startAdRule.expiry, twelveValue);
                            }
                        }
                    }
                }
            }

            if (config.upset22 == null) {
                config.upset22 = "";
            }

            // The gallery ad uses rule upset22 under key bloodyValue and is only preloaded here;
            // tryShowAd shows it later from getView.
            subclass galleryAdRule = new subclass(config.upset22);
            if (localized.getShownCount(this, bloodyValue) < galleryAdRule.dailyShowLimit) {
                if (localized.getClickCount(this, bloodyValue) < galleryAdRule.dailyClickLimit) {
                    if (prefs.getLong("richardson", 0) < 1) {
                        if (prefs.getBoolean("ohio", false)) {

                            localized.setNetwork(galleryAdRule.network);
                            localized.loadAdSilent(galleryAdRule.adId, this, bloodyValue);
                        }
                    }
                }
            }

        }
    }

    private void setupGallery() {
        // Resetting viewCalls makes the ad thresholds count from the newly built gallery.
        viewCalls = 0;
        setContentView(R.layout.islanders);

        // Read wallpapers and thumbnails from the resources
        initResourceLists();

        // Setup the gallery view
        setContentView(R.layout.islanders);

        gallery = findViewById(R.id.naked);
        // The adapter reads thumbnailIds, so initResourceLists must have filled it before this
        // line.
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected fires only when the gallery settles,
        // not for each item it passes.
        gallery.setCallbackDuringFling(false);

        // The three buttons map, through onClick, to apply (himanshu), save (bouvet) and share
        // (breeders).
        findViewById(R.id.himanshu).setOnClickListener(this);
        findViewById(R.id.bouvet).setOnClickListener(this);
        findViewById(R.id.breeders).setOnClickListener(this);

        previewView = findViewById(R.id.caught);
    }

    /**
     * The image adapter, which loads the thumbnails into the gallery.
     */
    private class ImageAdapter extends BaseAdapter {

        /**
         * Kept so getView can call tryShowAd on the activity.
         */
        workshops owner;

        ImageAdapter(workshops context) {
            owner = context;
            // Sets the activity's inflater field, which getView uses to create item views.
            inflater = context.getLayoutInflater();
        }

        public int getCount() {
            // The item count comes from thumbnailIds, while previews and actions index
            // wallpaperIds by the same position.
            return thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // viewCalls counts getView calls. The first ad needs more than dynamics + 5 calls, for
            // example the 16th call when dynamics is 10. Each later ad needs more than bhajan
            // calls since the last one.
            viewCalls = viewCalls + 1;
            // Config is parsed from preferences on every call, so a config saved later by the
            // Firebase path takes effect without a rebuild; with no JSON stored it is null and no
            // ad is counted.
            config = new Gson().fromJson(prefs.getString("washable", empty), sudhan.class);
            if (config != null) {
                if (galleryScrolls == 0) {
                    if (viewCalls - 5 > config.dynamics) {
                        owner.tryShowAd();
                        viewCalls = 0;
                        galleryScrolls += 1;
                    }
                } else {
                    if (viewCalls > config.bhajan) {
                        owner.tryShowAd();
                        viewCalls = 0;
                        galleryScrolls += 1;
                    }
                }
            }

            ImageView image;
            if (convertView == null) {
                // A new item view is inflated only when the gallery has no recycled view to reuse.
                image = (ImageView) inflater
                        .inflate(R.layout.downstream, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            int thumbResId = thumbnailIds.get(position);
            image.setImageResource(thumbResId);
            Drawable thumbDrawable = image.getDrawable();
            // Dithering is turned on for each thumbnail drawable; a missing drawable is only
            // logged.
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("uptake", String.format("costume", thumbResId, position));
            }


            return image;
        }
    }

    /**
     * Only ConnectionResult.SUCCESS counts; missing, disabled or outdated Play services all give
     * false.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        return googleApiAvailability.isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    private void initResourceLists() {
        // 24 is just the starting capacity; the lists grow to fit any number of resolved names.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        // darpan holds the wallpaper resource names and robotic the thumbnail names.
        loadResourceIds(getResources(), getApplication().getPackageName(),
                R.array.darpan, R.array.robotic);

    }

    /**
     * Turns each name in the two string arrays into a resource id of type resourceType in the
     * given package.
     */
    private void loadResourceIds(Resources res, String packageName, int wallpapersId,
                                 int thumbnailsId) {
        String[] extras;
        int resId;

        // Populate the Wallpaper resource IDs
        extras = res.getStringArray(wallpapersId);
        for (String extra : extras) {
            // resourceType is the resource type name. Names that do not resolve give 0 and are
            // dropped, so the two lists can differ in length and their positions can stop matching
            // the string arrays.
            resId = res.getIdentifier(extra, resourceType, packageName);
            if (resId != 0) {
                wallpaperIds.add(resId);
            }
        }

        // Populate the Thumbnail resource IDs
        extras = res.getStringArray(thumbnailsId);
        for (String extra : extras) {
            resId = res.getIdentifier(extra, resourceType, packageName);
            if (resId != 0) {
                thumbnailIds.add(resId);
            }
        }
    }

    /**
     * When a gallery item is selected, its wallpaper is loaded into the preview.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Load a preview of the selected wallpaper
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            // The older decode is stopped and its task cancelled, so a slow earlier decode cannot
            // replace the preview of a newer selection.
            loadTask.cancelDecode();
        }
        if (!skipLoad) {
            // The position is passed to doInBackground, and the decoded bitmap reaches the preview
            // in onPostExecute.
            loadTask = (PreviewLoader) new PreviewLoader(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    public void onClick(View v) {
        // On API 23 and above, save and share first need storage permission and record
        // pendingAction before prompting; applying the wallpaper needs no permission.
        switch (v.getId()) {
            case R.id.breeders:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {

                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;

            case R.id.himanshu:
                applyWallpaper(gallery.getSelectedItemPosition());

                break;
            case R.id.bouvet:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {

                        // recordSave must follow a successful saveToDownloads, which sets the
                        // selectedName that recordSave puts into "mcse".
                        if (saveToDownloads(gallery.getSelectedItemPosition()))
                            recordSave();
                    } else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                } else {

                    if (saveToDownloads(gallery.getSelectedItemPosition()))
                        recordSave();
                }
                break;

        }
    }

    /**
     * Streams the raw wallpaper into Activity.setWallpaper. On success it sets RESULT_OK and
     * recordSet opens babylon; an IOException is only logged and nothing is recorded.
     */
    private void applyWallpaper(int selectedPosition) {
        try (InputStream raw = getResources().openRawResource(wallpaperIds.get(selectedPosition))) {
            setWallpaper(raw);
            setResult(RESULT_OK);
            recordSet();
        } catch (IOException e) {
            Log.e("stall", e.getMessage());
        }
    }

    /**
     * Shows the preloaded gallery ad under the same limits as preloading, plus
     * shouldShowInterstitial and isAdReady; it never loads an ad itself. getView calls it only
     * after config parsed as non-null.
     */
    private void tryShowAd() {
        config = new Gson().fromJson(prefs.getString("washable", empty), sudhan.class);

        if (config.upset22 == null) {
            config.upset22 = "";
        }

        subclass galleryAdRule = new subclass(config.upset22);
        if (localized.getShownCount(this, bloodyValue) < galleryAdRule.dailyShowLimit) {
            if (localized.getClickCount(this, bloodyValue) < galleryAdRule.dailyClickLimit) {
                if (prefs.getLong("richardson", 0) < 1) {
                    if (prefs.getBoolean("ohio", false)) {
                        if (localized.shouldShowInterstitial(this, bloodyValue, galleryAdRule.showAfter, galleryAdRule.adGap, galleryAdRule.maxShow)) {
                            if (localized.isAdReady(this)) {
                                localized.showAd(this, galleryAdRule.expiry, bloodyValue);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies "charging" into "mcse", raises the "nebraska" and "smoking" counters, then opens
     * babylon.
     */
    public void recordSet() {
        editor = prefs.edit();

        editor.putString("mcse", prefs.getString("charging", empty));
        editor.putLong("nebraska", 1 + prefs.getLong("nebraska", 0));

        editor.putLong("smoking", 1 + prefs.getLong("smoking", 0));
        editor.apply();
        prefs = getSharedPreferences("previously", Context.MODE_PRIVATE);
        startActivity(new Intent(this, babylon.class));
    }

    public void recordSave() {
        editor = prefs.edit();

        // "mcse" gets the "axes" prefix followed by the same name pieces that saveToDownloads used
        // for the saved file, so selectedName must come from that call.
        editor.putString("mcse", prefs.getString("axes", empty) + prefs.getString("anjasa", empty) + pathPrefix + selectedName + saundersValue + embassyValue);
        // Raises the "splitter" and "balamurugan" counters before opening babylon.
        editor.putLong("splitter", 1 + prefs.getLong("splitter", 0));
        editor.putLong("balamurugan", 1 + prefs.getLong("balamurugan", 0));
        editor.apply();
        prefs = getSharedPreferences("previously", Context.MODE_PRIVATE);
        startActivity(new Intent(this, babylon.class));
    }

    /**
     * Decodes the selected wallpaper, writes it as PNG into a cache subfolder named cacheDirName,
     * and shares it through a FileProvider content URI whose authority is the package name.
     */
    private void shareWallpaper(int selectedPosition) {
        InputStream raw = getResources().openRawResource(wallpaperIds.get(selectedPosition));
        Bitmap b = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
            File mydir = new File(getCacheDir(), cacheDirName);
            mydir.mkdirs();

            // The write path joins the folder and name with separator, but the read path below
            // uses File(dir, name); the two refer to the same file only when separator is a path
            // separator.
            FileOutputStream out = new FileOutputStream(mydir + separator + mimeType + saundersValue + fileExtension);

            // For PNG, Bitmap.compress ignores the quality argument, so trialLimit has no effect
            // on the output.
            b.compress(Bitmap.CompressFormat.PNG, trialLimit, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure nothing is shared.
            return;
        }
        File dir = new File(getCacheDir(), cacheDirName);
        Uri bmpUri = FileProvider.getUriForFile(this, "com.evvilix.nature.ballon.beautiful.background.wallpapers", new File(dir, mimeType + saundersValue + fileExtension));
        if (bmpUri != null) {
            // Construct a ShareIntent with link to image
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The flag lets the receiving app read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(bmpUri, getContentResolver().getType(bmpUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            // Launch sharing dialog for image
            startActivity(Intent.createChooser(shareIntent, chooserTitle));

        }
    }

    @Override
    protected void onDestroy() {
        // Ads are released before the activity is torn down, and an unfinished preview decode is
        // cancelled.
        localized.destroyAds(this);
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Decodes the full-size wallpaper at the given gallery position off the main thread, then
     * shows it in previewView.
     */
    class PreviewLoader extends AsyncTask<Integer, Void, Bitmap> {
        private BitmapFactory.Options mOptions;
        workshops owner;

        PreviewLoader(workshops c) {
            owner = c;

            mOptions = new BitmapFactory.Options();
            mOptions.inDither = false;
            // Full ARGB_8888 colour without dithering while decoding; dithering is set on the
            // drawable afterwards.
            mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode stops a decode already running inside BitmapFactory, and
         * cancel(true) marks the task cancelled and interrupts its thread.
         */
        void cancelDecode() {
            mOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... args) {
            // A task cancelled before it starts skips the decode entirely.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(owner.getResources(), owner.wallpaperIds.get(args[0]), mOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // mCancel is set by requestCancelDecode, which catches a decode stopped through the
            // options even if the task itself was not cancelled.
            if (!isCancelled() && !mOptions.mCancel) {
                // Help the GC
                if (owner.previewBitmap != null) {
                    // The old preview bitmap is recycled, and b becomes the new one kept in
                    // previewBitmap.
                    owner.previewBitmap.recycle();
                }
                ImageView view = previewView;
                view.setImageBitmap(b);
                setPreviewBitmap(owner, b);

                final Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                view.postInvalidate();

                // Clearing loadTask means the next selection has no finished task to cancel.
                setLoadTask(owner, null);
            } else {
                // A bitmap that will not be shown is recycled straight away to free its memory.
                b.recycle();
            }
        }
    }

    /**
     * Lets the inner task reset the activity's loadTask field.
     */
    static void setLoadTask(workshops owner, PreviewLoader previewLoader) {
        owner.loadTask = previewLoader;
    }

    static void setPreviewBitmap(workshops owner, Bitmap b) {
        owner.previewBitmap = b;
    }

    /**
     * Copies the selected raw wallpaper to the public Downloads folder and returns false only on
     * an IOException. It also sets selectedName, which recordSave uses.
     */
    private boolean saveToDownloads(int selectedPosition) {
        // The name is taken straight from darpan at the gallery position, not from the resolved
        // wallpaperIds list.
        selectedName = getResources().getStringArray(R.array.darpan)[selectedPosition];

        String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + separator + prefs.getString("anjasa", empty) + pathPrefix + selectedName + saundersValue + embassyValue;
        File f = new File(absolutePath);
        // The resource id is resolved again from the name, using the same type name as
        // loadResourceIds.
        int fId = getResources().getIdentifier(selectedName, resourceType, getPackageName());
        InputStream fileStream = getResources().openRawResource(fId);

        try {
            copyFile(fileStream, f);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean ensureDirectory(String picServerPath) {
        boolean lFlag = false;
        /* Ensure our custom directory exists */
        File f = new File(picServerPath);

        // True when the folder exists already or mkdirs creates it; otherwise the failure is
        // logged and false is returned.
        if (f.exists() || f.mkdirs()) {
            lFlag = true;
        } else {
            Log.e("colt :: ", "maple");
        }

        return lFlag;
    }

    /**
     * Creates the parent folders and the file, copies in 1024-byte chunks until read returns 0 or
     * -1, closes both streams even on failure, and registers the file with MediaStore only after a
     * successful copy.
     */
    public void copyFile(InputStream in, File file) throws IOException {
        file.getParentFile().mkdirs();
        file.createNewFile();
        FileOutputStream out = new FileOutputStream(file);
        // Transfer bytes from the inputfile to the outputfile

        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            // Close the streams
            in.close();
            out.close();
        }
        registerMedia(file);
    }

    private void registerMedia(File file) {
        ContentValues imageValues = new ContentValues();
        // The column names and MIME prefix come from preference strings, so this insert depends on
        // loadPrefsFromRaw having stored them.
        imageValues.put(pathPrefix + singerValue, file.getAbsolutePath());
        imageValues.put(nutrientValue, mimeType + "/*");

        imageValues.put(comcastValue, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
    }

    // Decodes the bundled raw config and stores its quoted key/value pairs in the preferences
    private String loadPrefsFromRaw() {
        BufferedReader reader = null;
        try {
            InputStream stream = getResources().openRawResource(R.raw.married);
            reader =
                    new BufferedReader(
                            new InputStreamReader(stream));

            // The character buffer is sized from stream.available() and filled by a single read
            // call.
            char[] dataArray = new char[stream.available()];
            reader.read(dataArray);

            reader.close();
            String data = new String(dataArray);

            // The XOR key is itself produced by encodeHexXor from two fixed strings, and the
            // decoded text is then parsed line by line.
            data = workshops.decodeHexXor(data, workshops.encodeHexXor(
                    "com.evvilix.nature.ballon.beautiful.background.wallpapersgoogle",
                    "srepapllaw.dnuorgkcab.lufituaeb.nollab.erutan.srepapllawgnidilgarap.moc"));

            editor = prefs.edit();
            String[] res = data.split("\n");
            String rslt[];
            for (int i = 0; i < res.length; i++) {
                // A line such as "a": "b" splits on quotes into "", a, ": ", b, so index 1 is the
                // key and index 3 the value. Lines with fewer than four parts are skipped.
                rslt = res[i].split("\"");
                if (rslt.length > 3)
                    editor.putString(rslt[1], rslt[3]);
            }
            editor.apply();
            prefs =
                    getSharedPreferences("previously", Context.MODE_PRIVATE);

        } catch (IOException ex) {
            // On an IOException the preferences are left as they were; every path returns an empty
            // string.
            Log.e("ContentValues", ex.getMessage());
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }

        return "";
    }

    /**
     * Reads the input as pairs of hex digits and XORs each byte with the key character at the same
     * pair index. For example, "61" with key character 0x03 gives 0x62, which is 'b'.
     */
    private static String decodeHexXor(String encoded, String key) {
        StringBuilder sb = new StringBuilder();

        // The key is doubled until it has at least one character per encoded pair.
        while (key.length() < encoded.length() / 2)
            key += key;

        for (int i = 0; i < encoded.length(); i += 2) {
            // An odd-length input makes substring throw, and non-hex digits make parseInt throw
            // NumberFormatException, which loadPrefsFromRaw does not catch.
            int xval = Integer.parseInt(encoded.substring(i, i + 2), 16);
            sb.append(Character.toString((char) (xval ^ key.charAt(i / 2))));
        }

        return sb.toString();
    }

    /**
     * The inverse of decodeHexXor: each character is XORed with the key character at the same
     * index and written as lowercase hex. For example, 'b' (0x62) with 0x03 gives "61".
     */
    private static String encodeHexXor(String message, String key) {
        String encoded = "";

        // The key doubles until it is at least as long as the message; a 5-character key for a
        // 12-character message grows to 10, then 20.
        while (key.length() < message.length())
            key += key;

        for (int i = 0; i < message.length(); i++) {
            int xval = Integer.valueOf(message.charAt(i)) ^ Integer.valueOf(key.charAt(i));
            String hex = Integer.toHexString(xval);

            // Values under 16 are padded to two digits, so 0x0a becomes "0a"; results above 0xff
            // would take more than two digits.
            if (hex.length() < 2)
                hex = "0" + hex;

            if (i == 0)
                encoded = hex;
            else
                encoded += hex;
        }

        return encoded;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network and it reports itself connected; whether the
        // internet can actually be reached is not tested.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
