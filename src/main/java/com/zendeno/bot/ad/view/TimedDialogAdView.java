/*
 * A full-screen dialog ad with no close button that the back key cannot cancel; showDialog shows
 * it and schedules a dismiss five seconds later on the main thread. A VisibilityLayout reports
 * window visibility: onHidden cancels that dismiss, and any visible report after the first since
 * the last show dismisses the dialog at once. The dismiss listener reports onDismissed.
 */
package com.zendeno.bot.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zendeno.bot.ad.AdWebViewClient;
import com.zendeno.bot.ad.listener.AdEventListener;
import com.zendeno.bot.ad.listener.AdVisibilityListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 弹窗样式的广告, 不允许手动取消
 */
public final class TimedDialogAdView extends BaseAdView implements AdVisibilityListener {
    /**
     * Bound to the Looper of the thread that builds this view.
     */
    Handler handler = new TimedDialogShakeHandler(this);
    Dialog dialog;
    WebView webView;
    private Handler mainHandler;
    private Runnable dismissTask;
    private AtomicInteger dismissCount = new AtomicInteger(0);

    public TimedDialogAdView(Activity context, AdEventListener adListener) {
        super(context);
        this.listener = adListener;
        this.mainHandler = new Handler(Looper.getMainLooper());
        webView = new WebView(context);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(context, this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        VisibilityLayout layout = new VisibilityLayout(context, this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.addView(webView, webViewParams);

        dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // With this false the back key does not cancel the dialog, so the timed task is the usual
        // way it closes.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new TimedDialogDismissListener(this));
        dismissTask = new TimedDialogDismissTask(this);
    }

    @Override
    public final void loadUrl(String url) {
        // Cleared so onPageLoaded can be reported once for the new page.
        loaded = false;
        webView.loadUrl(url);
    }

    public final void showDialog() {
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissCount.set(0);
        // Five seconds from this call, unless onHidden removes the task first.
        mainHandler.postDelayed(dismissTask, 5 * 1000);
    }

    @Override
    public final void onShown() {
        // 多次回调兼容处理
        if (dismissCount.incrementAndGet() > 1) {
            // The count, reset to 0 by showDialog, reaches 2 on the second visible report, as when
            // the window is hidden and shown again, and the dialog is then dismissed.
            try {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onHidden() {
        // Removes the pending five-second dismiss while the window is not visible.
        mainHandler.removeCallbacks(dismissTask);
    }

    // --------------------------------------------------------------------------------------------
    // implements

    @Override
    public final Handler getHandler() {
        return handler;
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != View.VISIBLE) {
            // 不可见时关闭摇一摇
            setShakeEnabled(false);
        }
    }

}
