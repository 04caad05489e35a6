/*
 * Robolectric tests for the album screen, using real image files written to the public Pictures
 * folder. The first test checks that the grid starts with an ad row followed by the two file
 * paths. It then taps the two file cells in turn: one tap opens the viewer at once, and the next
 * opens it only after the main looper has run the interstitial attempts. Clearing ad ids between
 * taps takes each fallback branch in turn. The second test checks that an empty folder gives a
 * toast and closes the screen.
 */
package com.rennotor.ramadan786photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.rennotor.ramadan786photoframe.Adapter.IslamicframeAlbumAdapter;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeMyAdsIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /**
     * The assertion fails if mkdirs creates nothing, which happens when the folder cannot be made
     * or already exists.
     */
    private static File albumFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Holy786PhotoFrameV3");
        assertTrue(folder.mkdirs());
        return folder;
    }

    /** Taps a cell: the viewer's "file", with "*" when it opened only after the ad chain. */
    private static String tap(IslamicframeAlbumActivity album, int position) {
        // findViewHolderForAdapterPosition is null for a position that has not been laid out, so
        // the grid must already be laid out by setup and idle.
        album.gridView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent viewer = shadowOf(album).getNextStartedActivity();
        String how = "";
        // No started activity right after the click means the start was deferred. Idling the main
        // looper lets the queued ad callbacks finish, and the "*" records that this happened.
        if (viewer == null) {
            shadowOf(Looper.getMainLooper()).idle();
            viewer = shadowOf(album).getNextStartedActivity();
            how = "*";
        }
        assertEquals(IslamicframeImageshowActivity.class.getName(), viewer.getComponent().getClassName());
        return viewer.getStringExtra("file") + how;
    }

    @Test
    public void albumShowsAdRowThenFilesAndEverySecondTapTriesAnInterstitial() throws Exception {
        // The activity reads these ids from the singleton when a cell is tapped, as the later
        // steps that clear them show.
        IslamicframeMyAdsIds.getInstance().setAdMobInter("stand-in-admob-interstitial");
        IslamicframeMyAdsIds.getInstance().setFbInter("stand-in-fb-interstitial");
        File folder = albumFolder();
        // Writes one 8x8 PNG and one 8x8 JPEG, so both file types must be listed.
        File png = LoadImageActTest.image(new File(folder, "a.png"), 8, 8), jpg = LoadImageActTest.image(new File(folder, "b.jpg"), 8, 8);
        IslamicframeAlbumActivity album = Robolectric.buildActivity(IslamicframeAlbumActivity.class).setup().get();
        // Runs tasks posted to the main looper during setup before the grid is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        // Position 0 is the ad row, so the two files fill positions 1 and 2 and the count is 3.
        assertEquals(IslamicframeAlbumAdapter.AdType, album.gridView.getAdapter().getItemViewType(0));
        assertEquals(3, album.gridView.getAdapter().getItemCount());
        // Compared as sets because the listing order of the two files is not fixed.
        assertEquals(new HashSet<>(Arrays.asList(png.getPath(), jpg.getPath())), new HashSet<>(album.imagePaths.subList(1, 3)));

        String first = (String) album.imagePaths.get(1), second = (String) album.imagePaths.get(2);
        // An immediate viewer start returns the path with no "*".
        assertEquals(first, tap(album, 1));
        // AdMob, Facebook and StartApp all fail: the viewer opens and the wait dialog goes.
        assertEquals(second + "*", tap(album, 2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(first, tap(album, 1));
        // Without a Facebook id the chain goes on from AdMob to StartApp and still opens the viewer.
        IslamicframeMyAdsIds.getInstance().setFbInter(null);
        assertEquals(second + "*", tap(album, 2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(first, tap(album, 1));
        // Without an AdMob id the load throws and the catch opens the viewer at once.
        IslamicframeMyAdsIds.getInstance().setAdMobInter(null);
        assertEquals(second, tap(album, 2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyAlbumToastsAndCloses() {
        // The folder exists but has no images, so setup itself produces the toast and the finish.
        albumFolder();
        IslamicframeAlbumActivity album = Robolectric.buildActivity(IslamicframeAlbumActivity.class).setup().get();
        assertEquals("No Image Available", ShadowToast.getTextOfLatestToast());
        assertTrue(album.isFinishing());
    }
}
