/*
 * An in-app browser view: a WebView fills the area above a bottom toolbar of five image buttons
 * (back, forward, refresh, open externally, close), with a thin horizontal progress bar laid over
 * its top edge. The chrome client drives that progress bar, and each button's click listener
 * reaches back into the package-visible webView and progressBar fields. Shake detection from the
 * base view is switched off at the end of construction.
 */
package com.zendeno.bot.ad.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zendeno.bot.ad.AdWebViewClient;
import com.zendeno.bot.ad.util.AdAssets;

/**
 * 浏览器
 */
public final class BrowserAdView extends BaseAdView {

    WebView webView;
    ProgressBar progressBar;
    View backButton;
    View forwardButton;
    View refreshButton;
    View jumpButton;
    View closeButton;
    /**
     * The listeners are built in field initializers, so they exist before the constructor body
     * hands them to createButton.
     */
    private View.OnClickListener backListener = new BackClickListener(this);
    private View.OnClickListener forwardListener = new ForwardClickListener(this);
    private View.OnClickListener refreshListener = new RefreshClickListener(this);
    private View.OnClickListener jumpListener = new JumpClickListener(this);
    private View.OnClickListener closeListener = new CloseClickListener(this);
    private RelativeLayout contentLayout;
    private LinearLayout toolbar;

    public BrowserAdView(Activity activity) {
        super(activity);
        this.contentLayout = new RelativeLayout(this.getContext());

        webView = new WebView(getContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(activity, this));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocus();
        webView.getSettings().setDomStorageEnabled(true);

        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new  LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toolbar = new LinearLayout(getContext());
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        // Five buttons of weight 1 against a sum of 5 share the toolbar width equally.
        toolbar.setWeightSum(5.0f);
        BitmapDrawable bgDrawable = AdAssets.loadDrawable(getContext(), "oto_buttom_tool_bg.png");
        toolbar.setBackgroundDrawable(bgDrawable);
        // Converts 40 dp to pixels for the square icon size; at a density of 2.0 this is 80 px.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources().getDisplayMetrics());
        int height = width;

        backButton = createButton("oto_back_normal.png","oto_back_pressed.png", width, height, backListener);
        forwardButton = createButton("oto_forward_normal.png","oto_forward_pressed.png", width, height, forwardListener);
        refreshButton = createButton("oto_refresh_normal.png","oto_refresh_pressed.png", width, height, refreshListener);
        jumpButton = createButton("oto_jump_normal.png","oto_jump_pressed.png", width, height, jumpListener);
        closeButton = createButton("oto_close_normal.png","oto_close_pressed.png", width, height, closeListener);

        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.weight = 1.0f;
        toolbar.addView(backButton, buttonLayoutParams);
        toolbar.addView(forwardButton, buttonLayoutParams);
        toolbar.addView(refreshButton, buttonLayoutParams);
        toolbar.addView(jumpButton, buttonLayoutParams);
        toolbar.addView(closeButton, buttonLayoutParams);

        RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toolbarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // This id is what the ABOVE rule on the WebView refers to; the two must match.
        toolbar.setId(1);
        contentLayout.addView(toolbar, toolbarParams);

        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Without this rule the full-height WebView, added after the toolbar, would cover it.
        webViewParams.addRule(RelativeLayout.ABOVE, 1);
        contentLayout.addView(webView, webViewParams);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Height is 8 dp rounded to the nearest pixel: at density 2.0, 2.0 * 8 + 0.5 = 16.5,
        // truncated to 16 px.
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (dm.density * 8 + 0.5f));
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Added last, so it draws on top of the WebView across its top edge.
        contentLayout.addView(progressBar, progressParams);

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(contentLayout, contentParams);

        // Stops the detector and clears the flag, so later setShakeEnabled calls have no effect on
        // this view.
        disableShake();
    }

    /**
     * Centres a fixed-size ImageView inside its own RelativeLayout, so the returned wrapper
     * stretches to its toolbar share while the icon keeps its size; clicks are taken by the image.
     */
    private View createButton(String normal,String pressed, int width, int height, View.OnClickListener listener) {
        RelativeLayout layout = new RelativeLayout(this.getContext());
        ImageView button = new ImageView(this.getContext());

        StateListDrawable stateListDrawable = new StateListDrawable();
        BitmapDrawable normalDrawable = AdAssets.loadDrawable(getContext(), normal);
        BitmapDrawable pressedDrawable = AdAssets.loadDrawable(getContext(), pressed);
        // A StateListDrawable uses the first state set that matches, so the empty set, which
        // matches every state, must come last; pressed or selected shows the pressed image.
        stateListDrawable.addState(new int[] {android.R.attr.state_pressed }, pressedDrawable);
        stateListDrawable.addState(new int[] {android.R.attr.state_selected }, pressedDrawable);
        stateListDrawable.addState(new int[] {}, normalDrawable);
        button.setBackgroundDrawable(stateListDrawable);
        button.setOnClickListener(listener);
        RelativeLayout.LayoutParams lp = new  RelativeLayout.LayoutParams(width, height);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(button, lp);
        return layout;
    }

    @Override
    public final void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public final void onClosed() {
        // Hides the toolbar only; the WebView and its page stay.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public final Handler getHandler() {
        // Returns a new Handler on each call, bound to the calling thread's Looper and without a
        // handleMessage override, so a message sent to it is not acted on.
        return new Handler();
    }
}
