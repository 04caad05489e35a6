/*
 * Robolectric tests drive the main screen's tiles, its rate-us button and its back-press dialog,
 * and check each action by the intent the activity starts next. That intent is read through
 * Robolectric's shadow of the activity. The helpers next, tap and press follow the same pattern:
 * each click is followed by reading or asserting the next started intent. Because every read
 * removes one intent from the queue, intents must be read in the order they were started.
 */
package com.rennotor.ramadan786photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORE = "details?id=com.rennotor.ramadan786photoframe";

    /**
     * Removes and returns the oldest started intent not yet read, or null when none is queued,
     * which the album test relies on.
     */
    private static Intent next(IslamicframeMainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Clicks a tile, then asserts the class of the activity it started; the intent is returned so
     * callers can check its extras.
     */
    private static Intent tap(IslamicframeMainActivity main, View tile, Class<?> screen) {
        tile.performClick();
        Intent intent = next(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tilesOpenTheirScreensAndStoragePermissionIsRequested() {
        // setup() runs create, start and resume, so the permission request made during that
        // lifecycle is already recorded when it is read below.
        IslamicframeMainActivity main = Robolectric.buildActivity(IslamicframeMainActivity.class).setup().get();
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.WRITE_EXTERNAL_STORAGE"));

        // Both tiles open the same list screen; only the single-frame tile adds isFrame=true,
        // which is how the two modes differ.
        assertTrue(tap(main, main.singleFrame, IslamicframeFrameListActivity.class).getBooleanExtra("isFrame", false));
        assertFalse(tap(main, main.greetings, IslamicframeFrameListActivity.class).hasExtra("isFrame"));
        tap(main, main.moreApps, IslamicframeMoreActivity.class);
        tap(main, main.privacy, IslamicframePrivacyActivity.class);
        main.rateUs.performClick();
        assertEquals("market://" + STORE, next(main).getDataString());

        // No store app: market:// does not resolve, so the web page opens instead.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + STORE));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, ShadowResolveInfo.newResolveInfo("Browser", "browser"));
        main.rateUs.performClick();
        assertEquals(web.getDataString(), next(main).getDataString());
    }

    @Test
    public void myCreationOpensAlbumOnlyWhenItHoldsImages() throws Exception {
        // The album folder must exist before the activity is built; mkdirs returns false if it
        // already exists, which fails the test.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Holy786PhotoFrameV3");
        assertTrue(album.mkdirs());
        IslamicframeMainActivity main = Robolectric.buildActivity(IslamicframeMainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities(); // the permission request
        main.creation.performClick();
        // An empty album gives only a toast and starts nothing.
        assertEquals("No Image Available", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));

        // A single file in the album is enough for the same tile to open the album screen.
        assertTrue(new File(album, "1.jpg").createNewFile());
        tap(main, main.creation, IslamicframeAlbumActivity.class);
    }

    /**
     * Takes a button of the latest dialog by its DialogInterface constant, checks its label,
     * clicks it, then idles the main looper so posted work such as starting an activity runs
     * before the next assertion.
     */
    private static void press(int which, String label) {
        Button button = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
        assertEquals(label, button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backShowsRateDialogRateUsOpensStoreNoThanksCloses() {
        IslamicframeMainActivity main = Robolectric.buildActivity(IslamicframeMainActivity.class).setup().get();
        // Back press shows the rate dialog instead of finishing.
        main.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE, "Rate Us");
        assertEquals("market://" + STORE, next(main).getDataString());
        // Rate Us opens the store but leaves the main screen open.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // A second back press shows the dialog again, and No Thanks finishes the activity.
        press(DialogInterface.BUTTON_NEGATIVE, "No Thanks");
        assertTrue(main.isFinishing());
    }
}
