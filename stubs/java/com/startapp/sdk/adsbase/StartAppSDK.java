// Stand-in for the StartApp (Start.io) SDK (not served by any registry here); it never fills.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
