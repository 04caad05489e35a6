/*
 * Tests for the compose screen, where a photo sits under a frame. They cover the gallery pick and
 * drag, camera capture through FileProvider, the frame picker, the effect button, and the next
 * button that flattens the compose area into a bitmap for the editor. setUp clears the static open
 * flag and starts the screen as the frame list does, then idles the looper. The image and touch
 * helpers are static because the editor, album, crop and viewer tests use them too. Static fields
 * such as img1, uri and bitmap carry the photo between this screen and the editor, so tests check
 * them directly.
 */
package com.rennotor.ramadan786photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LoadImageActTest {
    /**
     * A new activity is built for each test in setUp.
     */
    IslamicframeLoadImageAct act;

    @Before
    public void setUp() {
        TestSupport.installMediaStore();
        // open is static, so a value left by an earlier test would otherwise carry over.
        IslamicframeLoadImageAct.open = false;
        // As the frame list starts it: a frame drawable and isFrame; getExtras() must not be null.
        Intent intent = new Intent().putExtra("thumb", (Integer) R.drawable.holy786_1).putExtra("isFrame", true);
        act = Robolectric.buildActivity(IslamicframeLoadImageAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a real image (PNG if the name ends .png, else JPEG); also used by the album, editor, crop and viewer tests. */
    static File image(File f, int w, int h) throws IOException {
        // try-with-resources closes the stream, so the file is complete before anything decodes
        // it.
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless and ignores the quality of 90; it applies only to JPEG.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(f.getName().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    static boolean touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal and metaState is 0. The return value says whether the
        // view handled the event, which the sticker tests use as a hit test.
        return v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private void pickFromGallery() throws IOException {
        // A square 1080x1080 photo, so the fitted size does not depend on aspect ratio.
        File photo = image(new File(act.getCacheDir(), "picked.jpg"), 1080, 1080);
        act.findViewById(R.id.imageButton4).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick request is answered with the file Uri as the result data, as a gallery app
        // returns it.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void galleryPhotoShowsFittedAndDrags() throws IOException {
        pickFromGallery();
        Bitmap shown = ((BitmapDrawable) IslamicframeLoadImageAct.img1.getDrawable()).getBitmap();
        // Square, so the 720x720 fit holds at any decoded size (legacy graphics decodes it at 100x100).
        assertEquals(720, shown.getWidth());
        assertEquals(720, shown.getHeight());

        View img1 = act.findViewById(R.id.imageView);
        // A drag from (100, 100) to (130, 80) is a delta of (+30, -20). From an untranslated
        // matrix this gives MTRANS_X 30 and MTRANS_Y -20.
        touch(img1, MotionEvent.ACTION_DOWN, 100, 100);
        touch(img1, MotionEvent.ACTION_MOVE, 130, 80);
        float[] v = new float[9];
        IslamicframeLoadImageAct.img1.getImageMatrix().getValues(v);
        assertEquals(30f, v[Matrix.MTRANS_X], 0.01f);
        assertEquals(-20f, v[Matrix.MTRANS_Y], 0.01f);
    }

    private ShadowActivity.IntentForResult openCamera() {
        // The fake camera entry makes ACTION_IMAGE_CAPTURE resolve to an activity in the shadow
        // package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = camera.activityInfo.name = "camera.app";
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        act.findViewById(R.id.imageButton5).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        return capture;
    }

    @Test
    public void cameraPhotoGoesThroughFileProvider() throws IOException {
        // A cancelled shot keeps the gallery photo for the effect button. (FileProvider caches its
        // roots, so only this test may use it.)
        pickFromGallery();
        Uri picked = IslamicframeLoadImageAct.uri;
        // A cancelled result with null data leaves the earlier gallery Uri in place.
        shadowOf(act).receiveResult(openCamera().intent, Activity.RESULT_CANCELED, null);
        act.findViewById(R.id.imageButton2).performClick();
        assertEquals(picked, IslamicframeEditImageActivity.uri);

        ShadowActivity.IntentForResult capture = openCamera();
        // The output Uri is a content Uri under the app's fileprovider authority, not a file Uri.
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        assertEquals("com.rennotor.ramadan786photoframe.fileprovider", out.getAuthority());

        // Writes an 800x600 JPEG at the path the activity chose, as the camera app would before
        // returning.
        image(new File(act.mCurrentPhotoPath), 800, 600);
        // RESULT_OK comes with null data; the photo is read from mCurrentPhotoPath, so bmp and
        // img1 are filled.
        shadowOf(act).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertNotNull(act.bmp);
        assertNotNull(IslamicframeLoadImageAct.img1.getDrawable());
    }

    @Test
    public void framePickerSwapsFrameAndToggles() {
        RecyclerView grid = act.findViewById(R.id.grid);
        View next = act.findViewById(R.id.button3);
        Drawable before = act.img2.getDrawable();
        // The frame button shows the grid and hides next; pressing it again reverses both.
        act.findViewById(R.id.imageButton).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, next.getVisibility());

        // The idle binds the grid rows so the holder at position 2 exists.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a frame stores its position in pos and puts a different drawable in img2.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, act.pos);
        assertNotSame(before, act.img2.getDrawable());

        act.findViewById(R.id.imageButton).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void effectNeedsPhotoAndOpensEditorOnIt() throws IOException {
        // With no photo yet, effect only shows a toast and starts nothing.
        act.findViewById(R.id.imageButton2).performClick();
        assertEquals("Select image from the Gallery", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());

        pickFromGallery();
        act.findViewById(R.id.imageButton2).performClick();
        Intent edit = shadowOf(act).getNextStartedActivity();
        assertEquals(IslamicframeEditImageActivity.class.getName(), edit.getComponent().getClassName());
        // The effect path sends "image" 0 and sets onlyimage, which tells the editor to hand the
        // result back instead of saving to the album.
        assertEquals(0, edit.getIntExtra("image", -1));
        assertTrue(IslamicframeLoadImageAct.onlyimage);

        assertEquals(IslamicframeLoadImageAct.uri, IslamicframeEditImageActivity.uri);
        // Clearing the static bitmap shows that the editor loads it again from the shared uri
        // during setup.
        IslamicframeEditImageActivity.bitmap = null;
        Robolectric.buildActivity(IslamicframeEditImageActivity.class, edit).setup();
        assertNotNull(IslamicframeEditImageActivity.bitmap);
    }

    @Test
    public void nextOpensEditorWhenTempFileCannotBeWritten() {
        // A folder where the temp file goes makes opening it fail.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tempt.jpg").mkdirs());
        act.findViewById(R.id.button3).performClick();
        assertEquals(IslamicframeEditImageActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextFlattensComposeAreaIntoEditor() {
        // Next sends "goto" true and shares act.bitmap with the editor, sized exactly to the
        // laid-out compose area.
        act.findViewById(R.id.button3).performClick();
        Intent edit = shadowOf(act).getNextStartedActivity();
        assertEquals(IslamicframeEditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("goto", false));
        View area = act.findViewById(R.id.relative);
        assertTrue(area.getWidth() > 0 && area.getHeight() > 0);
        assertSame(act.bitmap, IslamicframeEditImageActivity.bitmap);
        assertEquals(area.getWidth(), act.bitmap.getWidth());
        assertEquals(area.getHeight(), act.bitmap.getHeight());
    }
}
