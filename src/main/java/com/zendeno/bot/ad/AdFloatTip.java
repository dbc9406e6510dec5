package com.zendeno.bot.ad;

import android.content.Context;
import android.os.Looper;

import com.zendeno.bot.ad.data.AdvertInfo;
import com.zendeno.bot.ad.listener.AdEventListener;
import com.zendeno.bot.ad.listener.AdListener;
import com.zendeno.bot.ad.listener.O2OAdListener;

/**
 * 悬浮图标广告：取到广告后显示悬浮窗（AdTipHandler）
 */
final class AdFloatTip implements AdEventListener, AdListener {
    final Context context;
    AdvertInfo adInfo;
    O2OAdListener adListener;
    /**
     * Tied to the main looper, so results arriving on any thread are handled on the UI thread.
     */
    private final AdTipHandler handler = new AdTipHandler(this, Looper.getMainLooper());

    AdFloatTip(Context context, O2OAdListener adListener) {
        this.context = context;
        this.adListener = adListener;
    }

    @Override
    public final void onSuccess(AdvertInfo advertInfo) {
        // adInfo is set before the message is sent, so the handler sees it. Message what 0 means
        // success, 1 means failure.
        adInfo = advertInfo;
        handler.sendEmptyMessage(0);
    }

    @Override
    public final void onFailure() {
        handler.sendEmptyMessage(1);
    }

    /**
     * adListener may be null, and then the event is dropped.
     */
    @Override
    public final void onDismissed() {
        if (adListener != null) {
            adListener.onClose();
        }
    }

    @Override
    public final void onError() {
        if (adListener != null) {
            adListener.onClick();
        }
    }

    @Override
    public final void onPageLoaded() {
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void onClicked() {
    }
}
