/*
 * Posts a tracking body built by DistinguishSender and reports the outcome to an optional listener
 * on the worker thread. On a mapped success status with a non-empty body, it reads "code" and
 * "url". Code 200 yields an AdvertInfo whose only field is that url, set as its request URL, and
 * any other code yields onFailure. Every listener call is guarded against null.
 */
package com.zendeno.bot.ad;

import android.text.TextUtils;

import com.zendeno.bot.ad.data.AdvertInfo;
import com.zendeno.bot.ad.listener.AdListener;
import com.zendeno.bot.ad.util.AdLogger;
import com.zendeno.bot.ad.util.HttpClient2;
import com.zendeno.bot.ad.util.HttpResponse2;

import org.json.JSONObject;

final class DistinguishTask implements Runnable {

    final DistinguishSender loader;
    final String params;
    final AdListener listener;

    DistinguishTask(DistinguishSender loader, String params, AdListener listener) {
        this.loader = loader;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            HttpResponse2 response = HttpClient2.post("http://ad.adserver.example/record_shanpai_info", params.getBytes());
            AdLogger.log("distinguish log--" + response.body);
            // As in the ad load task, the status is a one-based index into ResponseCodeMap. An
            // out-of-range status throws and becomes onFailure, and mapped values other than 1 or
            // 2 end without a callback.
            switch (ResponseCodeMap.codes[response.statusCode - 1]) {
                case 1:
                    if (TextUtils.isEmpty(response.body)) {
                        throw new Exception("返回结果数据为空");
                    }
                    JSONObject json = new JSONObject(response.body);
                    int code = json.optInt("code");
                    // A missing key gives an empty string here and 0 for code, which takes the
                    // failure branch.
                    String url = json.optString("url");

                    AdvertInfo advertInfo = new AdvertInfo();
                    advertInfo.setRequestUrl(url);

                    if (code == 200) {
                        if (listener != null) {
                            listener.onSuccess(advertInfo);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                    break;

                case 2:
                    if (listener != null) {
                        listener.onFailure();
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }
}
