/*
 * Process-wide store of ad unit ids, reached through getInstance, which creates the single
 * instance on first use. Setters store the string they get and getters return it unchanged, with
 * no checks. The banner and native loaders treat a null id as having no ad for that network and
 * skip it.
 */
package com.rennotor.ramadan786photoframe.adhelper;

/**
 * The ad ids the splash fetches; each stays null until set.
 */
public class IslamicframeMyAdsIds {
    /**
     * Lives as long as the process, so ids set once are seen by every later loader call.
     */
    private static IslamicframeMyAdsIds instance;
    /**
     * All fields start null. The banner and native loaders return before any request while their
     * AdMob id is still null.
     */
    private String AdMobAppOpen, AdMobBanner, AdMobInter, AdMobNative;
    /**
     * In the banner and native loaders, the Facebook ids are consulted only after an AdMob load
     * fails.
     */
    private String FbBanner, FbInter, FbNative, FbNativeBanner, StartAppId;

    public static IslamicframeMyAdsIds getInstance() {
        if (instance == null) instance = new IslamicframeMyAdsIds();
        return instance;
    }

    public String getAdMobAppOpen() {
        return AdMobAppOpen;
    }

    public void setAdMobAppOpen(String adMobAppOpen) {
        AdMobAppOpen = adMobAppOpen;
    }

    public String getAdMobBanner() {
        return AdMobBanner;
    }

    /**
     * IslamicframeBannerLoaderCombine.build reads this once on entry, so it must be set before
     * build is called for a banner to load.
     */
    public void setAdMobBanner(String adMobBanner) {
        AdMobBanner = adMobBanner;
    }

    public String getAdMobInter() {
        return AdMobInter;
    }

    public void setAdMobInter(String adMobInter) {
        AdMobInter = adMobInter;
    }

    public String getAdMobNative() {
        return AdMobNative;
    }

    /**
     * IslamicframeNativeAdLoaderCombine.build reads this on entry. If it is null there, no native
     * ad loads, not even the Facebook one.
     */
    public void setAdMobNative(String adMobNative) {
        AdMobNative = adMobNative;
    }

    public String getFbBanner() {
        return FbBanner;
    }

    /**
     * Read only when the AdMob banner fails, so a value set after build but before that failure
     * still takes effect.
     */
    public void setFbBanner(String fbBanner) {
        FbBanner = fbBanner;
    }

    public String getFbInter() {
        return FbInter;
    }

    public void setFbInter(String fbInter) {
        FbInter = fbInter;
    }

    public String getFbNative() {
        return FbNative;
    }

    /**
     * Read by the native loader only from its AdMob failure callback.
     */
    public void setFbNative(String fbNative) {
        FbNative = fbNative;
    }

    public void setFbNativeBanner(String fbNativeBanner) {
        FbNativeBanner = fbNativeBanner;
    }

    public String getStartAppId() {
        return StartAppId;
    }

    public void setStartAppId(String startAppId) {
        StartAppId = startAppId;
    }
}
