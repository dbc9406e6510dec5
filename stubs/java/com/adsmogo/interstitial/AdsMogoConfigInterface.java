/*
 * Stand-in for the AdsMogo ad-mediation SDK, which can't be had here:
 * what an adapter asks of its host.
 */
package com.adsmogo.interstitial;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;

import java.lang.ref.WeakReference;

public interface AdsMogoConfigInterface {
    WeakReference<Activity> getActivityReference();

    AdsMogoConfigCenter getAdsMogoConfigCenter();

    void addMogoView(ViewGroup view, RelativeLayout.LayoutParams lp);
}
