package com.zendeno.bot.wall.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用内Share Preference  存储管理
 */
public final class PrefsStore {
    // -------------------------------------------------------------------------
    // get:
    // -------------------------------------------------------------------------
    public synchronized static String get(final Context context,
            final String name) {

        return context.getSharedPreferences("com.o2omobi.wall.package.preference", Context.MODE_PRIVATE)
                .getString(name, "");
    }

    // -------------------------------------------------------------------------
    // put:
    // -------------------------------------------------------------------------

    public synchronized static void put(final Context context,
            final String name, final String value) {

        final SharedPreferences.Editor editor = context.getSharedPreferences(
                "com.o2omobi.wall.package.preference", Context.MODE_PRIVATE).edit();
        editor.putString(name, value);
        editor.commit();
    }

    // -------------------------------------------------------------------------
    // remove:
    // -------------------------------------------------------------------------

    public static synchronized void remove(final Context context,
            final String name) {

        context.getSharedPreferences("com.o2omobi.wall.package.preference", Context.MODE_PRIVATE).edit()
                .remove(name).commit();
    }
}
