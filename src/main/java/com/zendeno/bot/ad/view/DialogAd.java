/*
 * Full-screen translucent dialog that shows a square WebView ad with a close button in its
 * top-right corner. The constructor builds the whole view tree once; showAd opens the dialog and
 * optionally starts an auto-close timer, while the visibility callbacks cancel the timer or
 * dismiss the dialog. All dismiss paths (close button, timer, repeated show) go through the same
 * Dialog, whose dismiss listener forwards the event to the AdEventListener.
 */
package com.zendeno.bot.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendeno.bot.ad.AdWebViewClient;
import com.zendeno.bot.ad.util.AdAssets;
import com.zendeno.bot.ad.util.DeviceInfo;
import com.zendeno.bot.ad.listener.AdEventListener;
import com.zendeno.bot.ad.listener.AdVisibilityListener;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogAd extends BaseAdView implements AdVisibilityListener {
    /**
     * Counts onShown calls since the last showAd; atomic so the check-and-increment is a single
     * step.
     */
    private AtomicInteger showCount = new AtomicInteger(0);
    Handler uiHandler = new ShakeHandler(this);
    Dialog dialog;
    WebView webView;
    /**
     * Main-looper handler that runs closeTask after the timeout given to showAd.
     */
    private Handler timerHandler;
    private Runnable closeTask;
    public DialogAd(Activity activity, AdEventListener listener) {
        super(activity);
        this.listener = listener;
        timerHandler = new Handler(Looper.getMainLooper());
        DeviceInfo.init(activity);
        // Side of the square ad area: 580/640 of the shorter screen edge, with integer division.
        // For a 720x1280 screen, 580*720 = 417600, and 417600/640 = 652 px.
        int webViewSize = (580 * Math.min( DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight())) / 640;        
        webView = new WebView(activity);
        webView.setWebChromeClient(new LoadProgressClient(this));
        webView.setWebViewClient(new AdWebViewClient(activity, this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        RelativeLayout container = new RelativeLayout(activity);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);        
        // The WebView and close button live inside this layout, which reports visibility changes
        // back to this object through AdVisibilityListener.
        VisibilityLayout visibilityLayout = new VisibilityLayout(activity, this);        
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(webViewSize, webViewSize);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(visibilityLayout, containerParams);        
        ImageView closeButton = new ImageView(activity);
        BitmapDrawable backgroundDrawable = AdAssets.loadDrawable(getContext(), "oto_close_ad.png");
        // Converts 30 dp to pixels for the close button's width and height, so it keeps the same
        // physical size across screen densities.
        int closeButtonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, activity.getResources().getDisplayMetrics());
        closeButton.setBackgroundDrawable(backgroundDrawable);
        closeButton.setOnClickListener(new PopupCloseClickListener(this));
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        visibilityLayout.addView(webView, webViewParams);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        visibilityLayout.addView(closeButton, closeButtonParams);
        dialog = new Dialog(activity, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(container);
        dialog.setOnDismissListener(new DismissListener(this));
        // Created once so onHidden can remove the exact Runnable that showAd posted.
        closeTask = new DismissRunnable(this);
    }

    @Override
    public final void onShown() {
        // The first onShown after showAd is let through; the second and any later one dismiss the
        // dialog. showAd sets the count back to 0.
        if(showCount.incrementAndGet() > 1){
            try{
                if(dialog != null ){
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Timeout is in seconds; 0 or a negative value means no auto-close. For 2.5 the close task is
     * posted after 2500 ms; the int cast drops any fraction of a millisecond.
     */
    public final void showAd(double timeout) {
        try{
        // Skipping show() when already showing lets showAd be called again just to reset the
        // counter and add a timer.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showCount.set(0);
        if (timeout > 0) {
            timerHandler.postDelayed(closeTask, (int) (timeout * 1000));
        }
    }

    @Override
    public final void loadUrl(String url) {
        // Cleared before loading so the loaded flag describes the new page rather than the one
        // shown before.
        loaded = false;
        webView.loadUrl(url);
    }

    @Override
    public final void onHidden() {
        // Cancels a pending auto-close; removing a Runnable that was never posted has no effect.
        timerHandler.removeCallbacks(closeTask);
    }

    @Override
    public final Handler getHandler() {
        return uiHandler;
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Shake handling is turned off whenever the window becomes INVISIBLE or GONE; nothing here
        // turns it back on.
        if (visibility != View.VISIBLE) {
            setShakeEnabled(false);
        }
    }
}
