/*
 * Handles the network reply to an uploaded capture on the activity's thread. Only message 1 is
 * acted on: a 200 response with scan results picks a landing URL and reports a completed capture,
 * while an empty list or any other code calls the page's captureFailure script, reports a failed
 * capture and shows a toast.
 */
package com.zendeno.bot.ad;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zendeno.bot.ad.net.NetResponse;
import com.zendeno.bot.ad.data.AdData;

import java.util.ArrayList;

final class AdUploadHandler extends Handler {
    final AdActivity activity;

    AdUploadHandler(AdActivity act) {
	this.activity = act;
    }

    @Override
    public final void handleMessage(Message msg) {
	switch (msg.what) {
	case 1:
	    NetResponse response = (NetResponse) msg.obj;

	    switch (response.code) {
	    case AdConstants.RESPONSE_SUCCESS:
		// The data map is expected to hold an ArrayList of AdData under "scanInfos".
		ArrayList<AdData> scanInfos = (ArrayList<AdData>) response.data.get("scanInfos");
		if (scanInfos.size() > 0) {
		    // The first entry whose landing URL is neither empty nor the text "null" wins; if none
		    // qualifies url stays "".
		    String url = "";
		    // 取第一个有效的落地页地址
		    for (int i = 0; i < scanInfos.size(); i++) {
			AdData info = scanInfos.get(i);
			if (!TextUtils.isEmpty(info.getLandingUrl()) && !"null".equals(info.getLandingUrl())) {
			    url = info.getLandingUrl();
			    break;
			}
		    }
		    
		    // After this toast the capture is reported with url, even when url is "".
		    Toast.makeText(activity, "图片识别中，请稍候...", Toast.LENGTH_SHORT).show();

		    // 上报行为
		    AdActivity.reportCapture(activity, AdConstants.ACTION_CAPTURE_COMPLETE, activity.advertId,
			    url);
		} else {
		    activity.webView.loadUrl("javascript:captureFailure()");
		    AdActivity.reportCapture(activity, AdConstants.ACTION_CAPTURE_FAILED, activity.advertId, "0");
		    Toast.makeText(activity,"图片识别失败，请重试.",Toast.LENGTH_LONG).show();
		}

		break;
	    default:
		activity.webView.loadUrl("javascript:captureFailure()");
		AdActivity.reportCapture(activity, AdConstants.ACTION_CAPTURE_FAILED, activity.advertId, "0");
		// For non-200 codes the server's own message is shown.
		Toast.makeText(activity, response.message, Toast.LENGTH_LONG).show();
		break;
	    }
	    break;

	}
    }

}
