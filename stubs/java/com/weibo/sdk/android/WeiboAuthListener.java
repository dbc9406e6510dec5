/*
 * Stand-in for the Sina Weibo SDK (com.weibo.sdk.android), which can't be had here:
 * the sign-in listener, with the members the share screen implements.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onError(WeiboDialogError e);

    void onCancel();

    void onWeiboException(WeiboException e);
}
