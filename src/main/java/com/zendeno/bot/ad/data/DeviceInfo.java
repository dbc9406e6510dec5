/*
 * Snapshot of device, network, location and cell data sent with ad and tracking requests, which
 * toString serialises into a hand-built JSON object. Most string fields default to empty, so they
 * print as "" when unset, but the four cell fields default to null.
 */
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
    /**
     * Unset coordinates stay 0 and print as 0.000000.
     */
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
    /**
     * These have no empty default, so if they are never set they are written as the text null
     * inside quotes, e.g. "MCC":"null".
     */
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

    public final void setImei(String imei) {
        this.imei = imei;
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

    public final void setChannel(String channel) {
        this.channel = channel;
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

    public final void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public final void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public final void setLac(String lac) {
        this.lac = lac;
    }

    public final void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public final String toString() {
        // Builds the object one key at a time, and every entry ends with a comma except the last
        // one (CID). A new field must therefore go before CID, or the comma must be moved. String
        // values are inserted without escaping, so the output parses as JSON only while no value
        // contains a double quote, backslash or control character.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append(String.format("\"imei\":\"%s\",", imei));
        sb.append(String.format("\"mac_address\":\"%s\",", macAddress));
        sb.append(String.format("\"ip_address\":\"%s\",", ipAddress));
        sb.append(String.format("\"platform\":\"%s\",", platform));
        sb.append(String.format("\"sdk_version\":\"%s\",", sdkVersion));
        sb.append(String.format("\"device_brand\":\"%s\",", deviceBrand));
        sb.append(String.format("\"os_version\":\"%s\",", osVersion));
        // Locale.US fixes the decimal point. Under a locale that uses a comma, 31.5 would become
        // 31,500000 and break the number. %f prints six decimals, so 31.5f gives 31.500000.
        sb.append(String.format(Locale.US, "\"latitude\":%f,", latitude));
        sb.append(String.format(Locale.US, "\"longitude\":%f,", longitude));
        sb.append(String.format("\"imsi\":\"%s\",", imsi));
        sb.append(String.format("\"openudid\":\"%s\",", openudid));
        sb.append(String.format("\"net\":\"%s\",", net));
        // Width and height are written as bare numbers, not strings, e.g. "device_width":1080.
        sb.append(String.format("\"device_width\":%d,", width));
        sb.append(String.format("\"device_height\":%d,", height));
        sb.append(String.format("\"channel\":\"%s\",", channel));
        sb.append(String.format("\"language\":\"%s\",", language));
        sb.append(String.format("\"country_code\":\"%s\",", countryCode));
        sb.append(String.format("\"timezone\":\"%s\",", timezone));
        sb.append(String.format("\"model\":\"%s\",", model));
        // These four keys are upper case, unlike the lower snake_case keys above.
        sb.append(String.format("\"MCC\":\"%s\",", mcc));
        sb.append(String.format("\"MNC\":\"%s\",", mnc));
        sb.append(String.format("\"LAC\":\"%s\",", lac));
        sb.append(String.format("\"CID\":\"%s\"", cid));
        sb.append("}");
        return sb.toString();
    }
}
