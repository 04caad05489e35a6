/*
 * Shows a scrollable list of either 71 frame thumbnails or 15 greeting thumbnails, chosen by the
 * boolean "isFrame" intent extra, and opens IslamicframeLoadImageAct for the item the user taps. A
 * tap goes first to onFrameClick, which stores the chosen frame and flag, and then to showAd,
 * which shows an interstitial on some taps and otherwise navigates at once. The ad networks are
 * tried in a fixed order: a Google interstitial loaded at startup, then a Facebook interstitial
 * that is loaded only if the Google load fails, then StartApp. Navigation happens in
 * performActionAfterAd, called either directly or from an ad's dismiss or failure callback, so the
 * frame and flag fields must be set before showAd runs.
 */
package com.rennotor.ramadan786photoframe;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rennotor.ramadan786photoframe.Adapter.IslamicframeFrameListAdapter;
import com.rennotor.ramadan786photoframe.Pojo.IslamicframeFrameModel;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeAdPlacer;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeBannerLoaderCombine;
import com.rennotor.ramadan786photoframe.adhelper.IslamicframeMyAdsIds;
import com.rennotor.ramadan786photoframe.app.IslamicframeMyApplication;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.util.ArrayList;

/**
 * Implements the adapter's click callback, so every tapped item is routed to onFrameClick.
 */
public class IslamicframeFrameListActivity extends AppCompatActivity implements IslamicframeFrameListAdapter.onFrameClickEvent {
    ImageView back;
    RecyclerView rcvFrameContainer;

    /**
     * Greeting items. They are built in onCreate along with the frame list, but only one of the
     * two lists is shown.
     */
    ArrayList<IslamicframeFrameModel> GreetingsModelArrayList;
    ArrayList<IslamicframeFrameModel> frameModelArrayList;
    IslamicframeFrameListAdapter frameListAdapter;
    /**
     * Thumbnail value from the most recent tap, read later by performActionAfterAd; it is null
     * until the first tap.
     */
    Integer frame;
    IslamicframeMyApplication app;

    /**
     * Taps counted since the last ad attempt. It is static, so every instance shares it, but
     * onCreate resets it each time this screen opens.
     */
    public static int adCount;
    /**
     * An ad is tried on every SHOW_AD_COUNT-th tap; with the value 2, that is every second tap.
     */
    static int SHOW_AD_COUNT = 2;

    /**
     * Read from the launching intent; it picks the title and which list is shown.
     */
    boolean isFrame=false;

    TextView nav_title;
    public StartAppAd startAppAd;

