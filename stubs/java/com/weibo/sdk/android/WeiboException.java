/*
 * Stand-in for the Sina Weibo SDK (com.weibo.sdk.android), which can't be had here:
 * an error answered by the microblog service.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {
    public WeiboException(String message) {
        super(message);
    }
}
