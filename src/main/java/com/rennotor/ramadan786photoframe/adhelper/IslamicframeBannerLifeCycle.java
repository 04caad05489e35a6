/*
 * Static helpers forward resume, pause and destroy to the first AdMob AdView among a container's
 * direct children. Each call searches the children again, so it works whether or not the banner
 * loader has added its view yet. With no AdView present, nothing happens.
 */
package com.rennotor.ramadan786photoframe.adhelper;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

/**
 * Forwards the screen's lifecycle to the AdMob banner in a container; a null container does nothing.
 */
public class IslamicframeBannerLifeCycle {

    public static void onResume(ViewGroup container) {
        AdView adView = find(container);
        if (adView != null) adView.resume();
    }

    public static void onPause(ViewGroup container) {
        AdView adView = find(container);
        if (adView != null) adView.pause();
    }

    public static void onDestroy(ViewGroup container) {
        AdView adView = find(container);
        if (adView != null) adView.destroy();
    }

    /**
     * Only direct children are checked, not nested views. A Facebook banner added by the fallback
     * is a different AdView class, so it gets none of these calls.
     */
    private static AdView find(ViewGroup container) {
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof AdView) return (AdView) container.getChildAt(i);
            }
        }
        return null;
    }
}
