/*
 * Static entry point to the offer wall: it stores the site ID and optional extra data through
 * AdConfig, then opens OffersActivity. It also keeps one process-wide WallListener that other code
 * can read back.
 */
package com.zendeno.bot.wall;

import android.content.Context;
import android.content.Intent;

import com.zendeno.bot.ad.util.AdConfig;
import com.zendeno.bot.wall.listener.WallListener;

import org.json.JSONObject;

public class OffersManager {
    /**
     * Static, so one listener is shared by every caller in the process until it is replaced.
     */
    private static WallListener offersListener = null;

    public static WallListener getWallListener() {
        return offersListener;
    }

    /**
     * @param offersListener 事件监听器
     */
    public static void setOffersListener(WallListener offersListener) {
        OffersManager.offersListener = offersListener;
    }

    /**
     * @param context 上下文对象
     * @param siteId  媒体ID
     */
    public static void showOffers(Context context, String siteId) {
        // Same as the three-argument form with no extra data, which is stored as an empty string.
        showOffers(context, siteId, null);
    }

    /**
     * @param context   上下文对象
     * @param siteId    媒体ID
     * @param extraData 附加数据
     */
    public static void showOffers(Context context, String siteId, JSONObject extraData) {
        // 设置媒体ID
        AdConfig.setSiteId(context, siteId);
        // 设置附加信息
        AdConfig.putString(context, "extraData", extraData == null ? "" : extraData.toString());
        // 打开积分墙Activity
        Intent offersIntent = new Intent();
        // Settings are written before the activity starts, so it sees the values passed here.
        offersIntent.setClass(context, OffersActivity.class);
        context.startActivity(offersIntent);
    }
}
