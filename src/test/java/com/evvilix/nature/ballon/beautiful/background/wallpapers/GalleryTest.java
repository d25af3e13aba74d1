/*
 * Checks that the launcher intent resolves to workshops, that the gallery holds one item per entry
 * of the robotic array, and that selecting position 1 shows that wallpaper at full size in the
 * preview.
 */
package com.evvilix.nature.ballon.beautiful.background.wallpapers;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class GalleryTest extends AppTestBase {

    @Test
    public void showsOneItemPerThumbnailAndPreviewsTheSelectedWallpaper() {
        // AsyncTasks run inline, so the preview is decoded by the time idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertEquals(workshops.class.getName(), launcherIntent().getComponent().getClassName());
        workshops activity = launch();
        Gallery gallery = activity.findViewById(R.id.naked);
        assertEquals(activity.getResources().getStringArray(R.array.robotic).length, gallery.getCount());

        gallery.setSelection(1);
        idle();

        BitmapDrawable preview = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.caught)).getDrawable();
        assertSameSize(wallpaper(1), preview.getBitmap());
    }
}
