/*
 * Stand-in for the Sina Weibo SDK (com.weibo.sdk.android.net), which can't be had here:
 * the listener of an API request.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

public interface RequestListener {
    void onComplete(String response);

    void onIOException(IOException e);

    void onError(WeiboException e);
}
