/*
 * A banner ad made of one transparent WebView that fills this view. WebLoadProgressClient reports
 * onPageLoaded when a load completes, WebShakeHandler handles shake messages, and a visible window
 * is reported to the event listener as onShown.
 */
package com.zendeno.bot.ad.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zendeno.bot.ad.AdWebViewClient;
import com.zendeno.bot.ad.listener.AdEventListener;

/**
 * 基于WebView的广告视图
 */
public final class WebBannerView extends BaseAdView {

    /**
     * Bound to the Looper of the thread that constructs the banner, since the no-argument Handler
     * constructor is used.
     */
    Handler handler = new WebShakeHandler(this);
    WebView webView;

    public WebBannerView(Activity context, AdEventListener listener) {
        super(context);
        this.listener = listener;
        webView = new WebView(context);
        webView.setWebChromeClient(new WebLoadProgressClient(this));
        webView.setWebViewClient(new AdWebViewClient(context, this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Gives the WebView focus at creation; the chrome client requests it again once the page
        // finishes.
        webView.requestFocus();
        webView.getSettings().setDomStorageEnabled(true);
        // 透明
        webView.setBackgroundColor(Color.TRANSPARENT);
        // setLayerType was added in API 11 (Honeycomb), so the call is guarded for older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 使用软件渲染
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webView, layoutParams);
    }


    @Override
    public final void loadUrl(String url) {
        // Reset so the chrome client reports onPageLoaded again, once, for this new page.
        loaded = false;
        webView.loadUrl(url);
    }

    @Override
    public final Handler getHandler() {
        return handler;
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The listener comes from the constructor and may be null.
        if (listener != null) {
            if (visibility == View.VISIBLE) {
                listener.onShown();
            } else {
                listener.onClicked();
            }
        }
    }
}
