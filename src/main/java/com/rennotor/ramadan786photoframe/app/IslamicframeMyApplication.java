/*
 * Application subclass that adds no behaviour of its own to the framework default.
 */
package com.rennotor.ramadan786photoframe.app;

import android.app.Application;

public class IslamicframeMyApplication extends Application {
}
