/*
 * Stores long counters in one private preference file; addLong is a read-then-write increment
 * built on putLong.
 */
package com.zendeno.bot.wall.download.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {
  public static void putLong(Context context, String key, long value) {
    SharedPreferences prefs =
        context.getSharedPreferences("com.zendeno.bot.wall.download", Context.MODE_PRIVATE);
    if (prefs != null) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong(key, value);
      // commit writes synchronously before returning.
      editor.commit();
    }
  }

  public static void addLong(Context context, String key, long delta) {
    SharedPreferences prefs =
        context.getSharedPreferences("com.zendeno.bot.wall.download", Context.MODE_PRIVATE);
    long value = 0L;
    if (prefs != null) {
      value = prefs.getLong(key, value);
    }
    // A missing key counts as 0, so adding 5 stores 5, and adding 3 after that stores 8.
    putLong(context, key, value + delta);
  }
}
