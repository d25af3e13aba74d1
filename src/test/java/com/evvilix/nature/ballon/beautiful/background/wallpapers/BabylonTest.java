/*
 * Drives babylon, the screen opened after a wallpaper is set, through its two layouts. While
 * "richardson" is 0 it shows a rate prompt whose primary button opens this app's store page. Once
 * "richardson" is 1, the primary button leads to the promo link or to funded, depending on
 * deeptimoy and the counters. Each test starts from setFromGallery so the counters that a set
 * raises are in place, then edits preferences before opening the screen to pick the branch.
 * Skip-button visibility and the finish-on-resume check read the same preference values.
 */
package com.evvilix.nature.ballon.beautiful.background.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BabylonTest extends AppTestBase {

    private static String text(babylon screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks annie, the primary button. Each call takes the started intent off the shadow's queue,
     * so repeated presses read fresh intents.
     */
    private static Intent pressPrimary(babylon screen) {
        screen.findViewById(R.id.annie).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void afterASetItShowsTheRatePromptAndThePrimaryButtonOpensThisAppsStorePage() {
        babylon screen = open(babylon.class, setFromGallery());

        assertEquals(pref("users"), text(screen, R.id.internal));
        assertEquals(pref("charging"), text(screen, R.id.plural));
        assertEquals(pref("wilton"), text(screen, R.id.devansh));
        assertEquals(pref("magnum"), text(screen, R.id.annie));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.palette).getVisibility());

        // With no app handling the link, the intent has no component. Pressing also stores a
        // "richardson" of 1, which the next test shows turns the prompt off.
        Intent store = pressPrimary(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(pref("chancellor") + screen.getPackageName(), store.getDataString());
        assertNull(store.getComponent());
        assertEquals(1, prefs().getLong("richardson", 0));
    }

    @Test
    public void theStoreLinkIsPinnedToTheStoreAppWhenItHandlesIt() {
        Intent next = setFromGallery();
        String link = pref("accepting") + RuntimeEnvironment.getApplication().getPackageName();
        // Once a store app handles the "accepting" link, that link is used instead, pinned to the
        // "sliced" package and started in a new task.
        installStoreApp(link);

        Intent store = pressPrimary(open(babylon.class, next));

        assertEquals(link, store.getDataString());
        assertEquals(pref("sliced"), store.getComponent().getPackageName());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void withoutThePromptThePrimaryButtonOpensThePromoLinkOrTheMoreAppsScreen() {
        Intent next = setFromGallery();
        // Setting "richardson" before the screen opens selects the layout without the prompt: the
        // "erected" text and a hidden palette.
        prefs().edit().putLong("richardson", 1).apply();
        babylon screen = open(babylon.class, next);
        assertEquals(pref("erected"), text(screen, R.id.devansh));
        assertEquals(View.GONE, screen.findViewById(R.id.palette).getVisibility());
        assertEquals("deeptimoy matches neither", funded.class.getName(), pressPrimary(screen).getComponent().getClassName());

        sudhan config = localConfig();
        // The upper-cased value still selects the promo link, so the match on deeptimoy ignores
        // case. The intent's flags equal the number in "abhishek", and "zaiden" becomes
        // "blogging".
        config.deeptimoy = pref("give").toUpperCase();
        putRemote(102, config);
        next = setFromGallery();
        prefs().edit().putLong("richardson", 1).apply();
        Intent promo = pressPrimary(open(babylon.class, next));
        assertEquals(pref("colored") + pref("church"), promo.getDataString());
        assertEquals(Integer.parseInt(pref("abhishek")), promo.getFlags());
        assertEquals(pref("blogging"), pref("zaiden"));

        // With "killing", the choice follows the parity of "nebraska" plus "splitter". Three sets
        // give nebraska 3 and splitter 0, an odd 3 that opens funded; splitter 1 makes an even 4
        // that opens the promo link.
        config.deeptimoy = pref("killing");
        putRemote(103, config);
        next = setFromGallery();
        prefs().edit().putLong("richardson", 1).apply();
        assertEquals("odd nebraska+splitter", funded.class.getName(),
                pressPrimary(open(babylon.class, next)).getComponent().getClassName());
        prefs().edit().putLong("splitter", 1).apply();
        assertEquals("even nebraska+splitter", pref("colored") + pref("church"),
                pressPrimary(open(babylon.class, next)).getDataString());
    }

    @Test
    public void theSkipButtonHidesOnceTheCountsPassTheirLimits() {
        Intent next = setFromGallery();
        // A "nebraska" one above geography hides skip, centers the primary button instead of
        // aligning it right, and raises "corridors" to 1.
        prefs().edit().putLong("nebraska", localConfig().geography + 1).apply();
        babylon screen = open(babylon.class, next);
        assertEquals(View.GONE, screen.findViewById(R.id.skipped).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.annie).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("corridors", 0));

        // "smoking" has its own limit of 15: 16 hides skip even with a low "nebraska", and 15
        // shows it again.
        prefs().edit().putLong("nebraska", 2).putLong("smoking", 16).apply();
        assertEquals(View.GONE, open(babylon.class, next).findViewById(R.id.skipped).getVisibility());

        prefs().edit().putLong("smoking", 15).apply();
        assertEquals(View.VISIBLE, open(babylon.class, next).findViewById(R.id.skipped).getVisibility());
    }

    @Test
    public void theSecondaryButtonShowsTheExitAdWhenReadyElseClosesAndResumeFollowsTheMarker() {
        Intent next = setFromGallery();
        babylon plain = open(babylon.class, next);
        // Without an exit rule, skip simply finishes the screen.
        plain.findViewById(R.id.skipped).performClick();
        assertTrue("no exit ad", plain.isFinishing());

        sudhan config = localConfig();
        // With an exit rule on upset32, skip shows the interstitial and keeps the screen open.
        config.upset32 = rule(admob(), "exit-unit");
        putRemote(102, config);
        next = setFromGallery();
        ActivityController<babylon> controller = start(babylon.class, next);
        babylon screen = controller.get();
        screen.findViewById(R.id.skipped).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(1, shownToday(screen, "recover"));

        // On resume the screen stays open while "zaiden" holds "anjuman" and finishes once it
        // holds "blogging".
        prefs().edit().putString("zaiden", pref("anjuman")).apply();
        controller.pause().resume();
        assertFalse("back from the delay screen", screen.isFinishing());
        prefs().edit().putString("zaiden", pref("blogging")).apply();
        controller.pause().resume();
        assertTrue("back from the promo link", screen.isFinishing());

        babylon closing = open(babylon.class, next);
        // achal closes the screen directly.
        closing.findViewById(R.id.achal).performClick();
        assertTrue(closing.isFinishing());
    }
}
