package com.zendeno.bot.ad.data;

import java.util.Locale;

public final class DeviceInfo {

    private String imei = "";
    private String macAddress = "";
    private String ipAddress = "";
    private String platform = "";
    private String sdkVersion = "";
    private String deviceBrand = "";
    private String osVersion = "";
    private float latitude;
    private float longitude;
    private String imsi = "";
    private String openudid = "";
    private String net = "";
    private int width;
    private int height;
    private String channel = "";
    private String language = "";
    private String countryCode = "";
    private String timezone = "";
    private String model = "";
    private String mcc;
    private String mnc;
    private String lac;
    private String cid;

    public final void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setImei(String imei2) {
        imei = imei2;
    }

    public final void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public final void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public final void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public final void setOpenudid(String openudid) {
        this.openudid = openudid;
    }

    public final void setNet(String net) {
        this.net = net;
    }

    public final void setChannel(String channel2) {
        channel = channel2;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setMcc(String mcc2) {
        mcc = mcc2;
    }

    public final void setMnc(String mnc2) {
        mnc = mnc2;
    }

    public final void setLac(String lac2) {
        lac = lac2;
    }

    public final void setCid(String cid2) {
        cid = cid2;
    }

    @Override
    public final String toString() {
        StringBuffer stringBuffers = new StringBuffer();
        stringBuffers.append("{");
        stringBuffers.append(String.format("\"imei\":\"%s\",", imei));
        stringBuffers.append(String.format("\"mac_address\":\"%s\",", macAddress));
        stringBuffers.append(String.format("\"ip_address\":\"%s\",", ipAddress));
        stringBuffers.append(String.format("\"platform\":\"%s\",", platform));
        stringBuffers.append(String.format("\"sdk_version\":\"%s\",", sdkVersion));
        stringBuffers.append(String.format("\"device_brand\":\"%s\",", deviceBrand));
        stringBuffers.append(String.format("\"os_version\":\"%s\",", osVersion));
        stringBuffers.append(String.format(Locale.US, "\"latitude\":%f,", latitude));
        stringBuffers.append(String.format(Locale.US, "\"longitude\":%f,", longitude));
        stringBuffers.append(String.format("\"imsi\":\"%s\",", imsi));
        stringBuffers.append(String.format("\"openudid\":\"%s\",", openudid));
        stringBuffers.append(String.format("\"net\":\"%s\",", net));
        stringBuffers.append(String.format("\"device_width\":%d,", width));
        stringBuffers.append(String.format("\"device_height\":%d,", height));
        stringBuffers.append(String.format("\"channel\":\"%s\",", channel));
        stringBuffers.append(String.format("\"language\":\"%s\",", language));
        stringBuffers.append(String.format("\"country_code\":\"%s\",", countryCode));
        stringBuffers.append(String.format("\"timezone\":\"%s\",", timezone));
        stringBuffers.append(String.format("\"model\":\"%s\",", model));
        stringBuffers.append(String.format("\"MCC\":\"%s\",", mcc));
        stringBuffers.append(String.format("\"MNC\":\"%s\",", mnc));
        stringBuffers.append(String.format("\"LAC\":\"%s\",", lac));
        stringBuffers.append(String.format("\"CID\":\"%s\"", cid));
        stringBuffers.append("}");
        return stringBuffers.toString();
    }
}
