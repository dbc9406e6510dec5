/*
 * Stand-in for the AdsMogo ad-mediation SDK, which can't be had here:
 * screen density helpers.
 */
package com.adsmogo.util;

import android.app.Activity;

public class AdsMogoScreenCalc {
    public static double getDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().density;
    }

    public static int convertToScreenPixels(int dip, double density) {
        return (int) (dip * density);
    }
}
