/*
 * Builds an exit-style screen whose texts, button labels, link prefixes and ad settings all come
 * from the "previously" preferences and from a JSON settings object stored under "washable".
 * onCreate reads the stored strings and counters and chooses between a rating prompt and a plain
 * message. It may also preload two ads through localized, using the rules built from
 * settings.upset31 and settings.upset32. The "zaiden" preference serves as a marker of the last
 * screen: this activity writes arthur there on create, on destroy and on later resumes, and
 * onResume compares the stored value with anjuman, proud and arthur to decide whether to stay or
 * finish. The three listeners handle the rating or link action, the exit action with an ad, and
 * plain closing.
 */
package com.evvilix.nature.ballon.beautiful.background.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class babylon extends Activity
{

    Button primaryButton; // annie
    Button secondaryButton; // skipped

    /**
     * Shared by onCreate and RateListener for the counter writes; each writer assigns a fresh
     * editor before using it.
     */
    SharedPreferences.Editor editor;

    private InterstitialAd interstitialAd;

    // shared prefs
    SharedPreferences prefs;

    String zoloft;
    String moderatorName;
    String your;
    String killing;
    String give;
    String blogging;
    String embassy;
    String gardens;
    String recover;
    String anjuman;
    String targetPackage;
    String empty;
    String chancellor;
    String colored;
    String generated;
    String viraj;
    String chooses;
    String accepting;
    String saunders;
    String condom;
    String proud;
    /**
     * Intent flags added to the link intent in RateListener, parsed in onCreate from the
     * "abhishek" preference.
     */
    int flags;
    String damaging;
    String vector;
    String arthur;
    /**
     * Counts onResume calls since onCreate reset it to 0, so the first resume, which directly
     * follows creation, can be told apart from later returns.
     */
    long resumeCount;
    long nebraska;
    long splitter;
    long smoking;
    long balamurugan;
    long centres;
    /**
     * Mirrors the "richardson" preference; a value of 1 or more means a rating was recorded, which
     * turns off the ad loads and the rating prompt.
     */
    long rateCount;
    /**
     * Mirrors "corridors", the number of times onCreate hid the secondary button; at 5 or more the
     * rating prompt is no longer offered.
     */
    long corridorCount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        resumeCount = 0;

        // assign variables
        prefs = getSharedPreferences("previously", Context.MODE_PRIVATE);

        arthur = prefs.getString("arthur", "");
        gardens = prefs.getString("gardens", "");
        recover = prefs.getString("recover", "");
        anjuman = prefs.getString("anjuman", "");
        proud = prefs.getString("proud", "");
        blogging = prefs.getString("blogging", "");
        your = prefs.getString("your", "");
        killing = prefs.getString("killing", "");
        give = prefs.getString("give", "");
        // The package openStorePage looks for is under "sliced", not under a key named like the
        // field.
        targetPackage = prefs.getString("sliced", "");
        empty = "";
        damaging = prefs.getString("damaging", "");
        chooses = prefs.getString("chooses", "");
        saunders = prefs.getString("saunders", "");
        vector = prefs.getString("vector", "");
        viraj = prefs.getString("viraj","");
        condom = prefs.getString("condom", "");
        embassy = prefs.getString("embassy", "");
        accepting = prefs.getString("accepting", "");
        chancellor = prefs.getString("chancellor", "");
        colored = prefs.getString("colored", "");
        generated = prefs.getString("generated", "");
        zoloft = prefs.getString("zoloft", "");
        moderatorName = prefs.getString("sunirmal", "");
        // Throws NumberFormatException unless the stored value, or zoloft when the key is absent,
        // is an integer string.
        flags = Integer.parseInt(prefs.getString("abhishek", zoloft));

        // Marks this screen as the latest one in "zaiden"; onResume and other screens compare this
        // marker later.
        prefs = getSharedPreferences("previously", MODE_PRIVATE);
        prefs.edit().putString("zaiden", arthur).apply();

        // load the settings stored as JSON
        Gson json = new Gson();
        String jStringToConvert = prefs.getString("washable", "");
        // The upset31 and upset32 strings of the parsed object feed the two ad rules, and its
        // geography and moderator fields feed the rating branch below.
        sudhan settings = json.fromJson(jStringToConvert, sudhan.class);

        // assign long vars
        nebraska = prefs.getLong("nebraska",0);
        splitter = prefs.getLong("splitter",0);
        smoking = prefs.getLong("smoking", 0);
        balamurugan = prefs.getLong("balamurugan", 0);
        centres = prefs.getLong("centres", 0);
        // Loading the counters into fields lets the checks and the listeners use them without
        // rereading the preferences.
        rateCount = prefs.getLong("richardson", 0);
        corridorCount = prefs.getLong("corridors", 0);

        // set the layout
        setContentView(R.layout.departures);

        //finds the buttons in the layout and they're given action listeners
        primaryButton = findViewById(R.id.annie);
        primaryButton.setText(prefs.getString("magnum", ""));

        secondaryButton = findViewById(R.id.skipped);
        secondaryButton.setText(prefs.getString("prajesh", ""));

        // RateListener reads "washable" through prefs in its constructor, so it has to be created
        // after prefs is assigned above.
        primaryButton.setOnClickListener(new RateListener(this));
        secondaryButton.setOnClickListener(new ActionListener(this));

        Button closeButton  = findViewById(R.id.achal);
        RatingBar ratingBar = findViewById(R.id.palette);
        // Hidden by default; it becomes visible only when the rating prompt branch below is taken.
        ratingBar.setVisibility(View.GONE);


        closeButton.setOnClickListener(new CloseListener(this));

        // Normalised to empty so that subclass never receives null.
        if (settings.upset31 == null){
            settings.upset31 = "";
        }

        // localized is initialised before any of its counters or ad calls are used below.
        localized.init(babylon.this);

        subclass openAdRule = new subclass(settings.upset31);
        // Records whether the opening ad will be loaded; when true it also blocks the rating
        // prompt for this creation.
        boolean hasApp = false;

        // All five must hold: both localized counts for gardens below their daily limits, no rating
        // recorded, "ohio" set, and shouldShowInterstitial true.
        if (localized.getShownCount(this, gardens) < openAdRule.dailyShowLimit &&
                localized.getClickCount(this, gardens) < openAdRule.dailyClickLimit &&
                prefs.getLong("richardson",0) < 1 &&
                prefs.getBoolean("ohio", false) &&
                localized.shouldShowInterstitial(this, gardens, openAdRule.showAfter, openAdRule.adGap, openAdRule.maxShow)) {

           hasApp = true;
        }

        // The rating prompt needs getShownCount for your to be 0, hasApp false, no rating yet, and
        // fewer than 5 earlier hidings of the skip button.
        if (localized.getShownCount(this, your) == 0
                && !hasApp && rateCount < 1 && corridorCount < 5){
            ((TextView)findViewById(R.id.devansh)).setText(prefs.getString("wilton", ""));
            ratingBar.setVisibility(View.VISIBLE);

            json = new Gson();
            jStringToConvert = prefs.getString("washable", "");
            // settings is replaced by a fresh parse here, and that object is the one the exit ad
            // rule further down reads.
            settings = json.fromJson(jStringToConvert, sudhan.class);
            if (settings.upset32 == null){
                settings.upset32 = "";
            }

            new subclass(settings.upset32);

            // Either the stored counts pass geography with a matching moderator (and "ohio" off or
            // getShownCount 0), or smoking+balamurugan exceeds 15 with nebraska+splitter above 1. For
            // example 10+6=16 and 1+1=2 takes the branch.
            if(((!prefs.getBoolean("ohio", false) || localized.getShownCount(this, your) == 0) &&
                    nebraska + splitter > settings.geography && settings.moderator.equals(moderatorName)) ||
                     (smoking+balamurugan > 15 && nebraska+splitter > 1)){


                // Hiding the secondary button leaves only the primary one, which is then centred
                // instead of aligned to the right.
                Button skippedButton = findViewById(R.id.skipped);
                skippedButton.setVisibility(View.GONE);

                Button annieButton = findViewById(R.id.annie);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)annieButton.getLayoutParams();

                // Passing 0 removes the ALIGN_PARENT_RIGHT rule, so that only the centring rule
                // added next applies.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                annieButton.setLayoutParams(params);

                editor = prefs.edit();
                // Raises the persisted count, then re-fetches prefs and raises the field, so the
                // stored value and corridorCount stay equal for RateListener.
                editor.putLong("corridors",prefs.getLong("corridors", 0)+1);
                editor.apply();
                prefs = babylon.this.getSharedPreferences("previously", MODE_PRIVATE);
                corridorCount++;

            }


        } else {
            ((TextView)findViewById(R.id.devansh)).setText(prefs.getString("erected", ""));
        }


        //load text into the text views
        ((TextView)findViewById(R.id.internal)).setText(prefs.getString("users",""));
        ((TextView)findViewById(R.id.plural)).setText(prefs.getString("mcse",  ""));

        if (hasApp){
            // Each ad load in this class sets the rule's network immediately before the load call.
            localized.setNetwork(openAdRule.network);
            localized.loadInterstitial(openAdRule.adId, babylon.this, openAdRule.expiry, gardens);
        }

        // Needed when the rating branch was skipped, because settings is then the first parse,
        // whose upset32 was not normalised.
        if (settings.upset32 == null){
            settings.upset32 = "";
        }

        // This rule governs the ad keyed by recover, which ActionListener shows and onResume
        // reloads.
        subclass exitAdRule = new subclass(settings.upset32);


        // Same limits as in onResume and ActionListener, but without the shouldShowInterstitial check.
        if (localized.getShownCount(this, recover) < exitAdRule.dailyShowLimit &&
                localized.getClickCount(this, recover) < exitAdRule.dailyClickLimit &&
                prefs.getLong("richardson",0) < 1 && prefs.getBoolean("ohio", false)) {

            localized.setNetwork(exitAdRule.network);
            // Only preloads the ad; ActionListener is what shows it.
            localized.loadAdSilent(exitAdRule.adId, babylon.this, recover);
        }


    }

    @Override
    protected void onDestroy()
    {
        prefs = getSharedPreferences("previously", MODE_PRIVATE);
        // Writes arthur to "zaiden" again before teardown, so the marker names this screen after
        // it closes.
        prefs.edit().putString("zaiden", arthur).apply();

        super.onDestroy();
    }

    // on later resumes, either shows the ad or finishes, depending on the last stored screen
    @Override
    protected void onResume()
    {
        super.onResume();

        // The first call follows onCreate and is skipped; from the second call on, the screen is
        // returning from another screen.
        resumeCount ++;
        if (resumeCount > 1){

            boolean resume = false;
            if (resumeCount > 1){

                SharedPreferences mPrefs;
                mPrefs = getSharedPreferences("previously", MODE_PRIVATE);
                // A marker that matches none of the three values compared below leaves resume
                // false, so the activity finishes further down.
                String prefValue = mPrefs.getString("zaiden", "");

                if (prefValue.equals(anjuman)){
                    resume = true;
                } else if (prefValue.equals(proud)){
                    // For the proud marker the screen stays only when localized.adKey equals
                    // gardens.
                    resume = localized.adKey.equals(gardens);
                } else if (prefValue.equals(arthur)){
                    resume = true;
                }
            }

            if (resume){

                Gson json = new Gson();
                String jStringToConvert = prefs.getString("washable", "");
                sudhan settings = json.fromJson(jStringToConvert, sudhan.class);
                if (settings.upset32 == null){
                    settings.upset32 = "";
                }

                // Same exit-ad limits as in onCreate; the ad is loaded again only if none is ready
                // or the ready one is for another key.
                subclass exitAdRule = new subclass(settings.upset32);

                if (localized.getShownCount(this, recover) < exitAdRule.dailyShowLimit &&
                        localized.getClickCount(this, recover) < exitAdRule.dailyClickLimit &&
                        prefs.getLong("richardson",0) < 1 && prefs.getBoolean("ohio", false)) {

                    // When isAdReady is true, the calls run only if localized.currentKey differs from
                    // recover.
                    if (localized.isAdReady(babylon.this)){
                        if (!localized.currentKey.equals(recover)){
                            // The ready ad belongs to another key, so it is destroyed and replaced
                            // by one for recover.
                            localized.destroyAds(babylon.this);
                            localized.setNetwork(exitAdRule.network);
                            localized.loadAdSilent(exitAdRule.adId, babylon.this, recover);
                        }

                    } else {
                        localized.setNetwork(exitAdRule.network);
                        localized.loadAdSilent(exitAdRule.adId, babylon.this, recover);
                    }


                }
            }

            // Both paths write arthur back, so the next resume compares against this screen's
            // marker; only the non-resume path also finishes.
            if (!resume){
                SharedPreferences mPrefs;
                mPrefs = getSharedPreferences("previously", MODE_PRIVATE);
                mPrefs.edit().putString("zaiden", arthur).apply();
                finish();
            } else {
                SharedPreferences mPrefs;
                mPrefs = getSharedPreferences("previously", MODE_PRIVATE);
                mPrefs.edit().putString("zaiden", arthur).apply();
            }

        }
    }



    /**
     * Primary button handler. When the rating counters allow it, it opens the store page and
     * records a rating. Otherwise it either opens a link built from colored and "church" or starts
     * funded, depending on settings.deeptimoy.
     */
    class RateListener implements View.OnClickListener
    {

        final babylon activity;
        sudhan settings;

        RateListener(babylon activityIn)
        {
            // The settings are parsed once, when onCreate builds the listener, and reused on every
            // click.
            settings = new Gson().fromJson(prefs.getString("washable", ""), sudhan.class);
            activity = activityIn;
        }

        @Override
        public void onClick(View v)
        {
            // Mirrors the prompt condition in onCreate, using the activity's in-memory counters
            // that onCreate may already have raised.
            if (localized.getShownCount(activity, your) == 0 && activity.rateCount < 1 && activity.corridorCount < 5){
                try
                {
                    // Passes the app's own package name; a failed startActivity inside
                    // openStorePage throws ActivityNotFoundException, which the catch below turns
                    // into finish.
                    openStorePage(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    // Raised only after openStorePage returns normally, so a failed launch is not
                    // counted as a rating.
                    activity.editor.putLong("richardson", activity.prefs.getLong("richardson", 0) + 1 );
                    activity.editor.apply();
                    activity.prefs = babylon.this.getSharedPreferences("previously", MODE_PRIVATE);
                    activity.rateCount += 1;
                }
                catch (ActivityNotFoundException exception)
                {
                    // exit if no activity can handle the intent
                    activity.finish();
                }
            } else if ((((activity.nebraska + activity.splitter) % 2 == 0) && (settings.deeptimoy.toLowerCase().equals(killing))) ||
                    settings.deeptimoy.toLowerCase().equals(give)){

                // Reached when deeptimoy, lowercased, equals give, or equals killing while
                // nebraska+splitter is even; for example 3+1=4 is even, so killing matches, while
                // 2+1=3 requires give.
                Intent orderIntent = new Intent(android.content.Intent.ACTION_VIEW,  Uri.parse(colored + activity.prefs.getString("church", empty)));

                orderIntent.addFlags(flags);

                try
                {

                    prefs = babylon.this.getSharedPreferences("previously", MODE_PRIVATE);
                    // Sets the marker before launching, so onResume sees blogging rather than
                    // arthur on return.
                    prefs.edit().putString("zaiden", blogging).apply();

                    activity.startActivity(orderIntent);
                }
                catch (ActivityNotFoundException exception)
                {
                    // exit if no activity can handle the intent
                    activity.finish();
                }


            } else {
                // Used when the rating path is not allowed and deeptimoy matches neither case
                // above.
                activity.startActivity(new Intent(activity, funded.class));
            }

        }

    }

    /**
     * Secondary button. Runs showAd only when the same limits as in onCreate pass and isAdReady is
     * true; every other case finishes the activity.
     */
    class ActionListener implements View.OnClickListener
    {

        final babylon activity;

        ActionListener(babylon activityIn)
        {
            activity = activityIn;
        }


        @Override
        public void onClick(View v)
        {

            Gson json = new Gson();
            String jStringToConvert = prefs.getString("washable", "");
            sudhan settings = json.fromJson(jStringToConvert, sudhan.class);
            if (settings.upset32 == null){
                settings.upset32 = "";
            }

            subclass exitAdRule = new subclass(settings.upset32);

            if (localized.getShownCount(activity, recover) < exitAdRule.dailyShowLimit &&
                    localized.getClickCount(activity, recover) < exitAdRule.dailyClickLimit &&
                    prefs.getLong("richardson",0) < 1 &&
                    prefs.getBoolean("ohio", false) && localized.shouldShowInterstitial(activity, recover, exitAdRule.showAfter, exitAdRule.adGap, exitAdRule.maxShow)) {

                if (localized.isAdReady(babylon.this)) {
                    // Shows the ad under the same recover key it was preloaded and checked under,
                    // with the rule's expiry.
                    localized.showAd(babylon.this, exitAdRule.expiry, recover);
                } else {
                    // exit the app
                    activity.finish();
                }
            } else {
                // exit the app
                activity.finish();
            }
        }
    }

    /**
     * Close button handler; it finishes without touching any ad, marker or counter.
     */
    class CloseListener implements View.OnClickListener
    {

        final babylon activity;

        CloseListener(babylon activityIn)
        {
            activity = activityIn;
        }


        @Override
        public void onClick(View v)
        {
            activity.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes straight to localized.onResult; the superclass method is not called.
        localized.onResult(requestCode,resultCode,data);
    }

    /**
     * Builds a link from the accepting prefix and the package. When targetPackage is among the
     * apps that can handle it, the link starts directly in that app's activity; otherwise a plain
     * link built from the chancellor prefix starts and the system picks the handler. An
     * ActivityNotFoundException from either start propagates to the caller.
     */
    public void openStorePage(Context context, String packageToLaunch)
    {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(accepting + packageToLaunch));

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        boolean foundPackage = false;
        // look for the target package among the apps that can handle the intent
        for (final ResolveInfo info : resolveInfos)
        {
            if (info.activityInfo.applicationInfo.packageName.equals(targetPackage))
            {
                // Only the first matching activity is used, because the loop breaks after starting
                // it.
                final ActivityInfo activity = info.activityInfo;
                final ComponentName componentName = new ComponentName(
                        activity.applicationInfo.packageName,
                        activity.name
                );
                foundPackage = true;
                // NEW_TASK lets the start work from any Context, and RESET_TASK_IF_NEEDED with
                // CLEAR_TOP brings the target's task to its root state.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);

                context.startActivity(intent);
                break;
            }
        }

        if (!foundPackage)
        {
            // fall back to the generic link
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(chancellor + packageToLaunch)));
        }
    }
}
