/*
 * Fills a container with a native ad in two stages. An AdLoader requests an AdMob native ad, and
 * only its failure callback starts a Facebook NativeAd request. The ids come from the
 * IslamicframeMyAdsIds singleton: the AdMob id is read on entry, and the Facebook id when AdMob
 * fails. Each success callback creates a new view and appends it with addView, so calling build
 * twice on the same container can leave two ads in it.
 */
package com.rennotor.ramadan786photoframe.adhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads an AdMob native ad into the container, falling back to a Facebook native ad; an ad is
 * added only once it has loaded.
 */
public class IslamicframeNativeAdLoaderCombine {

    public static void build(Context context, LayoutInflater inflater, ViewGroup container, String s) {
        IslamicframeMyAdsIds ids = IslamicframeMyAdsIds.getInstance();
        // This returns before any request when the container or the AdMob native id is missing, so
        // a Facebook id alone never starts a load.
        if (container == null || ids.getAdMobNative() == null) return;
        new AdLoader.Builder(context, ids.getAdMobNative())
                .forNativeAd(nativeAd -> {
                    // A fresh NativeAdView is made for each loaded ad and is bound to it before
                    // being added to the container.
                    NativeAdView adView = new NativeAdView(context);
                    adView.setNativeAd(nativeAd);
                    container.addView(adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The Facebook id is read at failure time; if it is null, the container
                        // stays as it was.
                        if (ids.getFbNative() != null) buildFacebook(context, container, ids.getFbNative());
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private static void buildFacebook(Context context, ViewGroup container, String id) {
        NativeAd nativeAd = new NativeAd(context, id);
        nativeAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // render builds a view for the Facebook ad, and it is called only in onAdLoaded,
                // once the ad has content to show.
                container.addView(com.facebook.ads.NativeAdView.render(context, nativeAd));
            }
        });
        nativeAd.loadAd();
    }
}
