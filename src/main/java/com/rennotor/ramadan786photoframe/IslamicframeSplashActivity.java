/*
 * Start screen that checks for a network, then fetches a JSON configuration from a URL supplied by
 * native-lib. The addata object fills the shared ad-id singleton, and the app-open id is also
 * saved to preferences. Afterwards the screen either shows an update dialog with a store button,
 * or opens the home screen and closes itself.
 */
package com.rennotor.ramadan786photoframe;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rennotor.ramadan786photoframe.Pojo.IslamicframeImagepojo;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeMyAdsIds;
import com.rennotor.ramadan786photoframe.app.IslamicframeMyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class IslamicframeSplashActivity extends AppCompatActivity {

    /**
     * Static lists shared across the app. They are cleared each time a connected start begins the
     * fetch.
     */
    public static List<IslamicframeImagepojo> imagepojos = new ArrayList<>();
    public static List<String> imagepojonames = new ArrayList<>();
    TextView textView;
    IslamicframeMyApplication my;
    ProgressDialog progressDialog;
    private IslamicframeMyAdsIds myAdsIds;


    static {
        System.loadLibrary("native-lib");
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.islamicframe_activity_splash);
        textView = findViewById(R.id.noconnection);
        my = (IslamicframeMyApplication) getApplicationContext();
        myAdsIds = IslamicframeMyAdsIds.getInstance();

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        if (isNetworkAvailable()) {
            textView.setVisibility(View.GONE);
            imagepojos.clear();
            imagepojonames.clear();
            loadAdsId();
        } else {
            // Without a network only the message shows, as when the fetch fails. Nothing retries,
            // so the user stays on this screen.
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void loadAdsId() {

        // Every addata key is required. A missing key, a reply that is not JSON or a failed request
        // shows the no-connection message, and the splash stays open.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url(), response -> {

            try {
                JSONObject object = new JSONObject(response);
                JSONObject addatajsonObject = object.getJSONObject("addata");
                // The singleton is filled in this order. If a later key is missing, the ids set
                // before it stay in the singleton.
                myAdsIds.setAdMobAppOpen(addatajsonObject.getString("ad_appopen"));
                myAdsIds.setAdMobBanner(addatajsonObject.getString("ad_banner"));
                myAdsIds.setAdMobInter(addatajsonObject.getString("ad_full"));
                myAdsIds.setAdMobNative(addatajsonObject.getString("ad_native"));
                myAdsIds.setFbBanner(addatajsonObject.getString("fb_banner"));
                myAdsIds.setFbInter(addatajsonObject.getString("fb_full"));
                myAdsIds.setFbNative(addatajsonObject.getString("fb_native"));
                myAdsIds.setFbNativeBanner(addatajsonObject.getString("fb_Nativebanner"));
                myAdsIds.setStartAppId(addatajsonObject.getString("startapp"));


                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
                // Only the app-open id is persisted, under the key appOpen in the private file
                // sharedPrefFile. apply writes it asynchronously.
                SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefFile",
                        MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("appOpen", myAdsIds.getAdMobAppOpen());
                editor.apply();


                myAdsIds = IslamicframeMyAdsIds.getInstance();

                // update is read after the ids are stored, so a reply without it keeps the ids but
                // never leaves the splash. The dialog appears only when the value equals "yes"
                // exactly; any other value, such as "Yes", opens the home screen.
                String update = addatajsonObject.getString("update");
                if (update.equals("yes")) {

                    // With an update pending, updateapp must hold message, button and app_bundle.
                    // A missing one throws and shows the no-connection text.
                    JSONObject jsonObject = object.getJSONObject("updateapp");

                    String message = jsonObject.getString("message");
                    String button = jsonObject.getString("button");
                    String app_bundle = jsonObject.getString("app_bundle");
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);

                    View mView = LayoutInflater.from(this).inflate(R.layout.islamicframe_customalert,
                            null);
                    Button button1 = mView.findViewById(R.id.button);
                    TextView textView = mView.findViewById(R.id.textView);
                    button1.setText(button);
                    // The dialog cannot be cancelled, and its button opens the store without
                    // dismissing it, so this path never moves on to the home screen.
                    alert.setCancelable(false);
                    textView.setText(message);
                    button1.setOnClickListener(view -> {
                        // The store app is tried first, with a fall back to the web page when no
                        // activity handles the market scheme.
                        Uri uri = Uri.parse("market://details?id=" + app_bundle);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(
                                            "http://play.google" +
                                                    ".com/store/apps/details?id=" + app_bundle)));
                        }
                    });

                    alert.setView(mView);
                    alert.show();


                } else {
                    // The home screen is started only after a fully parsed reply with no update
                    // pending. finish removes the splash from the back stack.
                    startActivity(new Intent(this, IslamicframeMainActivity.class));
                    finish();
                }


            } catch (JSONException e) {
                e.printStackTrace();
                textView.setVisibility(View.VISIBLE);
            }

        }, volleyError -> {
            Log.d("zzzz", "onErrorResponse: " + volleyError.getMessage());
            textView.setVisibility(View.VISIBLE);
        });

        Volley.newRequestQueue(this).add(stringRequest);

    }


    /**
     * Uses the older NetworkInfo API and returns true only when an active network exists and
     * reports itself connected. requireNonNull throws if the connectivity service is unavailable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));
        NetworkInfo activeNetworkInfo = Objects.requireNonNull(connectivityManager).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Implemented in native-lib, which the static block loads. The returned string is the URL for
     * the configuration request.
     */
    public native String url();

}
