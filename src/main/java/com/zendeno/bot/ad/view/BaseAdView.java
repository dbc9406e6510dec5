/*
 * Shared base for the ad views: holds the hosting Activity, the event listener and a loaded flag
 * for subclasses, and owns a ShakeDetector built in the constructor. The detector reports to a
 * ShakeListenerAdapter, which sends message 10 to whatever Handler the subclass returns from
 * getHandler. Shake detection can be switched on and off until disableShake runs; after that,
 * switching is ignored.
 */
package com.zendeno.bot.ad.view;

import android.app.Activity;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.zendeno.bot.ad.shake.ShakeDetector;
import com.zendeno.bot.ad.shake.ShakeListener;
import com.zendeno.bot.ad.util.AdLogger;
import com.zendeno.bot.ad.listener.AdEventListener;

/**
 * 广告视图基类
 */
public abstract class BaseAdView extends RelativeLayout {

    protected Activity activity;
    protected AdEventListener listener;
    protected boolean loaded = false;

    private boolean shakeEnabled = true;
    private String url;
    /**
     * Built in a field initializer, which runs after super(context) and before the constructor
     * body registers it with the detector.
     */
    private ShakeListener shakeListener = new ShakeListenerAdapter(this);
    private ShakeDetector shakeDetector;

    public BaseAdView(Activity context) {
        super(context);
        this.activity = context;
        this.shakeDetector = new ShakeDetector(activity);
        this.shakeDetector.setShakeListener(shakeListener);
    }

    public abstract void loadUrl(String url);

    @Override
    public abstract Handler getHandler();

    // --------------------------------------------------------------------------------------------
    // 摇一摇

    public final void setShakeEnabled(boolean enabled) {
        // Only the stored flag is checked, not the argument: once disableShake has cleared it,
        // calls here neither start nor stop the detector.
        if (shakeEnabled) {
            shakeDetector.reset();
            if (enabled) {
                shakeDetector.start();
                AdLogger.log("打开摇一摇");
            } else {
                shakeDetector.stop();
                AdLogger.log("关闭摇一摇");
            }
        }
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    // --------------------------------------------------------------------------------------------
    // getter and setter

    public final AdEventListener getListener() {
        return listener;
    }

    public final String getUrl() {
        return url;
    }

    public final void disableShake() {
        this.shakeDetector.stop();
        this.shakeEnabled = false;
    }

    public void onClosed() {
    }

}
