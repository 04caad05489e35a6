// Stand-in for the Facebook Audience Network SDK (not served by any registry here); it never fills.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports no fill to the listener on the main looper. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> adListener.onError(this, new AdError("No fill")));
    }
}
