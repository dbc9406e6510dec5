/*
 * Stand-in for the AdsMogo ad-mediation SDK, which can't be had here:
 * the banner host. A plain RelativeLayout that keeps its activity and a banner configuration (ad type 2); it downloads no configuration and rotates no ad networks.
 */
package com.adsmogo.adview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;

import java.lang.ref.WeakReference;

public class AdsMogoLayout extends RelativeLayout implements AdsMogoConfigInterface {
    private final WeakReference<Activity> activityReference;
    private final AdsMogoConfigCenter configCenter = new AdsMogoConfigCenter();

    public AdsMogoLayout(Activity activity, String appKey) {
        super(activity);
        activityReference = new WeakReference<Activity>(activity);
        configCenter.setAdType(2);
    }

    @Override
    public WeakReference<Activity> getActivityReference() {
        return activityReference;
    }

    @Override
    public AdsMogoConfigCenter getAdsMogoConfigCenter() {
        return configCenter;
    }

    @Override
    public void addMogoView(ViewGroup view, RelativeLayout.LayoutParams lp) {
        addView(view, lp);
    }

    public void clearThread() {
    }

    public static void clear() {
    }
}
