/*
 * Checks funded as reached from the rate screen's primary button. Its tiles open store pages,
 * pinned to the store app when one handles the link. Its menu shares this app's store link, and
 * its close controls finish it. The upset41 rule is applied when it opens, and "zaiden" is set to
 * "hayward".
 */
package com.evvilix.nature.ballon.beautiful.background.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

public class FundedTest extends AppTestBase {

    /** Opens the rate/exit screen after a set, past its fifth hiding of the skip button, and presses its primary button. */
    private static funded openFromTheRateScreen() {
        Intent next = setFromGallery();
        prefs().edit().putLong("corridors", 5).apply();
        babylon rate = open(babylon.class, next);
        rate.findViewById(R.id.annie).performClick();
        return open(funded.class, shadowOf(rate).getNextStartedActivity());
    }

    @Test
    public void eachTileOpensItsOwnStorePageAndTheMenuSharesThisApp() {
        funded screen = openFromTheRateScreen();
        assertEquals(pref("attraction"), ((TextView) screen.findViewById(R.id.vasu)).getText().toString());
        assertEquals(pref("harivansh"), ((TextView) screen.findViewById(R.id.nights)).getText().toString());
        assertEquals(pref("hayward"), pref("zaiden"));

        // With no store app installed, the toolkit tile opens the "chancellor" web link with no
        // component.
        screen.findViewById(R.id.toolkit).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(pref("chancellor") + pref("bedroom"), web.getDataString());
        assertNull(web.getComponent());

        // The remove tile's "accepting" link gets a handler first, so its intent is expected to be
        // pinned to the "sliced" package.
        installStoreApp(pref("accepting") + pref("grip"));
        screen.findViewById(R.id.remove).performClick();
        Intent pinned = shadowOf(screen).getNextStartedActivity();
        assertEquals(pref("accepting") + pref("grip"), pinned.getDataString());
        assertEquals(pref("sliced"), pinned.getComponent().getPackageName());

        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(pref("recap"), share.getType());
        assertEquals(pref("chancellor") + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.classified).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCloseControlClosesAndTheMoreAppsRuleShowsItsInterstitial() {
        launch();
        // Launching first makes the preferences hold the defaults that localConfig reads.
        sudhan config = localConfig();
        config.upset41 = rule(admob(), "more-unit");
        putRemote(101, config);

        funded screen = openFromTheRateScreen();
        // The more-apps interstitial named by "redundant" is shown once when the screen opens.
        assertEquals(1, shownToday(screen, "redundant"));

        screen.findViewById(R.id.closeMore).performClick();
        assertTrue(screen.isFinishing());
    }
}
