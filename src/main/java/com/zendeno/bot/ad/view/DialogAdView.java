/*
 * A full-screen dialog ad: a WebView with a small top-right close button inside a VisibilityLayout
 * that reports window visibility back here. showDialogFor shows the dialog and may post a timed
 * dismiss; onHidden cancels that timer, and any visible report after the first since the last show
 * dismisses the dialog. Close button, timer and onShown all end in dialog.dismiss, whose listener
 * reports onDismissed.
 */
package com.zendeno.bot.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zendeno.bot.ad.AdWebViewClient;
import com.zendeno.bot.ad.util.AdAssets;
import com.zendeno.bot.ad.listener.AdEventListener;
import com.zendeno.bot.ad.listener.AdVisibilityListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 弹窗样式的广告, 带关闭按钮
 */
public final class DialogAdView extends BaseAdView implements AdVisibilityListener {
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread
     * constructing this view.
     */
    Handler handler = new DialogShakeHandler(this);
    Dialog dialog;
    WebView webView;
    private Handler mainHandler;
    private Runnable dismissTask;
    /**
     * Counts visible-window reports since the last showDialogFor; the AtomicInteger makes
     * increment-and-read one step.
     */
    private AtomicInteger dismissCount = new AtomicInteger(0);

    public DialogAdView(Activity context, AdEventListener adListener) {
        super(context);
        this.listener = adListener;
        this.mainHandler = new Handler(Looper.getMainLooper());
        webView = new WebView(context);
        webView.setWebChromeClient(new DialogChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(context, this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        VisibilityLayout layout = new VisibilityLayout(context, this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        ImageView closeButton = new ImageView(context);
        closeButton.setBackgroundDrawable(AdAssets.loadDrawable(getContext(), "oto_close_ad.png"));
        // 30 dp in pixels for the square close button; at density 3.0 this is 90 px.
        int closeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, activity.getResources().getDisplayMetrics());
        closeButton.setOnClickListener(new DialogCloseClickListener(this));

        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.addView(webView, webViewParams);

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(closeButton, closeParams);

        dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dismissTask = new DialogDismissTask(this);
    }

    @Override
    public final void loadUrl(String url) {
        // Cleared so the chrome client reports onPageLoaded once more when this page reaches 100%.
        loaded = false;
        webView.loadUrl(url);
    }

    public final void showDialogFor(double durationSeconds) {
        try {
            // Skips show when already showing; an exception from show is printed, and the timer is
            // still set up below.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset so the first visible report after this show does not count as a repeat.
        dismissCount.set(0);
        if (durationSeconds > 0) {
            // Seconds to milliseconds, truncated: 2.5 becomes 2500 ms. Zero or a negative duration
            // posts nothing, leaving the dialog up until closed another way.
            mainHandler.postDelayed(dismissTask, (int) (durationSeconds * 1000));
        }
    }

    @Override
    public final void onShown() {
        // 多次回调兼容处理
        if (dismissCount.incrementAndGet() > 1) {
            // The first report after a show brings the count to 1 and is ignored; a second, as
            // when the window is hidden and shown again, reaches 2 and dismisses.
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
        // Removes a pending timed dismiss, so once hidden the timer no longer closes the dialog.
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
