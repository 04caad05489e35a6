/*
 * Robolectric tests of the more-apps screen, which fills its list from the backend that
 * TestSupport.serveBackend serves locally. The list loads asynchronously, so each test polls the
 * main looper with waitFor before reading the adapter. A tap on a row opens the store page for
 * that row's package. An entry with fewer than three fields is dropped.
 */
package com.rennotor.ramadan786photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;

import com.rennotor.ramadan786photoframe.Adapter.Islamicframeappdatapojo;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeMyAdsIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void listsBackendAppsTapOpensStorePageBackCloses() throws Exception {
        TestSupport.serveBackend();
        IslamicframeMyAdsIds ids = IslamicframeMyAdsIds.getInstance();
        ids.setAdMobBanner("stand-in-admob-banner");
        ids.setAdMobInter("stand-in-admob-interstitial");
        ids.setFbInter("stand-in-fb-interstitial");
        IslamicframeMoreActivity more = Robolectric.buildActivity(IslamicframeMoreActivity.class).setup().get();
        ListAdapter adapter = more.more.getAdapter();
        // Also waits for three child views, because performItemClick below needs getChildAt(1) to
        // exist.
        TestSupport.waitFor(() -> adapter.getCount() == 3 && more.more.getChildCount() == 3);

        String[] names = {"Photo Editor", "Greeting Cards", "Wallpapers"};
        for (int i = 0; i < 3; i++) assertEquals(names[i], ((Islamicframeappdatapojo) adapter.getItem(i)).getName());
        // Position 1 is the second entry, Greeting Cards, whose package yields the expected market
        // URI.
        more.more.performItemClick(more.more.getChildAt(1), 1, 1);
        assertEquals("market://details?id=com.example.greetingcards", shadowOf(more).getNextStartedActivity().getDataString());

        more.onBackPressed();
        assertTrue(more.isFinishing());
    }

    @Test
    public void entryWithFewerThanThreeFieldsIsSkipped() throws Exception {
        TestSupport.serveBackend();
        // Two entries joined by ^^: the first has two **-separated fields and is skipped, the
        // second has four and stays, so the count is 1.
        TestSupport.replacements.put("/moreapps.json", "{\"data\":[\"Broken**x^^Wallpapers**http://127.0.0.1:8080/icons/app3.png**com.example.wallpapers\"]}");
        IslamicframeMoreActivity more = Robolectric.buildActivity(IslamicframeMoreActivity.class).setup().get();
        ListAdapter adapter = more.more.getAdapter();
        TestSupport.waitFor(() -> adapter.getCount() == 1);
        assertEquals("Wallpapers", ((Islamicframeappdatapojo) adapter.getItem(0)).getName());
    }
}
