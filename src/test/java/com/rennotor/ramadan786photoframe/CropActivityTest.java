/*
 * Robolectric tests for the crop screen, which is opened with a file Uri extra, as the editor's
 * crop button sends it. Touches go to the frame's first child to trace a square outline, using the
 * touch and image helpers from LoadImageActTest. The tests check that reset empties the static
 * path and that done writes a "Cut-" PNG into the ".autobackgroundchanger" folder and opens the
 * editor. They also check that an unreadable file gives a toast and closes, and that an outline
 * near the right and bottom edges is clipped to the bitmap.
 */
package com.rennotor.ramadan786photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** Traces a square from (from,from) to (to,to) inside the image (fitted to 320x320 on the 320x470 px screen). */
    private static void trace(View v, int from, int to) {
        // Down, three moves and up visit the square's four corners in order, clockwise on screen:
        // top-left, top-right, bottom-right, bottom-left.
        LoadImageActTest.touch(v, MotionEvent.ACTION_DOWN, from, from);
        LoadImageActTest.touch(v, MotionEvent.ACTION_MOVE, to, from);
        LoadImageActTest.touch(v, MotionEvent.ACTION_MOVE, to, to);
        LoadImageActTest.touch(v, MotionEvent.ACTION_MOVE, from, to);
        LoadImageActTest.touch(v, MotionEvent.ACTION_UP, from, to);
    }

    /** Opens the crop screen on a 200x200 photo, as the editor's crop button sends it. */
    private static IslamicframeCropActivity open() throws Exception {
        // The 200x200 image is fitted to 320x320 on screen, so trace coordinates are view pixels,
        // not photo pixels.
        return open(LoadImageActTest.image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), 200, 200));
    }

    private static IslamicframeCropActivity open(File png) {
        // The activity gets its input only through the "uri" extra.
        Intent intent = new Intent().putExtra("uri", Uri.fromFile(png));
        return Robolectric.buildActivity(IslamicframeCropActivity.class, intent).setup().get();
    }

    private static void assertOpensEditor(IslamicframeCropActivity crop) {
        Intent edit = shadowOf(crop).getNextStartedActivity();
        assertEquals(IslamicframeEditImageActivity.class.getName(), edit.getComponent().getClassName());
        // Only a true "bitmap" flag is checked in the intent; the cut file itself is checked
        // through crop.filePath.
        assertTrue(edit.getBooleanExtra("bitmap", false));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void tracedOutlineIsCutOutAndOpensEditor() throws Exception {
        IslamicframeCropActivity crop = open();
        View croping = ((FrameLayout) crop.findViewById(R.id.frame)).getChildAt(0);

        trace(croping, 50, 250);
        // The path is a static field, read straight off the class rather than through the
        // activity.
        assertFalse(IslamicframeCropActivity.path.isEmpty());
        crop.findViewById(R.id.reset).performClick();
        // Robolectric's legacy Path keeps isEmpty() false after reset(), so check the bounds.
        RectF bounds = new RectF();
        IslamicframeCropActivity.path.computeBounds(bounds, true);
        // An empty bounds rectangle means no points remain after reset.
        assertTrue(bounds.isEmpty());

        trace(croping, 50, 250);
        crop.findViewById(R.id.done).performClick();
        File cut = new File(crop.filePath);
        // Only the pattern of "Cut-" plus digits is checked, so the number in the name may vary.
        assertTrue(cut.getName().matches("Cut-\\d+\\.png"));
        assertEquals(".autobackgroundchanger", cut.getParentFile().getName());
        // A non-empty file shows that the bitmap was actually written to disk.
        assertTrue(cut.length() > 0);
        assertOpensEditor(crop);
    }

    @Test
    public void unreadablePhotoToastsAndCloses() {
        // This file is never created, so decoding fails while the screen is setting up.
        IslamicframeCropActivity crop = open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png"));
        assertEquals("Something Wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void outlineNearRightAndBottomEdgesIsCutOutAndOpensEditor() throws Exception {
        IslamicframeCropActivity crop = open();
        // Bounds 30..310 plus the 30 px feather would reach past the 320 px bitmap: the cut starts
        // at the outline's corner and stops at the bitmap's edge.
        trace(((FrameLayout) crop.findViewById(R.id.frame)).getChildAt(0), 30, 310);
        crop.findViewById(R.id.done).performClick();
        Bitmap cut = BitmapFactory.decodeFile(crop.filePath);
        // The cut starts at the outline corner, 30, and stops at the 320 px edge, so 320 - 30 =
        // 290 in each direction.
        assertEquals(290, cut.getWidth());
        assertEquals(290, cut.getHeight());
        assertOpensEditor(crop);
    }
}
