package com.zendeno.bot.ad.util;

import android.util.Log;

/**
 * 广告日志，开关控制
 */
public final class AdLogger {

    private static boolean debug = false;

    public static void log(String content) {

        // Off by default; nothing reaches logcat unless this flag is changed.
        if (debug)
            Log.d("O2Omobi ad: ", content);
    }
}
