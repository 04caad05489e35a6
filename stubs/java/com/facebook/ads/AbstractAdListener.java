// Stand-in for the Facebook Audience Network SDK (not served by any registry here); it never fills.
package com.facebook.ads;

public abstract class AbstractAdListener implements InterstitialAdListener {
    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }
}
