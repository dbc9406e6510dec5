package com.zendeno.bot.wall.net;

/**
 * Track监听
 */
public interface OnTrackListener {
    public void onSuccess();
}
