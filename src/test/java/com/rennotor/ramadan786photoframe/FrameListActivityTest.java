/*
 * Robolectric tests for the frame and greeting list and for the ad placer that lays out its rows.
 * Before each test the ad-id singleton gets interstitial and app ids. The tap helper clicks a
 * row's parent view and checks the compose screen intent it leads to. That intent is either
 * started during the click or only after the main looper idles, when the ad chain runs. Row view
 * types are checked against the placer's rule: type 1 at 1, 6, 11 and so on up to a last ad
 * position, type 0 elsewhere.
 */
package com.rennotor.ramadan786photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.rennotor.ramadan786photoframe.adhelper.IslamicframeAdPlacer;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeMyAdsIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameListActivityTest {

    @Before
    public void setAdIds() {
        IslamicframeMyAdsIds ids = IslamicframeMyAdsIds.getInstance();
        ids.setAdMobInter("stand-in-admob-interstitial");
        ids.setFbInter("stand-in-fb-interstitial");
        ids.setStartAppId("stand-in-startapp");
    }

    private static IslamicframeFrameListActivity open(Intent intent) {
        // Idling after setup lets the RecyclerView bind its rows before tests look up holders.
        IslamicframeFrameListActivity list = Robolectric.buildActivity(IslamicframeFrameListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Taps a row, checks the compose screen it ends in; returns the intent if it started at once. */
    private static Intent tap(IslamicframeFrameListActivity list, int position, int thumb, boolean isFrame) {
        list.rcvFrameContainer.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.parent).performClick();
        // getNextStartedActivity removes the intent it returns; null here means nothing started
        // during the click itself.
        Intent atOnce = shadowOf(list).getNextStartedActivity();
        // When the ad chain is taken, the compose screen starts only after queued main-looper work
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent compose = atOnce != null ? atOnce : shadowOf(list).getNextStartedActivity();
        assertEquals(IslamicframeLoadImageAct.class.getName(), compose.getComponent().getClassName());
        assertEquals(thumb, compose.getIntExtra("thumb", 0));
        // The default is the opposite of the expected value, so a missing extra fails the check.
        assertEquals(isFrame, compose.getBooleanExtra("isFrame", !isFrame));
        return atOnce;
    }

    private static void assertAdRows(RecyclerView.Adapter<?> adapter, int count, int lastAd) {
        assertEquals(count, adapter.getItemCount());
        for (int p = 0; p < count; p++) {
            // For example, with lastAd 46 rows 1, 6 through 46 are type 1, while row 51 (51 % 5 ==
            // 1) is type 0 because it is past the limit.
            assertEquals("row " + p, p % 5 == 1 && p <= lastAd ? 1 : 0, adapter.getItemViewType(p));
        }
    }

    @Test
    public void frameListShowsFramesWithAdRowsAndEverySecondTapGoesThroughTheAdChain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IslamicframeFrameListActivity.class).putExtra("isFrame", true);
        IslamicframeFrameListActivity list = open(intent);
        // 81 rows with ads at 1 through 46 means ten ad rows and 71 frame rows.
        assertAdRows(list.rcvFrameContainer.getAdapter(), 81, 46);

        assertNull(tap(list, 0, R.drawable.holy786_1, true));   // tap 1: after the ad chain
        assertNotNull(tap(list, 2, R.drawable.holy786_2, true)); // tap 2: at once
        assertNull(tap(list, 0, R.drawable.holy786_1, true));   // tap 3: after the ad chain
    }

    @Test
    public void greetingsListShowsGreetingsWithAdRowsAndTapOpensComposeScreen() {
        IslamicframeFrameListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), IslamicframeFrameListActivity.class));
        // The greetings list has 19 rows with ads at 1, 6, 11 and 16: four ad rows and 15
        // greetings.
        assertAdRows(list.rcvFrameContainer.getAdapter(), 19, 16);
        tap(list, 2, R.drawable.islamic_02, false);
    }

    private static String adPositions(int contentItems) {
        // Content rows are 0; placeAds inserts the value 1 at each ad position, and the returned
        // string lists those indices.
        List<Integer> list = new ArrayList<>(Collections.nCopies(contentItems, 0));
        new IslamicframeAdPlacer(4, 1, 10).placeAds(list, 1);
        StringBuilder positions = new StringBuilder();
        for (int i = 0; i < list.size(); i++) if (list.get(i) == 1) positions.append(i).append(' ');
        return positions.toString().trim();
    }

    @Test
    public void placerPutsAdsAtFirstThenEveryIntervalUpToLimitAndNeverLast() {
        // 100 items stop at ten ads, the last at 46, although there is room for more.
        assertEquals("1 6 11 16 21 26 31 36 41 46", adPositions(100));
        // With 5 items plus the ad at 1 the list is 6 long, so an ad at 6 would be the last row
        // and is skipped. With 6 items there is a row after 6. One item gives no ad at all.
        assertEquals("1", adPositions(5));
        assertEquals("1 6", adPositions(6));
        assertEquals("", adPositions(1));
    }
}
