/*
 * Posts one tracking body to the server on a worker thread and only logs the reply; errors are
 * printed and swallowed, so callers learn nothing of the outcome.
 */
package com.zendeno.bot.ad;

import com.zendeno.bot.ad.util.AdLogger;
import com.zendeno.bot.ad.util.HttpClient2;
import com.zendeno.bot.ad.util.HttpResponse2;

final class TrackLogTask implements Runnable {

    final TrackLogSender loader;
    final String params;

    TrackLogTask(TrackLogSender loader, String params) {
        this.loader = loader;
        this.params = params;
    }

    @Override
    public final void run() {
        try {
            // The body is encoded with the platform's default charset.
            HttpResponse2 response = HttpClient2.post("http://ad.adserver.example/request_advert_track_log", params.getBytes());
            AdLogger.log("log result--" + response.body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
