/*
 * Tests for the viewer that shows a saved image given by path in the "file" extra. Before each
 * test it installs the test media store, sets a banner id and writes a 300x200 JPEG into the cache
 * directory. Sharing goes through a media store copy wrapped in an ACTION_SEND chooser; a failed
 * copy only shows a toast. Delete asks first, then removes the file and finishes. Back opens the
 * main screen after a save and otherwise just finishes.
 */
package com.rennotor.ramadan786photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.rennotor.ramadan786photoframe.adhelper.IslamicframeMyAdsIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageshowActivityTest {
    /**
     * A new file is written for each test, so the delete test does not affect the others.
     */
    File saved;

    @Before
    public void setUp() throws Exception {
        TestSupport.installMediaStore();
        IslamicframeMyAdsIds.getInstance().setAdMobBanner("stand-in-admob-banner");
        saved = LoadImageActTest.image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg"), 300, 200);
    }

    private IslamicframeImageshowActivity open(boolean isEdit) {
        // The intent names no component; Robolectric's buildActivity gives it the activity class.
        Intent intent = new Intent().putExtra("file", saved.getAbsolutePath());
        if (isEdit) intent.putExtra("isEdit", true);
        return Robolectric.buildActivity(IslamicframeImageshowActivity.class, intent).setup().get();
    }

    @Test
    public void showsFileAndSharesMediaStoreCopy() {
        IslamicframeImageshowActivity viewer = open(false);
        assertNotNull(((ImageView) viewer.findViewById(R.id.imageView3)).getDrawable());
        viewer.findViewById(R.id.button8).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void failedMediaStoreCopyToastsAndSharesNothing() {
        // Set before the viewer is built, so the media store copy made for sharing fails.
        TestSupport.mediaStoreFull = true;
        IslamicframeImageshowActivity viewer = open(false);
        viewer.findViewById(R.id.button8).performClick();
        assertEquals("Something went Wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void deleteAsksThenRemovesFile() {
        IslamicframeImageshowActivity viewer = open(false);
        viewer.findViewById(R.id.button5).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs work the positive button queued, before the file and finishing state are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void backAfterSaveOpensMainElseFinishes() {
        IslamicframeImageshowActivity afterSave = open(true);
        afterSave.onBackPressed();
        assertEquals(IslamicframeMainActivity.class.getName(), shadowOf(afterSave).getNextStartedActivity().getComponent().getClassName());
        // After a save, back starts the main screen and leaves the viewer running.
        assertFalse(afterSave.isFinishing());

        IslamicframeImageshowActivity fromAlbum = open(false);
        fromAlbum.onBackPressed();
        assertTrue(fromAlbum.isFinishing());
    }
}
