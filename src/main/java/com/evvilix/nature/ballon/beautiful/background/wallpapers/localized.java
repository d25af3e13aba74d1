/*
 * Chooses, loads and shows interstitial ads from one of three ad networks (AdMob, Facebook
 * Audience Network or Unity Ads), and keeps per-day show and click counters in the "previously"
 * shared preferences. init reads the three network tags and other settings from preferences,
 * setNetwork picks one of them, and each later call branches by comparing networkName with those
 * tags. loadInterstitial fills a set of "temp" ads that are shown as soon as they load.
 * loadAdSilent fills a second set that waits until isAdReady and showAd are called. All state is
 * static, so the most recent load or show call decides which activity, name and ad the callbacks
 * use.
 */
package com.evvilix.nature.ballon.beautiful.background.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class localized {

    /**
     * Shared "previously" preferences; most methods re-fetch it from their activity argument
     * before use, so it follows the most recently passed activity.
     */
    private static SharedPreferences prefs;
    private static String networkName;
    /**
     * currentActivity is set by both load methods and is the activity ads are shown on;
     * pendingActivity is the activity passed to showAd.
     */
    private static Activity currentActivity, pendingActivity;
    private static Context appContext, toastContext;

    /**
     * Ad slot for loadInterstitial; it is shown when showAdNow runs with directShow set to true.
     */
    private static com.google.android.gms.ads.InterstitialAd admobTempAd;
    /**
     * Ad slot for loadAdSilent; it is shown when showAdNow runs with directShow set to false.
     */
    public static com.google.android.gms.ads.InterstitialAd admobAd;

    /**
     * loadAttempts counts calls to either load method since init. It is only tested against zero
     * in isAdReady. requestCode tags the expire activity launch so that onResult can recognise its
     * result.
     */
    private static int loadAttempts, requestCode;

    private static AdRequest adRequest;

    /**
     * facebookAd pairs with admobAd (silent load) and facebookTempAd pairs with admobTempAd (shown
     * on load).
     */
    private static InterstitialAd facebookAd;
    private static InterstitialAd facebookTempAd;

    /**
     * Network tags read from preferences in init; networkName must equal one of them for any
     * branch to run.
     */
    private static String unityNetwork, adMobNetwork, facebookNetwork;
    /**
     * Placement ids set by loadInterstitial and read by showAdNow when directShow is true;
     * isAdReady clears both.
     */
    public static String unityGameId = "", unityPlacementId = "";
    /**
     * Placement ids set by loadAdSilent and read by isAdReady and by showAdNow when directShow is
     * false.
     */
    public static String unityGameIdAlt = "", unityPlacementIdAlt = "";
    private static String damagingText, supperValue, emptyString, dateSeparator;

    /**
     * nativeKey is the name that silent-ad clicks are counted under; adKey is the name the latest
     * show was counted under.
     */
    public static String nativeKey;
    public static String adKey;
    /**
     * Chooses the slot in showAdNow: true means the temp ads from loadInterstitial, false means
     * the ads from loadAdSilent.
     */
    private static boolean directShow;

    /**
     * trackedKey is the name that temp-ad clicks are counted under. currentKey is set by both load
     * methods.
     */
    public static String trackedKey, currentKey;

    /**
     * Lowercases the name so that it can match the tags from init; it must be called before any
     * load, show or ready call, because those dereference networkName.
     */
    public static void setNetwork(String networkName_) {

        localized.networkName = networkName_.toLowerCase();
    }

    /**
     * Loads settings once per process. After the first run facebookNetwork holds a string, so
     * later calls do nothing. Other members read fields set here, for example dateSeparator when
     * building counter keys, so init must run before them.
     */
    public static void init(Activity activity) {

        if (facebookNetwork == null) {

            prefs = activity.getSharedPreferences("previously", Context.MODE_PRIVATE);

            loadAttempts = 0;

            emptyString = "";
            damagingText = prefs.getString("damaging", emptyString);
            supperValue = prefs.getString("supper", emptyString);

            facebookNetwork = prefs.getString("cookware", emptyString);
            adMobNetwork = prefs.getString("ulagarasan", emptyString);
            unityNetwork = prefs.getString("accuracy", emptyString);

            // The "liners" value, or "supper" if "liners" is absent, must parse as an int;
            // otherwise parseInt throws out of init.
            requestCode = Integer.parseInt(prefs.getString("liners", supperValue));
            dateSeparator = "-";
        }
    }

    /**
     * Returns today's show count for adName. The key is "hitendra" + the date as yyyymmdd +
     * adName; java.sql.Date.toString gives yyyy-mm-dd and the dashes are stripped. A name never
     * shown today reads 0.
     */
    public static long getShownCount(Activity activity, String adName) {
        String date = new Date(System.currentTimeMillis()).toString();
        date = date.replace(dateSeparator, emptyString);
        date = "hitendra" + date;
        date = date + adName;
        prefs = activity.getSharedPreferences("previously", Context.MODE_PRIVATE);
        return prefs.getLong(date, 0L);
    }

    /**
     * Same key scheme as getShownCount, with the "residence" prefix that the click handlers write
     * under.
     */
    public static long getClickCount(Activity activity, String adName) {
        String date = new Date(System.currentTimeMillis()).toString();
        date = date.replace(dateSeparator, emptyString);
        date = "residence" + date;
        date = date + adName;
        prefs = activity.getSharedPreferences("previously", Context.MODE_PRIVATE);
        return prefs.getLong(date, 0L);
    }

    /**
     * Counts one more request for adName and returns whether this request should show an
     * interstitial. Example with showAfter 2, adGap 3 and maxShow 5: requests 1 and 2 fail the
     * count check, request 3 gives tempAfter 0 (shown), 4 and 5 give 1 and 2 (skipped), and 6
     * gives 3 (shown), as long as the stored "imagine" count stays below 5.
     */
    public static Boolean shouldShowInterstitial(Activity activity, String adName, Long showAfter, Long adGap, Long maxShow) {
        prefs = activity.getSharedPreferences("previously", Context.MODE_PRIVATE);
        Long count, shown, tempAfter;
        SharedPreferences.Editor editor = prefs.edit();
        // The request counter is saved before the decision, so it grows on every call, whether or
        // not the result is true.
        String adKey = "runaway" + adName;
        count = Long.valueOf(prefs.getLong(adKey, 0L));
        count++;
        editor.putLong(adKey, count);
        editor.apply();
        prefs = activity.getSharedPreferences("previously", Context.MODE_PRIVATE);
        shown = prefs.getLong("imagine" + adName, 0L);
        // Only evaluated after count > showAfter has passed, so tempAfter is at least 0 here;
        // adGap must be nonzero, because Long % 0 throws ArithmeticException.
        tempAfter = (count - showAfter) - 1;
        if (count > showAfter && tempAfter % adGap == 0 && shown < maxShow) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Loads an ad for the selected network and shows it as soon as it is ready. Clicks are counted
     * under adName and under the name stored in the "your" preference. Any exception is printed
     * and, if the "ankle" preference is true, also shown as a toast.
     */
    public static void loadInterstitial(final String adID, final Activity activity, final Long expiry, final String adName) {

        prefs = activity.getSharedPreferences("previously", Context.MODE_PRIVATE);

        try {
            currentActivity = activity;
            toastContext = activity;
            trackedKey = adName;
            currentKey = adName;

            // This counter is what lets isAdReady report true after any load.
            loadAttempts++;

            if (networkName.equals(adMobNetwork)) {



                admobTempAd = new com.google.android.gms.ads.InterstitialAd(activity);
                admobTempAd.setAdUnitId(adID);
                adRequest = new AdRequest.Builder().build();
                admobTempAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Goes through showLoadedAd, which counts the show and honours expiry, and
                        // then shows admobTempAd through showAdNow.
                        if (admobTempAd != null)
                            showLoadedAd(currentActivity, expiry, adName);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        System.out.println(errorCode + damagingText);
                        // Error toasts in every handler are shown only when the "ankle" preference
                        // is true; otherwise errors are only printed or logged.
                        if (prefs.getBoolean("ankle", false)) {
                            Toast.makeText(
                                    toastContext, errorCode + damagingText, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    // Leaving the app from an AdMob ad counts as a click. Two counters grow by
                    // one: today's count for trackedKey, and today's count for the name stored
                    // under "your".
                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        date = date.replace(dateSeparator, emptyString);

                        String key_for_ad_type = "residence";
                        key_for_ad_type = key_for_ad_type + date + trackedKey;
                        editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));

                        key_for_ad_type = "residence";
                        key_for_ad_type = key_for_ad_type + date + prefs.getString("your", emptyString);
                        editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("previously", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {

                    }
                });
                admobTempAd.loadAd(adRequest);

            } else if (networkName.equals(facebookNetwork)) {

                // Shows the Facebook ad directly on load, not through showLoadedAd, so this path
                // records no show count and ignores expiry.
                facebookTempAd = new InterstitialAd(activity, adID);
                facebookTempAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("ankle", false)) {
                            Toast.makeText(
                                    toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookTempAd != null)
                            facebookTempAd.show();
                    }

                    // Same two click counters as the AdMob branch, keyed by trackedKey.
                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        date = date.replace(dateSeparator, emptyString);

                        String key_for_ad_type = "residence";
                        key_for_ad_type = key_for_ad_type + date + trackedKey;
                        editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));

                        key_for_ad_type = "residence";
                        key_for_ad_type = key_for_ad_type + date + prefs.getString("your", emptyString);
                        editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("previously", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookTempAd.loadAd();

            } else if (networkName.equals(unityNetwork)) {

                // adID holds "gameId#placementId"
                String[] adSplit = adID.split("#");
                unityGameId = "";
                unityPlacementId = "";
                // Any id without exactly one "#" leaves both Unity ids empty and falls to the
                // toast below.
                if (adSplit.length == 2) {
                    unityGameId = adSplit[0];
                    unityPlacementId = adSplit[1];
                    // If the placement is already ready, the SDK is not initialized again and
                    // the ad is shown at once.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Only the requested placement is shown. Ready events for other
                                // placements are ignored, even if isAdReady has cleared the ids.
                                if (s.equals(adSplit[1]))
                                    UnityAds.show(currentActivity, adSplit[1]);
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Both COMPLETED and ERROR endings add to the same click counters
                                // under trackedKey; only SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    date = date.replace(dateSeparator, emptyString);

                                    String key_for_ad_type = "residence";
                                    key_for_ad_type = key_for_ad_type + date + trackedKey;
                                    editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));

                                    key_for_ad_type = "residence";
                                    key_for_ad_type = key_for_ad_type + date + prefs.getString("your", emptyString);
                                    editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("previously", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    date = date.replace(dateSeparator, emptyString);

                                    String key_for_ad_type = "residence";
                                    key_for_ad_type = key_for_ad_type + date + trackedKey;
                                    editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));

                                    key_for_ad_type = "residence";
                                    key_for_ad_type = key_for_ad_type + date + prefs.getString("your", emptyString);
                                    editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("previously", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("ankle", false)) {
                                    Toast.makeText(
                                            toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("ankle", false));

                    } else {
                        // Shown directly, so, as with Facebook, no show count is recorded on this
                        // path.
                        UnityAds.show(currentActivity, unityPlacementId);
                    }
                } else {
                    // The message toasted here is the "weymouth" preference string.
                    if (prefs.getBoolean("ankle", false)) {
                        Toast.makeText(
                                toastContext, prefs.getString("weymouth", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            // This also catches a NullPointerException when setNetwork was never called.
            System.out.println(e.getMessage());
            if (prefs.getBoolean("ankle", false)) {
                Toast.makeText(
                        toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads an ad into the second slot without showing it; showAd shows it later. Clicks are
     * counted under adName through nativeKey. Unlike loadInterstitial, an unknown network gives
     * the "weymouth" toast, and a malformed Unity id does nothing.
     */
    public static void loadAdSilent(final String adID2, final Activity activity, final String adName) {

        prefs = activity.getSharedPreferences("previously", Context.MODE_PRIVATE);

        try {
            currentActivity = activity;
            toastContext = activity;

            // Clicks from these ads are counted under nativeKey.
            nativeKey = adName;
            currentKey = adName;

            loadAttempts++;

            if (networkName.equals(adMobNetwork)) {

                admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                admobAd.setAdUnitId(adID2);
                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {

                    // Left empty on purpose in effect: the loaded ad stays in admobAd until
                    // isAdReady and showAd use it.
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        Log.e("seniors", errorCode + damagingText);
                        if (prefs.getBoolean("ankle", false)) {
                            Toast.makeText(
                                    toastContext, errorCode + damagingText, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    // Counts a click under nativeKey and under the "your" name, like the temp-ad
                    // handlers.
                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        date = date.replace(dateSeparator, emptyString);

                        String key_for_ad_type = "residence";
                        key_for_ad_type = key_for_ad_type + date + nativeKey;
                        editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));

                        key_for_ad_type = "residence";
                        key_for_ad_type = key_for_ad_type + date + prefs.getString("your", emptyString);
                        editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("previously", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {

                    }
                });
                admobAd.loadAd(adRequest);

            } else if (networkName.equals(facebookNetwork)) {

                facebookAd = new InterstitialAd(activity, adID2);
                facebookAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("seniors", adError.getErrorMessage() + damagingText);
                        if (prefs.getBoolean("ankle", false)) {
                            Toast.makeText(
                                    toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        date = date.replace(dateSeparator, emptyString);

                        String key_for_ad_type = "residence";
                        key_for_ad_type = key_for_ad_type + date + nativeKey;
                        editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));

                        key_for_ad_type = "residence";
                        key_for_ad_type = key_for_ad_type + date + prefs.getString("your", emptyString);
                        editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("previously", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookAd.loadAd();

            } else if (networkName.equals(unityNetwork)) {

                // adID2 holds "gameId#placementId"
                String[] adSplit = adID2.split("#");
                unityGameIdAlt = "";
                unityPlacementIdAlt = "";
                if (adSplit.length == 2) {
                    unityGameIdAlt = adSplit[0];
                    unityPlacementIdAlt = adSplit[1];
                    // If the placement is already ready, nothing more is done here; the ids stored
                    // above are enough for isAdReady and showAdNow.
                    if (!UnityAds.isReady(unityPlacementIdAlt)) {
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            // Ready events are ignored, so this path never shows an ad by itself.
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    date = date.replace(dateSeparator, emptyString);

                                    String key_for_ad_type = "residence";
                                    key_for_ad_type = key_for_ad_type + date + nativeKey;
                                    editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));

                                    key_for_ad_type = "residence";
                                    key_for_ad_type = key_for_ad_type + date + prefs.getString("your", emptyString);
                                    editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("previously", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    date = date.replace(dateSeparator, emptyString);

                                    String key_for_ad_type = "residence";
                                    key_for_ad_type = key_for_ad_type + date + nativeKey;
                                    editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));

                                    key_for_ad_type = "residence";
                                    key_for_ad_type = key_for_ad_type + date + prefs.getString("your", emptyString);
                                    editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("previously", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("ankle", false)) {
                                    Toast.makeText(
                                            toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("ankle", false));

                    }
                }
            } else {
                if (prefs.getBoolean("ankle", false)) {
                    Toast.makeText(
                            toastContext, toastContext.getSharedPreferences("previously", Context.MODE_PRIVATE).getString("weymouth", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("seniors", e.getMessage() + damagingText);
            if (prefs.getBoolean("ankle", false)) {
                Toast.makeText(
                        toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the silently loaded ad can be shown on this activity. It is false when no
     * load has run, when either activity is null, or when the activity's class differs from the
     * class that loaded.
     */
    public static boolean isAdReady(Activity activity) {

        if (currentActivity == null) {
            return false;
        } else if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences("previously", Context.MODE_PRIVATE);

        // Classes are compared by getLocalClassName, so a new instance of the same activity class
        // still matches.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
            return false;

        try {

            if (loadAttempts == 0)
                return false;

            if (networkName.equals(adMobNetwork)) {

                if (admobAd == null) {
                    return false;
                } else {
                    return admobAd.isLoaded();
                }

            } else if (networkName.equals(facebookNetwork)) {

                if (facebookAd == null) {
                    return false;
                } else {
                    return facebookAd.isAdLoaded();
                }

            } else if (networkName.equals(unityNetwork)) {
                // Only the silent placement is checked. The temp ids are cleared, so a later
                // showAdNow with directShow true would pass an empty placement.
                unityGameId = "";
                unityPlacementId = "";
                return UnityAds.isReady(unityPlacementIdAlt);
            } else {
                if (prefs.getBoolean("ankle", false)) {
                    Toast.makeText(
                            appContext, prefs.getString("weymouth", emptyString), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("seniors", e.getMessage() + damagingText);
            if (prefs.getBoolean("ankle", false)) {
                Toast.makeText(
                        appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the silently loaded ad on activity, which must be of the same class as the last
     * loading activity. It counts one show under adName and under the "your" name. With a nonzero
     * expiry, it first starts the expire activity and waits for onResult. With zero expiry it
     * shows the ad at once.
     */
    public static void showAd(Activity activity, long expiry, String adName) {

        prefs = activity.getSharedPreferences("previously", Context.MODE_PRIVATE);
        // Set before the try, so showAdNow always uses the loadAdSilent slot from this path.
        directShow = false;

        try {
            pendingActivity = activity;
            appContext = pendingActivity.getApplicationContext();

            // currentActivity is null until a load method runs; that NullPointerException is
            // caught below and only logged or toasted.
            if (!currentActivity.getLocalClassName().equals(pendingActivity.getLocalClassName())) {
                if (prefs.getBoolean("ankle", false)) {
                    Toast.makeText(
                            appContext, prefs.getString("rasesh", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }

            adKey = adName;

            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            date = date.replace(dateSeparator, emptyString);

            // Show counters use the "hitendra" prefix with the same date part, for example
            // "hitendra" + yyyymmdd + adKey. getShownCount reads this key.
            String key_for_ad_type = "hitendra";
            key_for_ad_type = key_for_ad_type + date + adKey;
            editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));

            key_for_ad_type = "hitendra";
            key_for_ad_type = key_for_ad_type + date + prefs.getString("your", emptyString);
            editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));
            editor.apply();
            prefs = activity.getSharedPreferences("previously", Context.MODE_PRIVATE);

            // Any nonzero expiry, including a negative one, takes the delayed path.
            if (expiry != 0l) {
                // delayed form intent
                Intent delayed = new Intent(appContext, expire.class);
                delayed.putExtra("eric", expiry);
                delayed.putExtra("islander", prefs.getString("islander", emptyString));
                // The ad is shown only if onResult later receives this requestCode with RESULT_OK.
                pendingActivity.startActivityForResult(delayed, requestCode);
            } else {
                showAdNow();
            }
        } catch (Exception e) {
            Log.e("seniors", e.getMessage() + damagingText);
            if (prefs.getBoolean("ankle", false)) {
                Toast.makeText(
                        appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the AdMob load callback of loadInterstitial. It counts the show like showAd and
     * sets directShow so that the temp slot is used. The expire activity is started from
     * currentActivity, not from the activity argument.
     */
    public static void showLoadedAd(Activity activity, long expiry, String adName) {

        prefs = activity.getSharedPreferences("previously", Context.MODE_PRIVATE);
        directShow = true;

        try {

            adKey = adName;

            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            date = date.replace(dateSeparator, emptyString);

            String key_for_ad_type = "hitendra";
            key_for_ad_type = key_for_ad_type + date + adKey;
            editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));

            key_for_ad_type = "hitendra";
            key_for_ad_type = key_for_ad_type + date + prefs.getString("your", emptyString);
            editor.putLong(key_for_ad_type, 1L + prefs.getLong(key_for_ad_type, 0L));
            editor.apply();
            prefs = activity.getSharedPreferences("previously", Context.MODE_PRIVATE);

            // Writes "zaiden" from "anjuman" before the delay; showAdNow overwrites it from
            // "proud" when the ad is finally shown.
            if (expiry != 0l) {
                prefs.edit().putString("zaiden", prefs.getString("anjuman", emptyString)).apply();
                // delayed form intent
                Intent delayed = new Intent(toastContext, expire.class);
                delayed.putExtra("eric", expiry);
                delayed.putExtra("islander", prefs.getString("islander", emptyString));
                currentActivity.startActivityForResult(delayed, requestCode);
            } else {
                showAdNow();
            }
        } catch (Exception e) {
            if (prefs.getBoolean("ankle", false)) {
                Toast.makeText(
                        toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases ads for the selected network. AdMob references are only set to null, Facebook ads
     * have destroy called but their references are kept, and Unity needs no action.
     */
    public static void destroyAds(Activity activity) {

        try {

            if (networkName == null) {
                return;
            } else if (networkName.equals(adMobNetwork)) {

                if (admobAd != null) {
                    admobAd = null;
                }

                if (admobTempAd != null) {
                    admobTempAd = null;
                }

            } else if (networkName.equals(facebookNetwork)) {

                if (facebookAd != null) {
                    facebookAd.destroy();
                }

                if (facebookTempAd != null) {
                    facebookTempAd.destroy();
                }

            } else if (networkName.equals(unityNetwork)) {

            } else {
                if (prefs.getBoolean("ankle", false)) {
                    Toast.makeText(
                            activity, prefs.getString("weymouth", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("seniors", e.getMessage());
            if (prefs.getBoolean("ankle", false)) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only a result with this class's requestCode and RESULT_OK leads to showAdNow; any other
     * result drops the ad.
     */
    static void onResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == localized.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showAdNow();
            }
        }
    }

    /**
     * Shows the ad in the slot chosen by directShow on the selected network. Before each show it
     * stores the "proud" preference under "zaiden". A slot that is null is skipped without any
     * message.
     */
    static void showAdNow() {

        try {
            String winner = prefs.getString("proud", emptyString);

            if (networkName.equals(adMobNetwork)) {

                if (directShow) {
                    if (admobTempAd != null) {
                        prefs.edit().putString("zaiden", winner).apply();
                        admobTempAd.show();
                    }
                } else {
                    if (admobAd != null) {
                        prefs.edit().putString("zaiden", winner).apply();
                        admobAd.show();
                    }
                }
            } else if (networkName.equals(facebookNetwork)) {

                if (directShow) {
                    if (facebookTempAd != null) {
                        prefs.edit().putString("zaiden", winner).apply();
                        facebookTempAd.show();
                    }
                } else {
                    if (facebookAd != null) {
                        prefs.edit().putString("zaiden", winner).apply();
                        facebookAd.show();
                    }
                }
            } else if (networkName.equals(unityNetwork)) {

                // Unity has no null check, so it is always called; an empty placement id, for
                // example after isAdReady has cleared the temp ids, is passed to UnityAds as it
                // is.
                if (directShow) {
                    prefs.edit().putString("zaiden", winner).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("zaiden", winner).apply();
                    UnityAds.show(currentActivity, unityPlacementIdAlt);
                }
            } else {
                if (prefs.getBoolean("ankle", false)) {
                    Toast.makeText(
                            appContext, prefs.getString("weymouth", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("seniors", e.getMessage());
            if (prefs.getBoolean("ankle", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
