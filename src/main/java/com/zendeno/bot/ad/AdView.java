/*
 * Requests and shows one ad of a given type (banner, popup, full screen or open screen) in an
 * activity. The constructor fixes the type and computes the ad size in dp; request() starts one
 * AdvertLoader, whose result returns through onSuccess or onFailure and AdViewHandler to load the
 * ad page, and onPageLoaded hands off to AdRenderHandler to display it. Banners repeat the cycle
 * through RefreshTask on refreshHandler, which clicks and dismissals stop. The handlers and the
 * task read this class's package-private fields.
 */
package com.zendeno.bot.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zendeno.bot.ad.data.AdvertInfo;
import com.zendeno.bot.ad.util.AdConfig;
import com.zendeno.bot.ad.util.AdNetworkCheck;
import com.zendeno.bot.ad.util.DisplayUtils;
import com.zendeno.bot.ad.listener.AdEventListener;
import com.zendeno.bot.ad.listener.AdListener;
import com.zendeno.bot.ad.listener.O2OAdListener;
import com.zendeno.bot.ad.view.BaseAdView;
import com.zendeno.bot.ad.view.DialogAd;
import com.zendeno.bot.ad.view.DialogAdView;
import com.zendeno.bot.ad.view.TimedDialogAdView;
import com.zendeno.bot.ad.view.WebBannerView;

public class AdView implements AdListener, AdEventListener {
    Activity activity;
    LinearLayout container;
    int adType = 0;
    private String adId = null;
    private int bannerStyle = 0;
    private int screenWidth = 0;
    private int screenHeight = 0;
    int adWidth;
    int adHeight;
    /**
     * Refresh delay in milliseconds; replaced by the response duration times 1000 once an ad
     * loads.
     */
    private int refreshInterval = 35000;
    /**
     * Cleared by clicks and dismissals; while false, loaded responses become failures and no
     * refresh is scheduled. onShown sets it again.
     */
    private boolean active = true;
    BaseAdView adView;
    AdvertInfo adResponse;
    /**
     * False when a banner container is too small, which makes banner requests report failure
     * instead of loading.
     */
    boolean layoutValid = true;
    boolean networkAvailable = true;
    private boolean carousel = true;
    private boolean firstShow = true;
    /**
     * Lets only the first request() call load, and holds back startRefresh until then.
     */
    private boolean notYetRequested = true;
    private Handler refreshHandler;
    private Runnable refreshTask;
    /**
     * These handlers bind to the looper of the thread building the AdView, so it must be built on
     * a thread with a looper.
     */
    private Handler viewHandler = new AdViewHandler(this);
    private Handler renderHandler = new AdRenderHandler(this);
    O2OAdListener adListener;

    private AdView(Activity act, LinearLayout container, int type, int style, String adId) {
        super();
        this.activity = act;
        this.container = container;
        this.adType = type;
        this.bannerStyle = style;
        this.adId = adId;
        // The network check happens once here; networkAvailable is not updated later, so a view
        // built offline never requests.
        AdConfig.init(this.activity, this.adId);
        networkAvailable = AdNetworkCheck.isNetworkAvailable(act);
        
        screenWidth = act.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = act.getWindowManager().getDefaultDisplay().getHeight();
        refreshHandler = new Handler();
        refreshTask = new RefreshTask(this);

        switch (adType) {
            case AdConstants.TYPE_BANNER:
                adView = new WebBannerView(act, this);
                // The banner starts at zero size and gets its real size from AdRenderHandler when
                // an ad is shown.
                adView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                container.removeAllViews();
                container.addView(adView);

                int currentWidth = 0;
                int currentHeight = 0;

                // WRAP_CONTENT or MATCH_PARENT width counts as the full screen width and such a
                // height as 90 px; a fixed size uses the larger of measured and declared values.
                // Without layout params both stay 0 and fail the check below.
                if (container.getLayoutParams() != null) {
                    if (container.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                            || container.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                        currentWidth = screenWidth;
                    } else {
                        currentWidth = Math.max(container.getWidth(), container.getLayoutParams().width);
                    }

                    if (container.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
                            || container.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                        currentHeight = 90;
                    } else {
                        currentHeight = Math.max(container.getHeight(), container.getLayoutParams().height);
                    }
                }

                currentWidth = DisplayUtils.px2dip(act, currentWidth);
                currentHeight = DisplayUtils.px2dip(act, currentHeight);

                // Checked in dp: under 150 wide or 10 tall marks the layout invalid, yet a banner
                // size is still computed.
                if (currentWidth < 150 || currentHeight < 10) {
                    layoutValid = false;
                    Log.e("O2Omobi ad: ",
                            "当前广告容器layout尺寸过小，建议使用 android:layout_width=fill_parent, android:layout_height=wrap_content");
                }

                calculateBannerSize(currentWidth, bannerStyle);
                break;
            case AdConstants.TYPE_POPUP:
                adView = new DialogAd(act, this);
                int min = Math.min(screenHeight, screenWidth);
                // Popups are square, 580/640 of the shorter screen side; e.g. a 1080 px short side
                // gives 978 px before the dp conversion.
                int popupSize = (min * 580) / 640;
                this.adWidth = DisplayUtils.px2dip(act, popupSize);
                this.adHeight = adWidth;
                break;
            case AdConstants.TYPE_FULL_SCREEN:
                adView = new DialogAdView(act, this);
                calculateSize();
                break;
            case AdConstants.TYPE_OPEN_SCREEN:
                adView = new TimedDialogAdView(act, this);
                calculateSize();
                break;
        }
    }

