/*
 * Builds the privacy screen and checks three things: its WebView last loaded the bundled asset
 * page, that asset has content, and the close button finishes the activity.
 */
package com.rennotor.ramadan786photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsBundledPolicyAndCloses() throws Exception {
        IslamicframePrivacyActivity privacy = Robolectric.buildActivity(IslamicframePrivacyActivity.class).setup().get();
        WebView web = privacy.findViewById(R.id.webview);
        assertEquals("file:///android_asset/photoframeprivacypolicy.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = privacy.getAssets().open("photoframeprivacypolicy.html")) {
            // read() returns -1 only at end of stream, so getting one byte proves the policy file
            // is not empty.
            assertTrue(in.read() != -1);
        }
        privacy.findViewById(R.id.closepolicy).performClick();
        assertTrue(privacy.isFinishing());
    }
}
