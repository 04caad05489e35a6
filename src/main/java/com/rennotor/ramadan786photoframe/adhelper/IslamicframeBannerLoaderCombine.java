/*
 * Builds a banner for a container in two stages. An AdMob AdView is created and requested at once,
 * and only its failure callback starts a Facebook banner request. Both ids come from the shared
 * IslamicframeMyAdsIds singleton, so build must run after they have been set. Neither view is in
 * the container until its own load callback adds it.
 */
package com.rennotor.ramadan786photoframe.adhelper;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Loads an AdMob banner into the container, falling back to a Facebook banner; a banner is added
 * only once it has loaded.
 */
public class IslamicframeBannerLoaderCombine {

    public static void build(Activity activity, ViewGroup container) {
        IslamicframeMyAdsIds ids = IslamicframeMyAdsIds.getInstance();
        // With no container or no AdMob id, nothing is requested; a Facebook id alone never starts
        // the fallback.
        if (container == null || ids.getAdMobBanner() == null) return;
        AdView adView = new AdView(activity);
        adView.setAdUnitId(ids.getAdMobBanner());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The view is attached only on success, so a failed request leaves the container
                // unchanged.
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The Facebook id is read when the AdMob load fails, not when build is called.
                if (ids.getFbBanner() != null) buildFacebook(activity, container, ids.getFbBanner());
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    private static void buildFacebook(Activity activity, ViewGroup container, String id) {
        com.facebook.ads.AdView fbView = new com.facebook.ads.AdView(activity, id);
        fbView.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Same rule as the AdMob banner: the Facebook view enters the container only after
                // it has loaded.
                container.addView(fbView);
            }
        });
        fbView.loadAd();
    }
}
