/*
 * Stand-in for the AdsMogo ad-mediation SDK, which can't be had here:
 * its logger, forwarding to android.util.Log.
 */
package com.adsmogo.util;

import android.util.Log;

public class L {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
