/*
 * Builds one ad request from the API key, the requested size and show type, and a snapshot of
 * device, network and location data. It serialises the request with AdRequest.toString and hands
 * the result to an AdvertLoadTask on a new thread. All the work happens in the constructor, which
 * returns as soon as that thread starts, and the result arrives later through the callback on that
 * thread. Exceptions from the config or device lookups are not caught here, so they reach the
 * caller and the callback is never called.
 */
package com.zendeno.bot.ad;

import android.content.Context;
import android.os.Build;

import com.zendeno.bot.ad.data.AdRequest;
import com.zendeno.bot.ad.data.DeviceInfo;
import com.zendeno.bot.ad.listener.AdListener;
import com.zendeno.bot.ad.util.AdConfig;
import com.zendeno.bot.ad.util.AdLogger;
import com.zendeno.bot.ad.util.DeviceInfoProvider;

final class AdvertLoader {

    public AdvertLoader(int adShowType, int width, int height, AdListener callback, Context context) {
        String apiKey = AdConfig.getApiKey(context);
        DeviceInfoProvider provider = DeviceInfoProvider.from(context);

        AdRequest request = new AdRequest();
        request.setApiKey(apiKey);
        request.setShowType(adShowType);
        request.setAdSource("AdsExampleNet");
        // Integer division drops the milliseconds, so 12,345 ms becomes 12 seconds.
        request.setDateCreation(System.currentTimeMillis() / 1000);

        // Width and height are joined with an asterisk, so 320 and 50 give "320*50".
        String advertSize = width + "*" + height;
        request.setAdvertSize(advertSize);

        DeviceInfo deviceInfo = new DeviceInfo();

        // Only the reference is stored, so the fields set below still appear in the output,
        // because the JSON is built later by toString.
        request.setDeviceInfo(deviceInfo);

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

        String params = request.toString();

        AdLogger.log("params--" + params);

        (new Thread(new AdvertLoadTask(this, params, callback))).start();
    }
}
