/*
 * Robolectric tests of the splash screen against the local backend that setUp starts before each
 * test; TestSupport.replacements can swap one reply body per test. On a good reply the splash
 * stores the ad ids in the IslamicframeMyAdsIds singleton and the app-open id in shared
 * preferences, then starts the main screen and finishes. An update flag in the reply shows a store
 * dialog instead. A reply that is not JSON, an unreachable server or no network each show the
 * noconnection view. The work is asynchronous, so the tests poll with waitFor.
 */
package com.rennotor.ramadan786photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;


import com.rennotor.ramadan786photoframe.adhelper.IslamicframeMyAdsIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        // serveBackend also clears replacements, so one test's altered reply never carries into
        // the next.
        TestSupport.serveBackend();
    }

    @Test
    public void keepsAdIdsAndOpensMainScreen() throws Exception {
        IslamicframeSplashActivity splash = Robolectric.buildActivity(IslamicframeSplashActivity.class).setup().get();
        // isFinishing becomes true only after the reply is handled and the main screen started, so
        // the assertions below see the final state.
        TestSupport.waitFor(splash::isFinishing);

        IslamicframeMyAdsIds ids = IslamicframeMyAdsIds.getInstance();
        assertEquals("stand-in-admob-appopen", ids.getAdMobAppOpen());
        assertEquals("stand-in-admob-banner", ids.getAdMobBanner());
        assertEquals("stand-in-admob-interstitial", ids.getAdMobInter());
        assertEquals("stand-in-admob-native", ids.getAdMobNative());
        assertEquals("stand-in-fb-banner", ids.getFbBanner());
        assertEquals("stand-in-fb-interstitial", ids.getFbInter());
        assertEquals("stand-in-fb-native", ids.getFbNative());
        assertEquals("stand-in-startapp", ids.getStartAppId());
        // The app-open id is also kept in the sharedPrefFile preferences under the key appOpen.
        assertEquals("stand-in-admob-appopen", splash.getSharedPreferences("sharedPrefFile", Context.MODE_PRIVATE).getString("appOpen", null));
        assertEquals(IslamicframeMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateFlagShowsDialogWhoseButtonOpensStorePage() throws Exception {
        // Changes only the update flag in the served file, so the rest of the reply stays as the
        // backend file has it.
        TestSupport.replacements.put("/addata.json", TestSupport.backendFile("addata.json").replace("\"update\": \"no\"", "\"update\": \"yes\""));
        IslamicframeSplashActivity splash = Robolectric.buildActivity(IslamicframeSplashActivity.class).setup().get();
        // Polls until the latest dialog is an androidx AlertDialog, the type of the update dialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // The Update button is looked up by view id R.id.button inside the dialog, not through the
        // dialog's standard button constants.
        Button button = ShadowDialog.getLatestDialog().findViewById(R.id.button);
        assertEquals("Update", button.getText().toString());
        button.performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=com.rennotor.ramadan786photoframe", store.getDataString());
    }

    @Test
    public void badReplyOrUnreachableBackendShowsNoConnection() throws Exception {
        TestSupport.replacements.put("/addata.json", "not json");
        IslamicframeSplashActivity splash = Robolectric.buildActivity(IslamicframeSplashActivity.class).setup().get();
        TestSupport.waitFor(() -> splash.findViewById(R.id.noconnection).getVisibility() == View.VISIBLE);

        // Stopping the server makes the next request fail to connect; it stays stopped until the
        // next test's setUp starts it again.
        TestSupport.stopBackend();
        IslamicframeSplashActivity unreachable = Robolectric.buildActivity(IslamicframeSplashActivity.class).setup().get();
        TestSupport.waitFor(() -> unreachable.findViewById(R.id.noconnection).getVisibility() == View.VISIBLE);
        // With no reply the splash stays open rather than moving on.
        assertFalse(unreachable.isFinishing());
    }

    @Test
    public void withoutNetworkShowsNoConnection() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network is seen during setup, so noconnection is visible at once with no
        // polling.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        IslamicframeSplashActivity splash = Robolectric.buildActivity(IslamicframeSplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.noconnection).getVisibility());
        assertNotNull(splash);
    }
}
