/*
 * Fills a link screen from the "previously" preferences. Eight image views each open, through
 * openStorePage, the package stored under their own key, and each has a caption plus a shared
 * "winery" label beside it. onCreate also writes hayward to the "zaiden" marker. It may preload an
 * interstitial for the redundant key using the rule parsed from settings.upset41, under the same
 * daily limits, no-rating and "ohio" checks that babylon uses. The options menu shares a link made
 * from chancellor and this app's package.
 */
package com.evvilix.nature.ballon.beautiful.background.wallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Screen of eight image links, each opening the package under its own key through openStorePage.
 * Texts and link prefixes come from "previously".
 */
public class funded extends Activity
{
    SharedPreferences.Editor editor;


    // shared prefs
    SharedPreferences prefs;
    String redundant;
    String chancellor;
    String generated;
    String colored;
    String targetPackage;
    String empty;
    String recap;
    String elections;
    String hayward;
    String accepting;


    /**
     * Finishes the screen; its View parameter matches the signature a layout onClick attribute
     * calls.
     */
    public void exits(View v)
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {



        super.onCreate(savedInstanceState);

        // set up content view
        setContentView(R.layout.solve);

        // The skip button only finishes; no marker or counter changes.
        Button skip = findViewById(R.id.classified);
        skip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        prefs = getSharedPreferences("previously", MODE_PRIVATE);

        // empty is the default for every link preference read below and for the package keys read
        // on click.
        empty = "";

        hayward = prefs.getString("hayward", empty);
        redundant = prefs.getString("redundant", empty);
        accepting = prefs.getString("accepting", empty);
        chancellor = prefs.getString("chancellor", empty);
        colored = prefs.getString("colored", empty);
        generated = prefs.getString("generated", empty);
        // Read from "sliced", the same key babylon uses, so openStorePage here looks for the same
        // app.
        targetPackage = prefs.getString("sliced", empty);
        recap = prefs.getString("recap", empty);
        elections = prefs.getString("elections", empty);

        prefs = getSharedPreferences("previously", MODE_PRIVATE);
        // When babylon resumes after this screen, it stays only if hayward equals one of the
        // markers it compares.
        prefs.edit().putString("zaiden", hayward).apply();


        ((TextView)findViewById(R.id.vasu)).setText(prefs.getString("attraction",""));
        ((TextView)findViewById(R.id.nights)).setText(prefs.getString("harivansh",""));

        ImageView fontImage2 = findViewById(R.id.toolkit);
        ((TextView)findViewById(R.id.teenager)).setText(prefs.getString("winery",""));
        // The package key is read at click time, so a preference changed after onCreate still
        // takes effect; the seven listeners below follow the same pattern with their own keys.
        fontImage2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(funded.this, prefs.getString("bedroom", empty));
            }
        });

        ((TextView)findViewById(R.id.mega)).setText(prefs.getString("asset",  ""));
        ImageView fontImage3 = findViewById(R.id.gamefaqs);
        ((TextView)findViewById(R.id.cumberland)).setText(prefs.getString("winery",""));
        fontImage3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(funded.this, prefs.getString("armies", empty));
            }
        });

        ((TextView)findViewById(R.id.benefits)).setText(prefs.getString("prof",""));
        ImageView fontImage4 = findViewById(R.id.epson);
        ((TextView)findViewById(R.id.kauai)).setText(prefs.getString("winery",""));
        fontImage4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(funded.this, prefs.getString("ellis", empty));
            }
        });

        ((TextView)findViewById(R.id.gratuite)).setText(prefs.getString("mumbai", ""));
        ImageView fontImage5 = findViewById(R.id.denise);
        ((TextView)findViewById(R.id.yeah)).setText(prefs.getString("winery",""));
        fontImage5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(funded.this, prefs.getString("luggage", empty));
            }
        });

        ((TextView)findViewById(R.id.tummy)).setText(prefs.getString("judging", ""));
        ImageView fontImage6 = findViewById(R.id.invalid);
        ((TextView)findViewById(R.id.jalbhushan)).setText(prefs.getString("winery",""));
        fontImage6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(funded.this, prefs.getString("profiles", empty));
            }
        });

        ((TextView)findViewById(R.id.homme)).setText(prefs.getString("encode", ""));
        ImageView fontImage7 = findViewById(R.id.neal);
        ((TextView)findViewById(R.id.ramsey)).setText(prefs.getString("winery",""));
        fontImage7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(funded.this, prefs.getString("treats", empty));
            }
        });

        ((TextView)findViewById(R.id.vinayak)).setText(prefs.getString("collector", ""));
        ImageView fontImage8 = findViewById(R.id.mainland);
        ((TextView)findViewById(R.id.walters)).setText(prefs.getString("winery",""));
        fontImage8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(funded.this, prefs.getString("cedar", empty));
            }
        });

        ((TextView)findViewById(R.id.denoted)).setText(prefs.getString("shooting", ""));
        ImageView fontImage9 = findViewById(R.id.remove);
        ((TextView)findViewById(R.id.danielle)).setText(prefs.getString("winery",""));
        fontImage9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(funded.this, prefs.getString("grip", empty));
            }
        });

        ((RelativeLayout)findViewById(R.id.mainLL)).setBackgroundColor(Color.BLACK);

        Gson json = new Gson();
        String jStringToConvert = prefs.getString("washable", "");
        sudhan settings = json.fromJson(jStringToConvert, sudhan.class);
        // Normalised so that subclass never receives null.
        if (settings.upset41 == null){
            settings.upset41 = "";
        }

        // init has to run before the localized counter and ad calls below.
        localized.init(funded.this);


        subclass adRule = new subclass(settings.upset41);

        // Same five-part gate as babylon's opening ad, applied to the redundant key with the
        // upset41 rule.
        if (localized.getShownCount(this, redundant) < adRule.dailyShowLimit &&
                localized.getClickCount(this, redundant) < adRule.dailyClickLimit &&
                prefs.getLong("richardson",0) < 1 &&
                prefs.getBoolean("ohio", false) &&
                localized.shouldShowInterstitial(this, redundant, adRule.showAfter, adRule.adGap, adRule.maxShow)) {
            localized.setNetwork(adRule.network);
            // Passes the rule's expiry and the redundant key, the same key that the limits above
            // were checked against.
            localized.loadInterstitial(adRule.adId, funded.this, adRule.expiry, redundant);
        }


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.patented, menu);
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {

            case R.id.action_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the chancellor prefix plus this app's package, and the MIME
                // type comes from "recap".
                sendIntent.putExtra(Intent.EXTRA_TEXT, chancellor + getPackageName());
                sendIntent.setType(recap);
                startActivity(sendIntent);
                return true;

            default:
                // Any other item goes to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }



    @Override
    protected void onPause()
    {

        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();



    }

    /**
     * Same as babylon.openStorePage. It reads the prefixes and target package set in onCreate, so
     * it relies on onCreate having run first.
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
                final ActivityInfo activity = info.activityInfo;
                final ComponentName componentName = new ComponentName(
                        activity.applicationInfo.packageName,
                        activity.name
                );
                foundPackage = true;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes straight to localized.onResult; the superclass method is not called.
        localized.onResult(requestCode,resultCode,data);
    }



}
