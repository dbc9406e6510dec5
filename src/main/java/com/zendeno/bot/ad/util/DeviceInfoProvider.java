package com.zendeno.bot.ad.util;

import android.content.Context;

/**
 * 广告请求用的设备信息，取自 DeviceInfo
 */
public final class DeviceInfoProvider {

    private final DeviceInfo info;

    private DeviceInfoProvider(DeviceInfo info) {
        this.info = info;
    }

    public static DeviceInfoProvider from(Context context) {
        // Runs DeviceInfo initialisation if it has not happened yet; every call wraps the same
        // shared instance.
        return new DeviceInfoProvider(DeviceInfo.from(context));
    }

    /**
     * These static getters do not initialise DeviceInfo; before from() they return an empty string
     * or 0.
     */
    public static String getNetworkType() {
        return DeviceInfo.getNetworkingMode();
    }

    public static int getScreenWidth() {
        return DeviceInfo.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DeviceInfo.getScreenHeight();
    }

    public String getImei() {
        return info.getImei();
    }

    public String getMacAddress() {
        return info.getMac();
    }

    public String getIpAddress() {
        return info.getIp();
    }

    public String getImsi() {
        return info.getImsi();
    }

    public String getOpenudid() {
        return info.getOpenudid();
    }

    public String getChannel() {
        return info.getChannel();
    }

    public String getLanguage() {
        return info.getLanguage();
    }

    public String getCountryCode() {
        return info.getCountryCode();
    }

    public String getTimezone() {
        return info.getTimezone();
    }

    public String getMcc() {
        // This and the three getters below may return null, unlike the other string getters.
        return info.getMcc();
    }

    public String getMnc() {
        return info.getMnc();
    }

    public String getLac() {
        return info.getLac();
    }

    public String getCid() {
        return info.getCid();
    }

    public float getLatitude() {
        return info.getLatitude();
    }

    public float getLongitude() {
        return info.getLongitude();
    }
}
