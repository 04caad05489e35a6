/*
 * Shows the privacy policy page bundled in the app's assets in a WebView, with a close image that
 * finishes the screen.
 */
package com.rennotor.ramadan786photoframe;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class IslamicframePrivacyActivity extends AppCompatActivity {

    WebView webView;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.islamicframe_activity_privacy);


            webView = findViewById(R.id.webview);
            imageView = findViewById(R.id.closepolicy);

            webView.loadUrl("file:///android_asset/photoframeprivacypolicy.html");

            imageView.setOnClickListener(v -> finish());
        } catch (Exception e) {
            // A failure while building the screen only shows a toast, and this screen stays open.
            Toast.makeText(this, "Something Wrong", Toast.LENGTH_SHORT).show();
        }
    }


}