    /**
     * Falls through from the requested style to smaller ones until one fits; e.g. a 500 dp width
     * with style 3 skips 728x90 and gets 468x60. Unknown styles start at the largest, and 320x50
     * is used whatever the width.
     */
    private void calculateBannerSize(int width, int style) {
        switch (style) {
            default:
            case AdConstants.BANNER_STYLE_THIRD: // 728x90
                if (width >= 728) {
                    this.adWidth = 728;
                    this.adHeight = 90;
                    break;
                }
            case AdConstants.BANNER_STYLE_SECOND: // 468x60
                if (width >= 468) {
                    this.adWidth = 468;
                    this.adHeight = 60;
                    break;
                }
            case AdConstants.BANNER_STYLE_FIRST: // 320x50
                this.adWidth = 320;
                this.adHeight = 50;
                break;
        }
    }

    public static AdView createBanner(Activity act, LinearLayout container, int style, String adId) {
        return new AdView(act, container, AdConstants.TYPE_BANNER, style,
                adId);
    }

    public static AdView createPopup(Activity act, String adId) {
        return new AdView(act, null, AdConstants.TYPE_POPUP, 0,
                adId);
    }

    public static AdView createFullScreen(Activity act, String adId) {
        return new AdView(act, null,
                AdConstants.TYPE_FULL_SCREEN, 0, adId);
    }

    public static AdView createOpenScreen(Activity act, String adId) {
        return new AdView(act, null,
                AdConstants.TYPE_OPEN_SCREEN, 0, adId);
    }

    /**
     * 设置全屏广告和开屏广告的尺寸
     */
    private void calculateSize() {
        adWidth = DisplayUtils.px2dip(activity, screenWidth);
        adHeight = DisplayUtils.px2dip(activity, screenHeight);
    }

    private void hideContent() {
        adView.setShakeEnabled(false);
    }

    /**
     * Replaces any pending refresh with one after refreshInterval, only for banners with carousel
     * on, still active and already requested.
     */
    final void startRefresh() {
        if (adType == AdConstants.TYPE_BANNER && carousel && active && !notYetRequested) {
            refreshHandler.removeCallbacks(refreshTask);
            refreshHandler.postDelayed(refreshTask, refreshInterval);
        }
    }

    /**
     * Clearing active also turns a load still in progress into a failure in onSuccess.
     */
    private void stopRefresh() {
        hideContent();
        active = false;
        refreshHandler.removeCallbacks(refreshTask);
    }

    @Override
    public final void onFailure() {
        viewHandler.sendEmptyMessage(1);
    }

    @Override
    public final void onSuccess(AdvertInfo data) {
        hideContent();
        // The loaded event is tracked even if the view has become inactive.
        new TrackLogSender(AdConstants.TRACK_ON_LOADED, data.getId(), activity);
        if (!active) {
            viewHandler.sendEmptyMessage(1);
            return;
        }

        adResponse = data;
        // The cast applies before the multiplication; e.g. a duration of 30 gives 30000 ms, and 0
        // makes the next refresh run with no delay.
        refreshInterval = (int) adResponse.getDuration() * 1000;

        switch (adType) {
            case AdConstants.TYPE_BANNER:
            case AdConstants.TYPE_POPUP:
            case AdConstants.TYPE_FULL_SCREEN:
            case AdConstants.TYPE_OPEN_SCREEN:
                viewHandler.sendEmptyMessage(AdConstants.MSG_LOAD_SUCCESS);
                break;
        }
    }

    @Override
    public final void onPageLoaded() {
        // AdRenderHandler renders on any code it receives.
        renderHandler.sendEmptyMessage(AdConstants.MSG_LOAD_PAGE_SUCCESS);
    }

    @Override
    public final void onShown() {
        active = true;
        // The first shown event only marks the view active, since AdRenderHandler schedules the
        // first refresh; later ones restart the timer.
        if (!firstShow) {
            startRefresh();
        }

        firstShow = false;
    }

    @Override
    public final void onClicked() {
        stopRefresh();
    }

    /**
     * Forwarded as the outside listener's onClick; AdWebViewClient calls it when it reports a
     * click.
     */
    @Override
    public final void onError() {
        if (adListener != null) {
            adListener.onClick();
        }
    }

    @Override
    public final void onDismissed() {
        stopRefresh();
        if (adListener != null) {
            adListener.onClose();
        }
    }

    /**
     * Turning carousel off stops later scheduling; a refresh already posted still runs.
     */
    public void isCraousel(boolean carousel) {
        this.carousel = carousel;
    }

    public void request() {
        // 判断网络是否可用
        if (!networkAvailable) {
            // Returning here leaves notYetRequested true.
            return;
        }
        // 防止重复请求
        if (!notYetRequested) {
            return;
        }

        switch (adType) {
            case AdConstants.TYPE_BANNER:
                if (layoutValid) {
                    new AdvertLoader(AdConstants.MSG_LOAD_AD, adWidth, adHeight, this, activity);
                } else {
                    if (adListener != null) {
                        adListener.onAdFailed();
                    }
                }
                break;
            case AdConstants.TYPE_POPUP:
                // Popups request a square of adWidth by adWidth.
                new AdvertLoader(AdConstants.MSG_OPEN_APP, adWidth, adWidth, this, activity);
                break;
            case AdConstants.TYPE_FULL_SCREEN:
                new AdvertLoader(AdConstants.MSG_FULL_SCREEN, adWidth, adHeight, this,
                        activity);
                break;
            case AdConstants.TYPE_OPEN_SCREEN:
                new AdvertLoader(AdConstants.MSG_OPEN_SCREEN, adWidth, adHeight, this,
                        activity);
                break;
        }
        // Set after the switch, so a banner with an invalid layout also counts as requested.
        notYetRequested = false;
    }

    public void setAdListener(O2OAdListener listener) {
        this.adListener = listener;
    }

}
