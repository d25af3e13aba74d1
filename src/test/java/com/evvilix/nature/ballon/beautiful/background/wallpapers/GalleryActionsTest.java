/*
 * Exercises the gallery's set, save and share buttons at a chosen position. It checks their
 * effects on the wallpaper manager, the Downloads folder, the media store insert log, the cache
 * folder and the preference counters. Save and share pass through a storage permission request,
 * which answerPermissionRequest answers by hand. DeviceMediaStore takes the media authority so an
 * insert that names a file path succeeds. A completed set or save opens babylon next, while share
 * starts a chooser.
 */
package com.evvilix.nature.ballon.beautiful.background.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public class GalleryActionsTest extends AppTestBase {

    /**
     * The media store of an Android 11+ device, which registers a file by a path that the app may
     * write (its _data column). Robolectric's own refuses every _data value.
     */
    public static class DeviceMediaStore extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Accepts any values and answers with row 1 of the given uri; the save test reads the
         * values back from the shadow resolver's insert log.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, 1);
        }

        /**
         * Returns no cursor; the other methods also report nothing stored or changed.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static workshops launchOn(int position) {
        workshops activity = launch();
        ((Gallery) activity.findViewById(R.id.naked)).setSelection(position);
        idle();
        return activity;
    }

    private static void answerPermissionRequest(workshops activity, int answer) {
        // Drops the intent already started, so the null check and startedScreen afterwards see
        // only what follows the answer.
        shadowOf(activity).getNextStartedActivity();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, answer);
        // Also granting in the shadow application keeps later permission checks consistent with
        // the result array; a denial leaves them ungranted.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static String startedScreen(workshops activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void setAppliesTheSelectedWallpaperAndOpensTheRateScreen() {
        workshops activity = launchOn(2);
        activity.findViewById(R.id.himanshu).performClick();

        // Only width and height are compared. The set also copies "charging" into "mcse" and
        // raises "nebraska" and "smoking" to 1.
        assertSameSize(wallpaper(2), shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(pref("charging"), pref("mcse"));
        assertEquals(1, prefs().getLong("nebraska", 0));
        assertEquals(1, prefs().getLong("smoking", 0));
        assertEquals(babylon.class.getName(), startedScreen(activity));
    }

    @Test
    public void saveAsksForStorageThenCopiesTheSelectedWallpaperIntoDownloads() throws IOException {
        // Registered before launch so the activity's resolver already finds it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new DeviceMediaStore());
        workshops activity = launchOn(1);
        activity.findViewById(R.id.bouvet).performClick();
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);

        String name = pref("anjasa") + pref("elections") + activity.getResources().getStringArray(R.array.darpan)[1]
                + pref("saunders") + pref("embassy");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        // The second save overwrites the file, so its bytes still match the raw resource. The
        // first insert is read at index 0, and "splitter" and "balamurugan" both reach 2 after two
        // saves.
        activity.findViewById(R.id.bouvet).performClick(); // a second save replaces the file
        try (InputStream original = activity.getResources().openRawResource(wallpaperId(1))) {
            assertArrayEquals(original.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        ContentValues registered = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), registered.getAsString(pref("elections") + pref("singer")));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        // After a save, "mcse" holds "axes" followed by the file name.
        assertEquals(pref("axes") + name, pref("mcse"));
        assertEquals(2, prefs().getLong("splitter", 0));
        assertEquals(2, prefs().getLong("balamurugan", 0));
        assertEquals(babylon.class.getName(), startedScreen(activity));
    }

    @Test
    public void shareSendsTheSelectedWallpaperAsAPngThroughTheFileProvider() {
        // Granted up front so share proceeds without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        workshops activity = launchOn(2);
        activity.findViewById(R.id.breeders).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName(), stream.getAuthority());
        // The shared file sits in the cache subfolder named by "protests" under the uri's last
        // segment, and the uri's authority is the package name.
        File shared = new File(new File(activity.getCacheDir(), pref("protests")), stream.getLastPathSegment());
        assertSameSize(wallpaper(2), BitmapFactory.decodeFile(shared.getPath()));
    }

    @Test
    public void aRefusedStoragePermissionSavesAndSharesNothing() {
        workshops activity = launchOn(1);
        // Each button raises its own request and each is denied.
        for (int button : new int[] {R.id.bouvet, R.id.breeders}) {
            activity.findViewById(button).performClick();
            answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        }

        assertNull(shadowOf(activity).getNextStartedActivity());
        String[] downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list();
        // Downloads may not exist at all, so a null listing counts as empty; the cache subfolder
        // is never created.
        assertTrue(downloads == null || downloads.length == 0);
        assertFalse(new File(activity.getCacheDir(), pref("protests")).exists());
    }
}
