/*
 * Handles the two results posted by AdActivityListener on the activity's thread. A non-empty URL
 * is stored in the activity's intent and loaded into its web view; a failure shows a long toast.
 */
package com.zendeno.bot.ad;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

final class AdActivityMessageHandler extends Handler {
    final AdActivity activity;

    AdActivityMessageHandler(AdActivity act) {
        this.activity = act;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case AdConstants.MSG_SHOW_SUCCESS: // 成功展示
                String url = (String) msg.obj;
                if (!TextUtils.isEmpty(url)) {
                    // The URL is kept as the "url" extra next to the page being shown.
                    activity.getIntent().putExtra("url", url);
                    activity.webView.loadUrl(url);
                }
                break;

            case AdConstants.MSG_SHOW_FAILED:
                Toast.makeText(activity, "图片识别失败，请重试.", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
