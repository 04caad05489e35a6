/*
 * Robolectric tests drive the image editor activity through its real views. Each test first puts
 * an image in the editor's static slot, either a bitmap or a file Uri through setimage, then
 * starts the editor with the "goto" extra (save mode) or "image" 0 (effect mode). It then idles
 * the main looper so that posted work has run before any assertion. Helpers open a picker from its
 * tool button and tap a thumbnail, or read the top sticker as the layout's last child. Static
 * fields on the editor and the compose screen carry state between screens, so tests set them
 * before building activities and read them afterwards.
 */
package com.rennotor.ramadan786photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennotor.ramadan786photoframe.Adapter.IslamicframeEditorImageAdapter;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeMyAdsIds;
import com.rennotor.ramadan786photoframe.views.IslamicframeGPUImageFilterTools;
import com.rennotor.ramadan786photoframe.views.IslamicframeGPUImageFilterTools.FilterType;
import com.rennotor.ramadan786photoframe.views.IslamicframeStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    /** As the compose screen does: "next" (save mode, "goto") or "effect" ("image" 0). */
    private static IslamicframeEditImageActivity editor(boolean saveMode) {
        // The image must be in the static slot before the activity is built, because setup() runs
        // onCreate, which reads it.
        IslamicframeEditImageActivity.setimage(Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888));
        return start(saveMode);
    }

    /**
     * Shared by both entry paths; cropOpensCropScreenWithTheUri calls it directly so that a Uri
     * set earlier is not replaced by a bitmap.
     */
    private static IslamicframeEditImageActivity start(boolean saveMode) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IslamicframeEditImageActivity.class);
        // Exactly one of the two extras is sent, matching how the compose screen opens the editor
        // in each mode.
        if (saveMode) i.putExtra("goto", true); else i.putExtra("image", 0);
        // setup() takes the activity through create, start, resume and visible, so views are laid
        // out before clicks and touch coordinates are used.
        IslamicframeEditImageActivity a = Robolectric.buildActivity(IslamicframeEditImageActivity.class, i).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as RecyclerView layout and binding, so
        // the view holders and dialogs that tests look up exist.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a picker with its tool button and taps the thumbnail at pos. */
    private static void pick(IslamicframeEditImageActivity a, int tool, int pos) {
        // The tool button shows the recycler with that tool's adapter, and the idle lets it bind
        // rows before a holder is looked up.
        a.findViewById(tool).performClick();
        idle();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so pos
        // must be a row that is on screen.
        a.recycler.findViewHolderForAdapterPosition(pos).itemView.performClick(); // the thumbnail ImageView
        idle();
    }

    private static IslamicframeStickerView lastSticker(IslamicframeEditImageActivity a) {
        // A sticker that is added or touched is moved to the end of the layout, so the last child
        // is the top one; the cast fails if the last child is not a sticker.
        return (IslamicframeStickerView) a.layout.getChildAt(a.layout.getChildCount() - 1);
    }

    @Test
    public void filterAndOverlayPickers() {
        IslamicframeEditImageActivity a = editor(false);
        pick(a, R.id.effect, 2);
        assertTrue(a.recycler.getAdapter() instanceof IslamicframeEditorImageAdapter);
        // Classes are compared, not instances, because createFilterForType builds a fresh filter
        // each time it is called.
        GPUImageFilter amaro = a.gpuImageView.getFilter();
        assertEquals(IslamicframeGPUImageFilterTools.createFilterForType(a, FilterType.I_AMARO).getClass(), amaro.getClass());
        // Picking the same type again keeps the filter; the effect button again hides the picker.
        a.recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        // assertSame shows that tapping the already applied position does not build a new filter
        // instance.
        assertSame(amaro, a.gpuImageView.getFilter());
        a.findViewById(R.id.effect).performClick();
        assertEquals(View.GONE, a.recycler.getVisibility());

        pick(a, R.id.over, 3);
        // Position 3 of the overlay picker puts a real bitmap into the overlay ImageView.
        assertNotNull(((BitmapDrawable) a.overlayer.getDrawable()).getBitmap());
        // "none" sets a null bitmap (ImageView keeps an empty BitmapDrawable).
        a.recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(((BitmapDrawable) a.overlayer.getDrawable()).getBitmap());
    }

    @Test
    public void stickersTakeFocusMoveScaleAndDelete() {
        IslamicframeEditImageActivity a = editor(false);
        // Counts the layout's children before any sticker exists, so later counts are relative to
        // it.
        int base = a.layout.getChildCount();
        pick(a, R.id.sticker, 0);
        IslamicframeStickerView first = lastSticker(a);
        pick(a, R.id.sticker2, 0);
        IslamicframeStickerView second = lastSticker(a);
        // Each pick adds exactly one child, even though two different sticker tools were used.
        assertEquals(base + 2, a.layout.getChildCount());
        // The view has no getter for its edit state.
        assertTrue(ReflectionHelpers.<Boolean>getField(second, "isInEdit"));
        // Adding the second sticker clears the first one's edit state, so only one sticker is in
        // edit at a time.
        assertFalse(ReflectionHelpers.<Boolean>getField(first, "isInEdit"));

        // Placed centred, no larger than half of the view's smaller side.
        float cx = first.getWidth() / 2f, cy = first.getHeight() / 2f;
        // half is half of the displayed side, which is the smaller of the bitmap width and half
        // the view's smaller side. For example, a 400x300 view with a 500-wide bitmap gives
        // min(500, 150) / 2 = 75.
        float half = Math.min(BitmapFactory.decodeResource(a.getResources(), R.drawable.stick_1).getWidth(),
                Math.min(first.getWidth(), first.getHeight()) / 2f) / 2f;
        // Touching the older sticker selects it and brings it to the top; dragging moves it, so it
        // answers at its new centre and no longer at the old one.
        assertTrue(LoadImageActTest.touch(first, MotionEvent.ACTION_DOWN, cx, cy));
        assertTrue(ReflectionHelpers.<Boolean>getField(first, "isInEdit"));
        assertFalse(ReflectionHelpers.<Boolean>getField(second, "isInEdit"));
        assertSame(first, lastSticker(a));
        // The activity keeps its own list of stickers, and it must follow the same order as the
        // layout.
        List<View> views = ReflectionHelpers.getField(a, "mViews");
        assertSame(first, views.get(views.size() - 1));
        // The move is one full side (2 * half) on each axis, so the sticker now covers cx + half
        // to cx + 3 * half, and the old centre at cx lies outside it.
        LoadImageActTest.touch(first, MotionEvent.ACTION_MOVE, cx + 2 * half, cy + 2 * half);
        LoadImageActTest.touch(first, MotionEvent.ACTION_UP, cx + 2 * half, cy + 2 * half);
        assertFalse(LoadImageActTest.touch(first, MotionEvent.ACTION_DOWN, cx, cy));
        cx += 2 * half;
        cy += 2 * half;
        // Dragging the bottom-right handle out to twice its distance doubles the size.
        float outX = cx + 1.5f * half, outY = cy + 1.5f * half;
        assertFalse(LoadImageActTest.touch(first, MotionEvent.ACTION_DOWN, outX, outY));
        // The point (cx + half, cy + half) is the bottom-right corner handle. Dragging it to 2 *
        // half from the centre doubles that distance.
        assertTrue(LoadImageActTest.touch(first, MotionEvent.ACTION_DOWN, cx + half, cy + half));
        LoadImageActTest.touch(first, MotionEvent.ACTION_MOVE, cx + 2 * half, cy + 2 * half);
        LoadImageActTest.touch(first, MotionEvent.ACTION_UP, cx + 2 * half, cy + 2 * half);
        assertTrue(LoadImageActTest.touch(first, MotionEvent.ACTION_DOWN, outX, outY));
        // The ACTION_UP ends the gesture, so the next ACTION_DOWN starts a new one and is not read
        // as a drag.
        LoadImageActTest.touch(first, MotionEvent.ACTION_UP, outX, outY);
        // The delete handle sits on the (scaled) top-left corner.
        assertTrue(LoadImageActTest.touch(first, MotionEvent.ACTION_DOWN, cx - 2 * half, cy - 2 * half));
        // A hit on the delete handle removes the sticker from both the layout and mViews; the
        // second sticker stays, giving base + 1.
        assertEquals(-1, a.layout.indexOfChild(first));
        assertFalse(views.contains(first));
        assertEquals(base + 1, a.layout.getChildCount());
    }

    @Test
    public void textSticker() {
        IslamicframeEditImageActivity a = editor(false);
        int before = a.layout.getChildCount();
        a.findViewById(R.id.text).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // Submitting empty text shows a toast, and the input dialog stays open.
        input.findViewById(R.id.button).performClick();
        assertEquals("Please input something.", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());

        ((EditText) input.findViewById(R.id.editText)).setText("Salam");
        // Valid text closes the input step and opens the styling AlertDialog, which becomes the
        // latest dialog once the looper idles.
        input.findViewById(R.id.button).performClick();
        idle();
        AlertDialog styling = (AlertDialog) ShadowDialog.getLatestDialog();
        // The colour picker's "ok" applies its colour (the initial opaque blue) to the text.
        styling.findViewById(R.id.imageButton14).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The colour is read from the styling dialog's preview text.
        assertEquals(0xFF0000FF, ((TextView) styling.findViewById(R.id.textView)).getCurrentTextColor());
        // The styling dialog's positive button adds the text sticker as exactly one new layout
        // child.
        styling.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(before + 1, a.layout.getChildCount());
    }

    @Test
    public void tapTogglesToolbarsAndBackAsksToDiscard() {
        IslamicframeEditImageActivity a = editor(false);
        // Opening the effect picker first shows that the tap also hides the recycler, not just the
        // two toolbars.
        a.findViewById(R.id.effect).performClick();
        // A down and up pair at the same point counts as a tap on the layout, which hides rl, ll
        // and the recycler together.
        LoadImageActTest.touch(a.layout, MotionEvent.ACTION_DOWN, 10, 10);
        LoadImageActTest.touch(a.layout, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.GONE, a.rl.getVisibility());
        assertEquals(View.GONE, a.ll.getVisibility());
        assertEquals(View.GONE, a.recycler.getVisibility());
        // A second tap shows the toolbars again; the recycler is not checked, because the tap does
        // not restore it.
        LoadImageActTest.touch(a.layout, MotionEvent.ACTION_DOWN, 10, 10);
        LoadImageActTest.touch(a.layout, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(View.VISIBLE, a.rl.getVisibility());
        assertEquals(View.VISIBLE, a.ll.getVisibility());

        // Back does not finish at once; it only shows the discard dialog, and the positive button
        // then finishes the activity.
        a.onBackPressed();
        AlertDialog discard = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(a.isFinishing());
        discard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveModeWritesToAlbumAndOpensViewer() throws Exception {
        // The ad ids are set on the shared singleton before the editor is built, so the save path
        // finds them when it reads them.
        IslamicframeMyAdsIds ids = IslamicframeMyAdsIds.getInstance();
        ids.setAdMobInter("stand-in-admob-interstitial");
        ids.setFbInter("stand-in-fb-interstitial");
        ids.setStartAppId("stand-in-startapp");
        TestSupport.installMediaStore();
        IslamicframeEditImageActivity a = editor(true);
        // In save mode the crop button is hidden.
        assertEquals(View.GONE, a.crop.getVisibility());
        a.findViewById(R.id.save).performClick();
        // The viewer is not asserted straight after the click; the test waits until a started
        // activity is recorded.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(IslamicframeImageshowActivity.class.getName(), viewer.getComponent().getClassName());
        File saved = new File(viewer.getStringExtra("file"));
        // Save mode writes a non-empty JPEG into the Holy786PhotoFrameV3 folder under public
        // Pictures, and passes its path as "file".
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Holy786PhotoFrameV3"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        assertTrue(saved.length() > 0);
        // "isEdit" tells the viewer it was opened right after a save; see ImageshowActivityTest
        // for how back behaves with it.
        assertTrue(viewer.getBooleanExtra("isEdit", false));
    }

    @Test
    public void effectPathSaveHandsImageBackToComposeScreen() throws Exception {
        // The frame list opens the compose screen; its "effect" then opens the editor.
        Robolectric.buildActivity(IslamicframeLoadImageAct.class, new Intent(RuntimeEnvironment.getApplication(), IslamicframeLoadImageAct.class)
                .putExtra("thumb", R.drawable.holy786_1).putExtra("isFrame", true)).setup();
        // These are the static flags as the compose screen's effect button leaves them; open must
        // still be false after the save.
        IslamicframeLoadImageAct.open = false;
        IslamicframeLoadImageAct.onlyimage = true;
        IslamicframeEditImageActivity a = editor(false);
        a.findViewById(R.id.save).performClick();
        // In effect mode, save finishes the editor instead of starting the viewer.
        TestSupport.waitFor(a::isFinishing);

        // The temp file goes to PhotoFrameTempImages. Its Uri is handed back through the compose
        // screen's static uri, which is what that screen reads on return.
        File temp = IslamicframeEditImageActivity.file;
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoFrameTempImages"), temp.getParentFile());
        assertTrue(temp.length() > 0);
        assertEquals(Uri.fromFile(temp), IslamicframeLoadImageAct.uri);
        assertFalse(IslamicframeLoadImageAct.open);
    }

    @Test
    public void cropOpensCropScreenWithTheUri() throws Exception {
        // The gallery path hands the editor the picked uri.
        File picked = LoadImageActTest.image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"), 40, 30);
        IslamicframeEditImageActivity.setimage(Uri.fromFile(picked));
        IslamicframeEditImageActivity a = start(false);
        // Crop starts the crop screen with the same Uri under "uri" and finishes the editor.
        a.crop.performClick();
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(IslamicframeCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(picked), crop.getParcelableExtra("uri"));
        assertTrue(a.isFinishing());
    }
}
