/*
 * Checks the interstitial rules end to end. Each test writes a remote config record through
 * launchWithRemote or putRemote, relaunches workshops, and reads back the per-day shown and click
 * counts that localized keeps under the names stored in the preferences. A rule string holds eight
 * comma-separated fields: six numbers, then the network name and the unit id. The tests show that
 * the first field caps shown ads, the second caps clicks, and the third is a delay in
 * milliseconds. Counts and preferences carry over from launch to launch within one test.
 */
package com.evvilix.nature.ballon.beautiful.background.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Gallery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AdsTest extends AppTestBase {

    @Test
    public void aLaunchRuleShowsTheInterstitialAndCountsItForTheDay() {
        // A single launch with a launch rule raises both the "twelve" and "your" day counts to 1.
        // It also leaves "zaiden" holding the value under "proud", the same state the delay test
        // expects once the ad has run.
        workshops activity = launchWithRemote(c -> c.upset21 = rule(admob(), "launch-unit")).get();

        assertEquals(1, shownToday(activity, "twelve"));
        assertEquals(1, shownToday(activity, "your"));
        assertEquals(pref("proud"), pref("zaiden"));
    }

    @Test
    public void theDailyCapsTheRatingAndTheLaunchRankStopTheLaunchAd() {
        // The first field is 1, so the first launch uses up the shown cap and the relaunch below
        // is refused.
        workshops activity = launchWithRemote(c -> c.upset21 = "1,5,0,0,1,101," + admob() + ",unit").get();
        assertEquals(1, shownToday(activity, "twelve"));
        launch();
        assertEquals("shown cap", 1, shownToday(activity, "twelve"));

        // Each change is written with a higher count (102, 103, 104, 105) because a remote count
        // equal to the local one keeps the local config, as RemoteConfigTest shows.
        sudhan config = localConfig();
        config.upset21 = "5,0,0,0,1,101," + admob() + ",unit";
        putRemote(102, config);
        launch();
        assertEquals("click cap", 1, shownToday(activity, "twelve"));

        config.upset21 = rule(admob(), "unit");
        putRemote(103, config);
        // A "richardson" of 1 is the mark that BabylonTest expects after the store button is
        // pressed; while it is set, the launch ad is held back.
        prefs().edit().putLong("richardson", 1).apply();
        launch();
        assertEquals("rated", 1, shownToday(activity, "twelve"));

        prefs().edit().putLong("richardson", 0).apply();
        // An atma of 0 falls below the launch rank and blocks the ad; raising it to 100 lets the
        // next launch show it, so the count becomes 2.
        config.atma = 0;
        putRemote(104, config);
        launch();
        assertEquals("launch rank above atma", 1, shownToday(activity, "twelve"));

        config.atma = 100;
        putRemote(105, config);
        launch();
        assertEquals(2, shownToday(activity, "twelve"));
    }

    @Test
    public void naughtyPassesAfterShowAfterThenEveryGapWhileTheRankIsBelowMaxShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // With showAfter 2 and gap 3, calls 1 and 2 are held back, call 3 passes, calls 4 and 5
        // fail, and call 6 passes.
        boolean[] expected = {false, false, true, false, false, true};
        for (boolean pass : expected) {
            assertEquals(pass, localized.shouldShowInterstitial(activity, "x", 2L, 3L, 101L));
        }
        // "imaginey" acts as the rank. With it at 5, a limit of 5 is not above it and fails, while
        // 6 passes. The name "y" starts its own call count, so showAfter 0 and gap 1 pass at once.
        prefs().edit().putLong("imaginey", 5).apply();
        assertFalse(localized.shouldShowInterstitial(activity, "y", 0L, 1L, 5L));
        assertTrue(localized.shouldShowInterstitial(activity, "y", 0L, 1L, 6L));
    }

    @Test
    public void aDelayOpensTheExpireScreenWhoseResultShowsTheAd() {
        // The third field, 3000, routes the ad through the expire screen, started for a result,
        // instead of showing it at once. "zaiden" holds the value of "anjuman" meanwhile.
        workshops activity = launchWithRemote(c -> c.upset21 = "5,5,3000,0,1,101," + admob() + ",unit").get();
        ShadowActivity.IntentForResult delayed = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(expire.class.getName(), delayed.intent.getComponent().getClassName());
        assertEquals(pref("delete"), delayed.intent.getStringExtra("islander"));
        assertEquals(pref("anjuman"), pref("zaiden"));

        expire screen = Robolectric.buildActivity(expire.class, delayed.intent).setup().get();
        assertEquals(Color.BLACK, ((ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor());
        // After 2000 ms the screen is still open; another 1000 ms reaches the 3000 ms delay, and
        // it finishes with RESULT_OK and a result carrying the "mallikarjuna" extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.hasExtra(pref("mallikarjuna")));

        // Only after the gallery receives that result does the ad count reach 1, with "zaiden"
        // moving to "proud".
        shadowOf(activity).receiveResult(delayed.intent, Activity.RESULT_OK, result);
        assertEquals(pref("proud"), pref("zaiden"));
        assertEquals(1, shownToday(activity, "twelve"));
    }

    @Test
    public void scrollingTheGalleryShowsTheSilentAdAndComingBackLoadsItAgain() {
        ActivityController<workshops> controller = launchWithRemote(c -> {
            c.dynamics = 0;
            c.upset22 = rule(admob(), "gallery-unit");
        });
        workshops activity = controller.get();
        assertTrue(localized.isAdReady(activity));

        Gallery gallery = activity.findViewById(R.id.naked);
        // Ten getView calls for position 0 show the silent ad exactly once and leave no ad ready;
        // a pause and resume then loads one again.
        for (int call = 0; call < 10; call++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, shownToday(activity, "bloody"));
        assertFalse(localized.isAdReady(activity));

        controller.pause().resume();
        idle();
        assertTrue(localized.isAdReady(activity));
    }

    @Test
    public void theRuleRecordChoosesTheNetworkAndACompletedUnityPlayCountsAClick() {
        workshops activity = launchWithRemote(c -> {
            // The network named by "accuracy" takes an id of the form game#placement; the debug
            // test shows that an id without '#' is rejected.
            c.upset21 = rule(pref("accuracy"), "game#launch-place");
            c.upset22 = rule(pref("cookware"), "gallery-placement");
        }).get();

        assertTrue("facebook silent ad loaded", localized.isAdReady(activity));
        assertEquals(1, localized.getClickCount(activity, pref("twelve")));
        // The launch placement is already loaded, so a relaunch plays it at once and its completed
        // play raises the click count from 1 to 2.
        launch();
        assertEquals("a ready placement plays at once", 2, localized.getClickCount(activity, pref("twelve")));
    }

    @Test
    public void inDebugModeMistakenRulesShowNoAdButAToast() {
        // Debug mode comes from "alito" in devices. The three rules are each malformed: a missing
        // '#', an unknown network, and a blank unit id. The rate screen raises two toasts, the
        // last being "weymouth", and funded raises one ending in "damaging". No ad is counted.
        launchWithRemote(c -> {
            c.devices = pref("alito");
            c.upset31 = rule(pref("accuracy"), "no-hash");
            c.upset32 = rule("nonesuch", "unit");
            c.upset41 = rule(admob(), " ");
        });
        babylon rate = open(babylon.class, null);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(pref("weymouth"), ShadowToast.getTextOfLatestToast());

        open(funded.class, null);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(pref("damaging")));
        assertEquals(0, shownToday(rate, "your"));
    }
}
