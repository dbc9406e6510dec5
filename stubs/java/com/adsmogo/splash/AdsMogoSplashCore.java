/*
 * Stand-in for the AdsMogo ad-mediation SDK, which can't be had here:
 * the splash core; counting a click does nothing here.
 */
package com.adsmogo.splash;

import com.adsmogo.model.obj.Ration;

public class AdsMogoSplashCore {
    public void countClick(Ration ration) {
    }
}
