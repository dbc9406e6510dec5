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
        DeviceInfoProvider deviceInfo = DeviceInfoProvider.from(context);

        AdRequest request = new AdRequest();
        request.setApiKey(apiKey);
        request.setShowType(adShowType);
        request.setAdSource("AdsExampleNet");
        request.setDateCreation(System.currentTimeMillis() / 1000);

        String advertSize = width + "*" + height;
        request.setAdvertSize(advertSize);

        DeviceInfo deviceInfo2 = new DeviceInfo();

        request.setDeviceInfo(deviceInfo2);

        deviceInfo2.setImei(deviceInfo.getImei());
        deviceInfo2.setMacAddress(deviceInfo.getMacAddress());
        deviceInfo2.setIpAddress(deviceInfo.getIpAddress());
        deviceInfo2.setPlatform("Android");
        deviceInfo2.setSdkVersion("3.1.2");
        deviceInfo2.setDeviceBrand(Build.BRAND);
        deviceInfo2.setOsVersion(Build.VERSION.RELEASE);
        deviceInfo2.setLatitude(deviceInfo.getLatitude());
        deviceInfo2.setLongitude(deviceInfo.getLongitude());
        deviceInfo2.setImsi(deviceInfo.getImsi());
        deviceInfo2.setOpenudid(deviceInfo.getOpenudid());
        deviceInfo2.setNet(DeviceInfoProvider.getNetworkType());
        deviceInfo2.setWidth(DeviceInfoProvider.getScreenWidth());
        deviceInfo2.setHeight(DeviceInfoProvider.getScreenHeight());
        deviceInfo2.setChannel(deviceInfo.getChannel());
        deviceInfo2.setLanguage(deviceInfo.getLanguage());
        deviceInfo2.setCountryCode(deviceInfo.getCountryCode());
        deviceInfo2.setTimezone(deviceInfo.getTimezone());
        deviceInfo2.setModel(Build.MODEL);
        deviceInfo2.setMcc(deviceInfo.getMcc());
        deviceInfo2.setMnc(deviceInfo.getMnc());
        deviceInfo2.setLac(deviceInfo.getLac());
        deviceInfo2.setCid(deviceInfo.getCid());

        String params = request.toString();

        AdLogger.log("params--" + params);

        (new Thread(new AdvertLoadTask(this, params, callback))).start();
    }
}
