package com.zendeno.bot.ad.shake;

/**
 * 摇一摇监听
 */
public interface ShakeListener {
    /**
     * Called once for every three jolts that come close enough together.
     */
    void onShake();
}
