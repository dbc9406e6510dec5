package com.zendeno.bot.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK配置存储（Share Preference）：广告位ID即API key
 */
public final class AdConfig {

    private static final String PREFS = "com.o2omobi.ad.preference";
    private static final String API_KEY = "api_key";

    public static synchronized void init(final Context context, final String adId) {
        // Writes the same key as setSiteId(), so whichever of the two runs last decides the API
        // key.
        putString(context, API_KEY, adId);
    }

    /**
     * 媒体ID，墙的请求里同样作为 api_key
     */
    public static synchronized void setSiteId(final Context context, final String siteId) {
        putString(context, API_KEY, siteId);
    }

    public static synchronized String getApiKey(final Context context) {
        // Returns an empty string until init() or setSiteId() has stored a value.
        return getString(context, API_KEY, "");
    }

    public static synchronized void putString(final Context context, final String key, final String value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit() writes synchronously, so a getString() right after sees the new value.
        editor.commit();
    }

    public static synchronized String getString(final Context context, final String key, final String def) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, def);
    }
}
