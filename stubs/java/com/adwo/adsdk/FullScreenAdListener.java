/*
 * Stand-in for the Adwo ad SDK (com.adwo.adsdk), which can't be had here:
 * the full-screen ad listener.
 */
package com.adwo.adsdk;

public interface FullScreenAdListener {
    void onReceiveAd();

    void onFailedToReceiveAd(ErrorCode errorCode);

    void onLoadAdComplete();

    void onAdDismiss();
}
