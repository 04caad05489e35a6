// Stand-in for the Facebook Audience Network SDK (not served by any registry here); it never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    /** Renders nothing: an empty view. */
    public static View render(Context context, NativeAd nativeAd) {
        return new FrameLayout(context);
    }
}
