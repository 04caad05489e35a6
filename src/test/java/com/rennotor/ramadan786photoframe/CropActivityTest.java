package com.rennotor.ramadan786photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** Traces a square inside the image (fitted to 320x320 on the 320x470 px screen). */
    private static void trace(View v) {
        LoadImageActTest.touch(v, MotionEvent.ACTION_DOWN, 50, 50);
        LoadImageActTest.touch(v, MotionEvent.ACTION_MOVE, 250, 50);
        LoadImageActTest.touch(v, MotionEvent.ACTION_MOVE, 250, 250);
        LoadImageActTest.touch(v, MotionEvent.ACTION_MOVE, 50, 250);
        LoadImageActTest.touch(v, MotionEvent.ACTION_UP, 50, 250);
    }

    @Test
    public void tracedOutlineIsCutOutAndOpensEditor() throws Exception {
        File png = LoadImageActTest.image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), 200, 200);
        // As the editor's crop button sends it.
        Intent intent = new Intent().putExtra("uri", Uri.fromFile(png));
        IslamicframeCropActivity crop = Robolectric.buildActivity(IslamicframeCropActivity.class, intent).setup().get();
        View croping = ((FrameLayout) crop.findViewById(R.id.frame)).getChildAt(0);

        trace(croping);
        assertFalse(IslamicframeCropActivity.path.isEmpty());
        crop.findViewById(R.id.reset).performClick();
        // Robolectric's legacy Path keeps isEmpty() false after reset(), so check the bounds.
        RectF bounds = new RectF();
        IslamicframeCropActivity.path.computeBounds(bounds, true);
        assertTrue(bounds.isEmpty());

        trace(croping);
        crop.findViewById(R.id.done).performClick();
        File cut = new File(crop.filePath);
        assertTrue(cut.getName().matches("Cut-\\d+\\.png"));
        assertEquals(".autobackgroundchanger", cut.getParentFile().getName());
        assertTrue(cut.length() > 0);
        Intent edit = shadowOf(crop).getNextStartedActivity();
        assertEquals(IslamicframeEditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("bitmap", false));
        assertTrue(crop.isFinishing());
    }
}
