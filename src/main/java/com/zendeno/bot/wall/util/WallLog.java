package com.zendeno.bot.wall.util;

import android.util.Log;

/**
 * Wall日志，开关控制
 */
public final class WallLog {

    private static boolean debug = false;

    public static void info(String content) {

        if (debug)
            Log.i("offerwall: ", content);
    }

    public static void error(String content) {

        if (debug)
            Log.e("offerwall: ", content);
    }
}
