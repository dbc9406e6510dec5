/*
 * Sends one tracking record for an advert, including the id of the advert currently shown, and
 * passes the server's answer to the callback. The constructor gathers the API key and the same
 * device snapshot the ad request uses and serialises it with TrackLog.toTrackJson. It then starts
 * a DistinguishTask on a new thread and returns before the reply arrives. Any exception while
 * building the record is caught and reported as onFailure, and the callback may be null.
 */
package com.zendeno.bot.ad;

import android.content.Context;
import android.os.Build;

import com.zendeno.bot.ad.data.DeviceInfo;
import com.zendeno.bot.ad.data.TrackLog;
import com.zendeno.bot.ad.listener.AdListener;
import com.zendeno.bot.ad.util.AdConfig;
import com.zendeno.bot.ad.util.DeviceInfoProvider;

final class DistinguishSender {
    public DistinguishSender(int logType, String advertId, String currentId, AdListener callback, Context context) {
        try {
            String apiKey = AdConfig.getApiKey(context);
            DeviceInfoProvider provider = DeviceInfoProvider.from(context);

            TrackLog trackLog = new TrackLog();
            trackLog.setValue(logType);
            trackLog.setApiKey(apiKey);
            trackLog.setAdvertId(advertId);
            trackLog.setAdSource("AdsExampleNet");
            // Integer division turns milliseconds into whole seconds, as in the ad request.
            trackLog.setDateCreation(System.currentTimeMillis() / 1000);

            DeviceInfo deviceInfo = new DeviceInfo();

            trackLog.setDeviceInfo(deviceInfo);
            // currentAdvertId appears only in toTrackJson output, because TrackLog.toString leaves
            // it out, so the toTrackJson call below is what sends it.
            trackLog.setCurrentAdvertId(currentId);

            deviceInfo.setImei(provider.getImei());
            deviceInfo.setMacAddress(provider.getMacAddress());
            deviceInfo.setIpAddress(provider.getIpAddress());
            deviceInfo.setPlatform("Android");
            deviceInfo.setSdkVersion("3.1.2");
            deviceInfo.setDeviceBrand(Build.BRAND);
            deviceInfo.setOsVersion(Build.VERSION.RELEASE);
            deviceInfo.setLatitude(provider.getLatitude());
            deviceInfo.setLongitude(provider.getLongitude());
            deviceInfo.setImsi(provider.getImsi());
            deviceInfo.setOpenudid(provider.getOpenudid());
            deviceInfo.setNet(DeviceInfoProvider.getNetworkType());
            deviceInfo.setWidth(DeviceInfoProvider.getScreenWidth());
            deviceInfo.setHeight(DeviceInfoProvider.getScreenHeight());
            deviceInfo.setChannel(provider.getChannel());
            deviceInfo.setLanguage(provider.getLanguage());
            deviceInfo.setCountryCode(provider.getCountryCode());
            deviceInfo.setTimezone(provider.getTimezone());
            deviceInfo.setModel(Build.MODEL);
            deviceInfo.setMcc(provider.getMcc());
            deviceInfo.setMnc(provider.getMnc());
            deviceInfo.setLac(provider.getLac());
            deviceInfo.setCid(provider.getCid());

            String trackParams = trackLog.toTrackJson();

            (new Thread(new DistinguishTask(this, trackParams, callback))).start();
        } catch (Exception e) {
            // Failures here are reported on the caller's thread, while results from the task
            // arrive on the worker thread.
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
