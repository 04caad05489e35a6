// Stand-in for the StartApp (Start.io) SDK (not served by any registry here); it never fills.
package com.startapp.sdk.adsbase;

public class Ad {
}