    public com.google.android.gms.ads.interstitial.InterstitialAd googleInterstitialAd;
    public InterstitialAd facebookInterstitialAd;
    /**
     * Flag passed back by the adapter with the last tap and forwarded as the "isFrame" extra; it
     * is separate from this screen's own isFrame.
     */
    boolean isFrame2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.islamicframeactivity_frame_list);

        back = findViewById(R.id.back);
        app = (IslamicframeMyApplication) getApplicationContext();
        back.setOnClickListener(view -> finish());

        // Created only when a Facebook interstitial id is configured; otherwise it stays null, and
        // loadFacebookInterstitial and showAd check for that before using it.
        if (IslamicframeMyAdsIds.getInstance().getFbInter() != null)
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(IslamicframeFrameListActivity.this, IslamicframeMyAdsIds.getInstance().getFbInter());

        startAppAd = new StartAppAd(this);
        isFrame = getIntent().getBooleanExtra("isFrame",false);
        nav_title = findViewById(R.id.title);

        if (isFrame) nav_title.setText("Single Frame");
        else  nav_title.setText("Greetings");
        // Starting at SHOW_AD_COUNT-1 makes the first tap try an ad: showAd raises 1 to 2, which
        // reaches the threshold. After the reset to 0, the next tap gives 1 (no ad) and the one
        // after gives 2 (ad).
        adCount = SHOW_AD_COUNT-1;

        // Started early, so an interstitial may already be loaded by the time the user taps an
        // item.
        loadGoogleInterstitial();

        // The order of these adds is the order of the items before placeAds runs.
        frameModelArrayList = new ArrayList<>();
        GreetingsModelArrayList = new ArrayList<>();
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_1"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_2"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_3"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_4"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_5"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_6"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_7"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_8"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_9"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_10"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_11"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_12"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_13"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_14"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_15"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_16"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_17"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_18"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_19"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_20"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_21"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_22"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_23"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_24"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_25"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_26"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_27"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_28"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_29"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_30"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_31"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_32"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_33"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_34"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_35"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_36"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_37"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_38"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_39"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_40"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_41"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_42"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_43"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_44"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_45"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_46"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_47"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_48"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_49"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_50"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_51"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_52"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_53"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_54"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_55"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_56"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_57"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_58"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_59"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_60"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_61"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_62"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_63"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_64"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_65"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_66"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_67"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_68"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_69"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_70"));
        frameModelArrayList.add(new IslamicframeFrameModel("holy786_71"));




        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_01"));
        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_02"));
        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_03"));
        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_04"));
        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_05"));
        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_06"));
        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_07"));
        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_08"));
        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_09"));
        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_10"));
        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_11"));
        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_12"));
        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_13"));
        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_14"));
        GreetingsModelArrayList.add(new IslamicframeFrameModel("islamic_15"));


        rcvFrameContainer = findViewById(R.id.rcvFrameContainer);

        RelativeLayout bannerContainer = findViewById(R.id.bannerAdContainer);
        IslamicframeBannerLoaderCombine.build(this, bannerContainer);


        if (isFrame)
        {
            // The list goes through IslamicframeAdPlacer, together with a model built from an int,
            // before the adapter is created, so the adapter receives the list as placeAds left it.
            new IslamicframeAdPlacer(4,1,10).placeAds(frameModelArrayList, new IslamicframeFrameModel(1));

            // The last argument is true here and false in the greetings branch, matching isFrame.
            frameListAdapter = new IslamicframeFrameListAdapter(frameModelArrayList, this, this, true);
            rcvFrameContainer.setAdapter(frameListAdapter);
            // With the cache size equal to the item count, RecyclerView can keep every item's view
            // when it scrolls off screen instead of rebinding it.
            rcvFrameContainer.setItemViewCacheSize(frameListAdapter.getItemCount());
        }
        else {
            new IslamicframeAdPlacer(4,1,10).placeAds(GreetingsModelArrayList, new IslamicframeFrameModel(1));

            frameListAdapter = new IslamicframeFrameListAdapter(GreetingsModelArrayList, this, this,false);
            rcvFrameContainer.setAdapter(frameListAdapter);
            rcvFrameContainer.setItemViewCacheSize(frameListAdapter.getItemCount());

        }




    }

    /**
     * Requests a Google interstitial with the AdMob id from IslamicframeMyAdsIds. The result
     * arrives asynchronously, so googleInterstitialAd stays null until onAdLoaded runs.
     */
    public void loadGoogleInterstitial() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            com.google.android.gms.ads.interstitial.InterstitialAd.load(IslamicframeFrameListActivity.this, IslamicframeMyAdsIds.getInstance().getAdMobInter(), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                    googleInterstitialAd = interstitialAd;
                    Log.d("TAG", "onAdLoaded ::: ");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Fall back to the Facebook interstitial
                    Log.d("TAG", loadAdError.getMessage());
                    // Clearing the field makes showAd skip Google and try the next network.
                    googleInterstitialAd = null;
                    // The Facebook ad is loaded only as this fallback, so it is never loaded while
                    // a Google ad is available.
                    loadFacebookInterstitial();
                }
            });
        } catch (NullPointerException throwable) {
            // A NullPointerException raised while starting the load goes straight to navigation,
            // which uses whatever frame and isFrame2 hold at that moment.
            performActionAfterAd();
        }
    }

    /**
     * Loads the Facebook interstitial and registers its listener; showAd shows this ad only once
     * isAdLoaded reports true.
     */
    private void loadFacebookInterstitial() {
        // Only created when a Facebook interstitial id is configured
        if (facebookInterstitialAd == null) {
            return;
        }
        InterstitialAd.InterstitialAdLoadConfigBuilder interstitialAdLoadConfigBuilder = facebookInterstitialAd.buildLoadAdConfig();
        interstitialAdLoadConfigBuilder.withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("TAG", "Facebook Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("TAG", "Facebook Interstitial ad dismissed.");
                // Navigation for a Facebook ad happens here rather than in showAd, because show()
                // returns before the user closes the ad.
                performActionAfterAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", "Facebook Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("TAG", "Facebook Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("TAG", "Facebook Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("TAG", "Facebook Interstitial ad impression logged!");
            }
        });
        // Loading is asynchronous; the listener callbacks above report the outcome.
        facebookInterstitialAd.loadAd(interstitialAdLoadConfigBuilder.build());

    }

    /**
     * Opens the image screen with the last tapped thumbnail as "thumb" and the adapter's flag as
     * "isFrame"; onFrameClick must have set both fields first.
     */
    public void performActionAfterAd() {
        startActivity(new Intent(this, IslamicframeLoadImageAct.class).putExtra("thumb", frame).putExtra("isFrame",isFrame2));
    }

    /**
     * Counts the tap. On every SHOW_AD_COUNT-th tap it shows the first ready interstitial, in the
     * order Google, Facebook, StartApp, and navigation then waits for that ad's callback.
     */
    public void showAd() {
        adCount++;
        Log.d("TAG", "performActionAfterAd: " + adCount);
        if (adCount >= SHOW_AD_COUNT) {
            // The count is reset before any ad is shown, so it restarts whichever network is used,
            // or none.
            adCount = 0;

            if (googleInterstitialAd != null) {
                // The callback is set before show() so that dismissing the ad triggers navigation.
                googleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();

                        // After a Google ad, navigation happens only from this dismiss callback.
                        performActionAfterAd();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });
                googleInterstitialAd.show(IslamicframeFrameListActivity.this);
            } else if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                facebookInterstitialAd.show();

            } else if (startAppAd != null) {
                // StartApp is used when neither of the others is ready. Both a hidden ad and one
                // that is not displayed lead to navigation, so a failed display does not stall the
                // tap.
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.sdk.adsbase.Ad ad) {

                        performActionAfterAd();
                    }

                    @Override
                    public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                    }

                    @Override
                    public void adClicked(com.startapp.sdk.adsbase.Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                        Log.d("TAG", "adNotDisplayed: ");
                        performActionAfterAd();
                    }
                });
            } else {
                // No network is available, so it navigates without an ad.
                performActionAfterAd();
            }

        } else {
            // The tap is below the threshold, so it navigates at once without an ad.
            performActionAfterAd();
        }
    }

    @Override
    public void onFrameClick(Integer frame, boolean isFrame) {
        // Both values are stored before showAd, because navigation may run later from an ad
        // callback that reads these fields.
        this.frame = frame;
        isFrame2 =isFrame;
        showAd();
    }
}
