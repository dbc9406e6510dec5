/*
 * Container that turns its window's visibility changes into onShown and onHidden calls on the
 * listener passed in.
 */
package com.zendeno.bot.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendeno.bot.ad.listener.AdVisibilityListener;

/**
 * WebView的显示可见性改变监听容器
 */
public final class VisibilityLayout extends RelativeLayout {
    private AdVisibilityListener listener;

    public VisibilityLayout(Context context, AdVisibilityListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            // Only VISIBLE counts as shown; INVISIBLE and GONE both call onHidden, and with no
            // listener nothing is reported.
            if (visibility == View.VISIBLE) {
                listener.onShown();
            } else {
                listener.onHidden();
            }
        }

    }
}
