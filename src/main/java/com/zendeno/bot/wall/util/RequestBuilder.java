package com.zendeno.bot.wall.util;

import android.content.Context;
import android.os.Build;

import com.zendeno.bot.ad.util.AdConfig;
import com.zendeno.bot.ad.util.DeviceInfo;
import com.zendeno.bot.wall.model.ConversionRequest;

/**
 * 转化请求对象推建立
 */
public final class RequestBuilder {

    /**
     *
     * @param context 上下文环境
     * @param advertId 广告ID
     * @param sessionId 会话的唯一ID
     * @param value 转化事件代码
     * @return 创建的请求对象
     */
    public static ConversionRequest buildRequest(Context context,
            String advertId, String sessionId, int value) {

        ConversionRequest request = new ConversionRequest();
        DeviceInfo deviceInfo = DeviceInfo.from(context);

        request.setAdvertId(advertId);
        request.setApiKey(AdConfig.getApiKey(context));
        request.setDateCreation(System.currentTimeMillis());
        request.setOpenudid(deviceInfo.getOpenudid());
        request.setSessionId(sessionId);
        request.setValue(value);
        request.setExtraData(AdConfig.getString(context, "extraData",
                ""));

        com.zendeno.bot.wall.model.DeviceInfo device = new com.zendeno.bot.wall.model.DeviceInfo();
        device.setCountryCode(deviceInfo.getCountryCode());
        device.setDeviceBrand(Build.BRAND);
        device.setImei(deviceInfo.getImei());
        device.setImsi(deviceInfo.getImsi());
        device.setIp(deviceInfo.getIp());
        device.setLanguage(deviceInfo.getLanguage());
        device.setLatitude(deviceInfo.getLatitude());
        device.setLongitude(deviceInfo.getLongitude());
        device.setMac(deviceInfo.getMac());
        device.setModel(Build.MODEL);
        device.setNetworkingMode(DeviceInfo.getNetworkingMode());
        device.setOsVersion(Build.VERSION.RELEASE);
        device.setPlatform("Android");
        device.setSdkVersion("3.1.2");
        device.setTimezone(deviceInfo.getTimezone());
        device.setImei(DeviceInfo.getDeviceImei());
        device.setAdSource(DeviceInfo.getAdSource());
        device.setAdSource("OfferWallSdk");

        request.setDeviceInfo(device);

        return request;
    }
}
