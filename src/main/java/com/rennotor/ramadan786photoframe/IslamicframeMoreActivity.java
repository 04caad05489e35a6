/*
 * Screen that lists other apps in a grid and shows an interstitial ad on back before closing. The
 * list comes from a URL returned by a native method in native-lib. onCreate sets up the banner and
 * starts loading interstitials only when an AdMob banner id is present. It then sends the list
 * request and builds the adapter over listdata, which the response fills later. Interstitials load
 * as a chain: an AdMob failure starts a Facebook load, and a Facebook error starts a StartApp
 * load, so at most one of the three ends up loaded. Tapping a grid item opens that package in the
 * store, with a web fallback.
 */
package com.rennotor.ramadan786photoframe;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rennotor.ramadan786photoframe.Adapter.IslamicframeMoreAdapter;
import com.rennotor.ramadan786photoframe.Adapter.Islamicframeappdatapojo;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeBannerLifeCycle;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeBannerLoaderCombine;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeMyAdsIds;
import com.rennotor.ramadan786photoframe.app.IslamicframeMyApplication;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IslamicframeMoreActivity extends AppCompatActivity {

    GridView more;
    /**
     * Filled asynchronously by getmoreData. The adapter holds this same list, so appending to it
     * and notifying the adapter updates the grid.
     */
    List<Islamicframeappdatapojo> listdata = new ArrayList<>();

    private IslamicframeMoreAdapter adapter;
    IslamicframeMyApplication my;
    ProgressDialog pd;
    private RelativeLayout rlBannerContainer;
    private IslamicframeMyAdsIds myAdsIds;
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterGoogle;
    private com.facebook.ads.InterstitialAd mInterFb;

    private StartAppAd mStartAppAd;
    /**
     * Set by the StartApp load callbacks. showInterGoogle reads it to decide whether that ad can
     * be shown.
     */
    private boolean isReceivedAd = false;
    private RequestQueue queue;

    static {
        // Loads the native library that supplies moreurl() when the class is initialised. If the
        // library is missing, the class fails to load.
        System.loadLibrary("native-lib");
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.islamicframe_activity_more);
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            this.more = findViewById(R.id.more_grid);
            my = (IslamicframeMyApplication) getApplicationContext();

            myAdsIds = IslamicframeMyAdsIds.getInstance();
            // Interstitials are prepared only when an AdMob banner id exists. Without one,
            // mInterGoogle and mInterFb stay null and isReceivedAd stays false, so back simply
            // finishes the screen.
            if (myAdsIds.getAdMobBanner() != null) {
                _showBanner();
                _inItInter();
            }

            // Emptied before the request so that only items from this response appear.
            listdata.clear();
            // The request is sent before the adapter is created below. Volley delivers the
            // response on the main thread, which cannot happen until onCreate returns, so the
            // adapter is set by the time the callback uses it.
            getmoreData();


            pd = new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setMessage("Please Wait...");
            adapter = new IslamicframeMoreAdapter(this, listdata);
            more.setAdapter(adapter);
            more.setOnItemClickListener((adapterView, view, i, j) -> {
                // The clicked position indexes listdata directly, because the adapter shows the
                // list in the same order.
                Islamicframeappdatapojo islamicframeappdatapojo = listdata.get(i);
                Uri uri = Uri.parse("market://details?id=" + islamicframeappdatapojo.getPckgid());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + islamicframeappdatapojo.getPckgid())));
                }
            });
        } catch (Exception e) {
            Toast.makeText(my, "Something went Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Expects {"data":["..."]} and reads only the first array element. For example,
     * "a**b**c^^d**e**f" gives two items, (a,b,c) and (d,e,f). An entry with fewer than three
     * fields is skipped.
     */
    private void getmoreData() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, moreurl(),
                s -> {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        String y = jsonArray.getString(0);
                        // Entries are separated by "^^", fields within an entry by "**"
                        String[] parts = y.split("\\^\\^");
                        for (String part : parts) {
                            String[] grid = part.split("\\*\\*");
                            if (grid.length < 3) continue;
                            listdata.add(new Islamicframeappdatapojo(grid[0], grid[1], grid[2]));
                        }
                        // Refreshes the grid once, after every entry has been added.
                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                volleyError -> {
                    // Network and server errors are only logged, and the grid stays empty.
                    Log.d("zzzz", "onErrorResponse: more" + volleyError.getMessage());
                });

        // The queue is kept in a field so that onDestroy can stop it.
        queue = Volley
                .newRequestQueue(this);
        queue.add(stringRequest);
    }

    private void _showBanner() {
        rlBannerContainer = findViewById(R.id.rlBannerContainer);
        IslamicframeBannerLoaderCombine.build(this, rlBannerContainer);
    }

    private void _inItInter() {

        // The AdMob interstitial is loaded only when its id is set. Without that id no other
        // network is tried either, because the Facebook load starts only from the AdMob failure
        // callback.
        if (myAdsIds.getAdMobInter() != null) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                com.google.android.gms.ads.interstitial.InterstitialAd.load(
                        this,
                        IslamicframeMyAdsIds.getInstance().getAdMobInter(),
                        adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                Log.d("TAG", "onAdLoaded ::: ");
                                mInterGoogle = interstitialAd;
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d("TAG", loadAdError.getMessage());
                                initInterFb();
                            }
                        });
            } catch (NullPointerException ex) {
                // A NullPointerException thrown during the load call closes the screen.
                finish();
            }
        }
    }


    /**
     * Called only from the AdMob failure callback. It loads a Facebook interstitial when an id is
     * set. A load error passes on to StartApp, and dismissing a shown ad closes the screen.
     */
    private void initInterFb() {
        if (myAdsIds.getFbInter() != null) {
            mInterFb = new com.facebook.ads.InterstitialAd(this, myAdsIds.getFbInter());
            com.facebook.ads.InterstitialAd.InterstitialAdLoadConfigBuilder interstitialAdConfig = mInterFb.buildLoadAdConfig();
            interstitialAdConfig.withAdListener(new AbstractAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    inIntStartApp();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    finish();
                }
            });
            mInterFb.loadAd(interstitialAdConfig.build());
        }
    }

    /**
     * Last step in the chain, with no id check of its own. It only records whether an ad arrived,
     * and that flag decides the StartApp branch in showInterGoogle.
     */
    private void inIntStartApp() {
        mStartAppAd = new StartAppAd(this);
        mStartAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                isReceivedAd = true;
            }
            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                isReceivedAd = false;
            }
        });
    }

    protected void onResume() {
        super.onResume();
        IslamicframeMainActivity.call = false;
        IslamicframeBannerLifeCycle.onResume(rlBannerContainer);
    }

    protected void onDestroy() {
        IslamicframeMainActivity.call = false;
        IslamicframeBannerLifeCycle.onDestroy(rlBannerContainer);
        if (pd != null && pd.isShowing())
            pd.dismiss();
        // Stopping the queue halts request processing once the activity is gone.
        if (queue != null)
            queue.stop();
        super.onDestroy();
    }

    protected void onPause() {
        IslamicframeBannerLifeCycle.onPause(rlBannerContainer);
        super.onPause();
    }

    /**
     * Back never closes the screen directly. Finishing happens in the ad callbacks, or at once
     * when no ad is ready.
     */
    public void onBackPressed() {
        showInterGoogle();
    }

    /**
     * Ads are tried in priority order: AdMob, Facebook, StartApp. Each ad's dismiss or hide
     * callback calls finish, and so does an ad that fails to show. With no ad ready, the screen
     * finishes at once.
     */
    private void showInterGoogle() {
        if (mInterGoogle != null) {
            // The callback is set before show so that both dismissal and a failure to show finish
            // the screen.
            mInterGoogle.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    finish();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    finish();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
            mInterGoogle.show(this);
        } else if (mInterFb != null && mInterFb.isAdLoaded() && !mInterFb.isAdInvalidated()) {
            mInterFb.show();
        } else if (isReceivedAd) {
            mStartAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                    finish();
                }

                @Override
                public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {

                }

                @Override
                public void adClicked(com.startapp.sdk.adsbase.Ad ad) {

                }

                @Override
                public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                    finish();
                }
            });
        } else {
            finish();
        }

    }

    /**
     * Implemented in native-lib. The returned string is passed unchanged to Volley as the list
     * request URL.
     */
    public native String moreurl();

}
