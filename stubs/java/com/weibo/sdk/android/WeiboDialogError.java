/*
 * Stand-in for the Sina Weibo SDK (com.weibo.sdk.android), which can't be had here:
 * an error of the sign-in dialog.
 */
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
    public WeiboDialogError(String message) {
        super(message);
    }
}
