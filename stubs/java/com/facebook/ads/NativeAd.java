// Stand-in for the Facebook Audience Network SDK (not served by any registry here); it never fills.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports no fill to the listener on the main looper. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> adListener.onError(this, new AdError("No fill")));
    }
}
