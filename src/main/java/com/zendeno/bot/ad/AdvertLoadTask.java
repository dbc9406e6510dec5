/*
 * Posts a prepared ad-request body to the ad server on whichever thread runs it, then turns the
 * reply into an AdvertInfo and reports it through the AdListener. The HTTP status is first mapped
 * through ResponseCodeMap: one mapped value leads to JSON parsing and another to a plain failure.
 * Any exception along the way ends in onFailure, including a parse error or an out-of-range table
 * index. The listener is called on this worker thread, not on the caller's thread.
 */
package com.zendeno.bot.ad;

import android.text.TextUtils;

import com.zendeno.bot.ad.data.AdvertInfo;
import com.zendeno.bot.ad.listener.AdListener;
import com.zendeno.bot.ad.util.AdLogger;
import com.zendeno.bot.ad.util.HttpClient2;
import com.zendeno.bot.ad.util.HttpResponse2;

import org.json.JSONObject;

final class AdvertLoadTask implements Runnable {

    final AdvertLoader loader;
    final String params;
    final AdListener listener;

    AdvertLoadTask(AdvertLoader loader, String params, AdListener listener) {
        this.loader = loader;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            HttpResponse2 response = HttpClient2.post("http://ad.adserver.example/request_advert", params.getBytes());
            AdLogger.log("result--" + response.body);
            // The status code is used as a one-based index, so a status of 0, or one past the
            // table's end, throws and reaches the catch below. Any mapped value other than 1 or 2
            // ends the task without calling the listener.
            switch (ResponseCodeMap.codes[response.statusCode - 1]) {
                case 1:
                    if (TextUtils.isEmpty(response.body)) {
                        throw new Exception("返回结果数据为空");
                    }
                    JSONObject json = new JSONObject(response.body);
                    AdvertInfo advertInfo = new AdvertInfo();

                    // optInt, optLong and optString return 0 or an empty string for missing keys.
                    // A reply without "code" therefore counts as 0 and leads to onFailure.
                    int code = json.optInt("code");
                    long duration = json.optLong("duration_show");
                    String id = json.optString("_id");
                    String redirectUrl = json.optString("redirect_url");
                    String requestUrl = json.optString("request_url");
                    String type = json.optString("type");
                    int clickAction = json.optInt("click_action");
                    int shake = json.optInt("shake");

                    advertInfo.setId(id);
                    advertInfo.setRedirectUrl(redirectUrl);
                    advertInfo.setRequestUrl(requestUrl);
                    advertInfo.setType(type);
                    advertInfo.setClickAction(clickAction);
                    advertInfo.setDuration(duration);
                    advertInfo.setShake(shake);

                    if (code == 200) {
                        listener.onSuccess(advertInfo);
                    } else {
                        listener.onFailure();
                    }
                    break;

                case 2:
                    listener.onFailure();
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure();
        }
    }
}
