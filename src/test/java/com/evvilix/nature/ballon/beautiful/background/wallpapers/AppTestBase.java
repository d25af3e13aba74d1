package com.evvilix.nature.ballon.beautiful.background.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared steps: an empty remote store, the gallery launched as the host launches it, and the
 * remote record written where the app's own config says it lives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void emptyRemoteStore() {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("previously", Context.MODE_PRIVATE);
    }

    static String pref(String key) {
        return prefs().getString(key, "");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    /** The manifest's MAIN/LAUNCHER intent, as the host resolves it. */
    static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return start(screen, intent).get();
    }

    /** Sets the first wallpaper from the gallery and gives the intent of the screen that follows. */
    static Intent setFromGallery() {
        workshops gallery = launch();
        gallery.findViewById(R.id.himanshu).performClick();
        return shadowOf(gallery).getNextStartedActivity();
    }

    /** Installs the store app named by "sliced" as a handler of link. */
    static void installStoreApp(String link) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.packageName = pref("sliced");
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = pref("sliced");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
    }

    static workshops launch() {
        return open(workshops.class, launcherIntent());
    }

    static sudhan localConfig() {
        return new Gson().fromJson(pref("washable"), sudhan.class);
    }

    static String recordPath() {
        return pref("jose") + pref("coyote");
    }

    static void putRemote(long count, sudhan config) {
        viruses record = new viruses();
        record.roman = count;
        record.blanks = config;
        FirebaseDatabase.getInstance().getReference(recordPath()).setValue(record);
    }

    /** Launches once for the defaults, then again with a remote record of the changed defaults. */
    static ActivityController<workshops> launchWithRemote(Consumer<sudhan> change) {
        launch();
        sudhan config = localConfig();
        change.accept(config);
        putRemote(101, config);
        return start(workshops.class, launcherIntent());
    }

    /** The name under which the config chooses AdMob. */
    static String admob() {
        return pref("ulagarasan");
    }

    /** The defaults with one ad rule record: caps 5, no delay, every call, any rank. */
    static String rule(String network, String id) {
        return "5,5,0,0,1,101," + network + "," + id;
    }

    /** The resource id of the wallpaper at a gallery position. */
    static int wallpaperId(int position) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String name = res.getStringArray(R.array.darpan)[position];
        return res.getIdentifier(name, pref("herein"), RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The wallpaper at a gallery position, decoded straight from the resources. */
    static Bitmap wallpaper(int position) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), wallpaperId(position));
    }

    static void assertSameSize(Bitmap expected, Bitmap actual) {
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
    }

    static long shownToday(Activity activity, String adNameKey) {
        return localized.getShownCount(activity, pref(adNameKey));
    }
}
