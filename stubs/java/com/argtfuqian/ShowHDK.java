/*
 * Stand-in for the "ShowHDK" push-ad SDK (com.argtfuqian), which can't be had here.
 * Only the member the app calls; it shows nothing.
 */
package com.argtfuqian;

import android.app.Activity;

public class ShowHDK {
    public static void Show(Activity activity) {
    }
}
