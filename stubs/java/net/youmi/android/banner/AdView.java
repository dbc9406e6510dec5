/*
 * Stand-in for the Youmi ad SDK (net.youmi.android), which can't be had here:
 * the banner view; it keeps the listener and loads nothing.
 */
package net.youmi.android.banner;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    private AdViewLinstener listener;

    public AdView(Context context, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdViewLinstener listener) {
        this.listener = listener;
    }
}
