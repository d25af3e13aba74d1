/*
 * Covers how a launch reconciles the local config, kept as JSON under "washable" with its count
 * under "maggie", with the remote record at recordPath. The first launch writes the defaults with
 * the count from "trial" and uploads them. A remote record with a different count replaces the
 * local one, while an equal count or 999 keeps it. Offline, nothing is read or written. The "ohio"
 * flag shows whether ads ended up on.
 */
package com.evvilix.nature.ballon.beautiful.background.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RemoteConfigTest extends AppTestBase {

    private static viruses remoteRecord() {
        // The listener fires on the main looper, so the value is read only after idle. It is null
        // when no record exists.
        viruses[] found = new viruses[1];
        FirebaseDatabase.getInstance().getReference(recordPath()).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(viruses.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return found[0];
    }

    /** A local config whose atma of 0 turns ads off ("ohio" false) whenever it applies. */
    private static void keepAdsOffLocally() {
        sudhan local = localConfig();
        local.atma = 0;
        prefs().edit().putString("washable", new Gson().toJson(local)).apply();
    }

    private static sudhan otherRecord() {
        // Differs from the defaults in three fields, so a replacement shows in the stored JSON and
        // an ads-off "ohio".
        sudhan other = localConfig();
        other.atma = 0;
        other.geography = 42;
        other.upset22 = rule(admob(), "remote-unit");
        return other;
    }

    @Test
    public void aChangedRemoteRecordReplacesTheLocalConfigAndItsRulesApply() {
        launch();
        assertTrue(prefs().getBoolean("ohio", false));

        putRemote(101, otherRecord());
        launch();

        // "maggie" takes the remote count of 101.
        assertEquals(101, prefs().getLong("maggie", 0));
        assertEquals(new Gson().toJson(otherRecord()), pref("washable"));
        assertFalse(prefs().getBoolean("ohio", true));
    }

    @Test
    public void firstLaunchWritesTheDefaultsAndUploadsThem() {
        launch();

        long trial = Long.parseLong(pref("trial"));
        assertEquals(trial, prefs().getLong("maggie", 0));
        viruses uploaded = remoteRecord();
        assertEquals(trial, uploaded.roman);
        assertEquals(pref("washable"), new Gson().toJson(uploaded.blanks));
        assertEquals(Long.parseLong(pref("sudhir")), uploaded.blanks.atma);
    }

    @Test
    public void anEqualOr999RemoteCountKeepsTheLocalConfig() {
        // Both an equal count and 999 leave "washable" and "maggie" unchanged. "ohio" is false in
        // either case because both configs set atma to 0.
        for (boolean equal : new boolean[] {true, false}) {
            launch();
            long local = prefs().getLong("maggie", 0);
            keepAdsOffLocally();
            String kept = pref("washable");
            putRemote(equal ? local : 999, otherRecord());

            launch();

            assertEquals(kept, pref("washable"));
            assertEquals(local, prefs().getLong("maggie", 0));
            assertFalse(prefs().getBoolean("ohio", true));
        }
    }

    @Test
    public void offlineTheLocalRulesApplyAndNothingRemoteIsCalled() {
        launch();
        keepAdsOffLocally();
        String kept = pref("washable");
        // Clearing the store after the first launch's upload shows that the offline launch uploads
        // nothing.
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the launch run offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        launch();

        assertEquals(kept, pref("washable"));
        assertFalse(prefs().getBoolean("ohio", true));
        assertNull(remoteRecord());
    }

    @Test
    public void theDebugDeviceNameTurnsOnDebugModeAndSkipsTheAds() {
        workshops activity = launchWithRemote(debug -> {
            debug.devices = pref("alito");
            debug.upset21 = rule(admob(), "launch-unit");
        }).get();

        // The debug flag "ankle" is set, and the launch rule shows nothing.
        assertTrue(prefs().getBoolean("ankle", false));
        assertEquals(0, shownToday(activity, "twelve"));
    }
}
