/*
 * Stand-in for the Youmi ad SDK (net.youmi.android), which can't be had here:
 * banner sizes.
 */
package net.youmi.android.banner;

public class AdSize {
    public static final AdSize SIZE_320x50 = new AdSize();

    private AdSize() {
    }
}
