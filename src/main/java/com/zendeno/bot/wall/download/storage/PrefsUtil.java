package com.zendeno.bot.wall.download.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {
  /**
   * Stores a long in the shared preferences file and commits it synchronously; does nothing if the
   * preferences object is null.
   */
  public static void putLong(Context paramContext, String paramString, long paramLong) {
    SharedPreferences localSharedPreferences =
        paramContext.getSharedPreferences("com.zendeno.bot.wall.download", Context.MODE_PRIVATE);
    if (localSharedPreferences != null) {
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putLong(paramString, paramLong);
      localEditor.commit();
    }
  }

  /**
   * Adds the delta to the stored value, starting from 0 when the key is absent, e.g. stored 5 plus
   * 3 gives 8.
   */
  public static void addLong(Context paramContext, String paramString, long paramLong) {
    SharedPreferences localSharedPreferences =
        paramContext.getSharedPreferences("com.zendeno.bot.wall.download", Context.MODE_PRIVATE);
    long l = 0L;
    if (localSharedPreferences != null) {
      l = localSharedPreferences.getLong(paramString, l);
    }
    putLong(paramContext, paramString, l + paramLong);
  }
}
