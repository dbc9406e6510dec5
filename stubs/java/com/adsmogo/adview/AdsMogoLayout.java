/*
 * Stand-in for the AdsMogo ad-mediation SDK's banner host (com.adsmogo.adview.AdsMogoLayout),
 * which can't be had here. A plain RelativeLayout: it downloads no configuration and rotates no
 * ad networks.
 */
package com.adsmogo.adview;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdsMogoLayout extends RelativeLayout {
    public AdsMogoLayout(Activity activity, String appKey) {
        super(activity);
    }

    public void clearThread() {
    }

    public static void clear() {
    }
}
