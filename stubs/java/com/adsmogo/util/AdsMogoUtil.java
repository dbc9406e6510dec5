/*
 * Stand-in for the AdsMogo ad-mediation SDK, which can't be had here:
 * its settings.
 */
package com.adsmogo.util;

public class AdsMogoUtil {
    public static boolean isAdwoSplashSD = false;
}
