package com.zendeno.bot.ad.util;

import android.content.Context;

/**
 * 像素与dp换算
 */
public final class DisplayUtils {

    public static int px2dip(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest dp, e.g. 3 px at density 2 gives 1.5
        // + 0.5 → 2.
        return (int) (px / density + 0.5f);
    }
}
