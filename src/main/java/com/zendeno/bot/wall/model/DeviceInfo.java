/*
 * Collects device, network, locale and screen values through setters and writes them in toString
 * as one flat JSON object with snake_case keys. ApiRequest and ConversionRequest embed this object
 * as device_info. String fields start empty, so an unset field is written as an empty string,
 * while a field set to null is written as "null". platform starts as "android", but JsBridgeClient
 * sets it to "Android".
 */
package com.zendeno.bot.wall.model;

import java.util.Locale;

public final class DeviceInfo {

	private String imei = "";
	private String mac = "";
	private String imsi = "";
	private String ip = "";
	private String platform = "android";
	private String sdkVersion = "";
	private String deviceBrand = "";
	private String osVersion = "";
	/**
	 * Latitude and longitude default to 0 and are written with %f, which gives six decimals, e.g.
	 * 0.5f becomes 0.500000.
	 */
	private float latitude;
	private float longitude;
	private String networkingMode = "";
	private int width;
	private int height;
	private String language = "";
	private String countryCode = "";
	private String timezone = "";
	private String model = "";
	private String adSource = "";

	public final void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setAdSource(String adSource) {
		this.adSource = adSource;
	}

	public final void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}

	public final void setMac(String mac) {
		this.mac = mac;
	}

	public final void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public final void setIp(String ip) {
		this.ip = ip;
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

	public final void setNetworkingMode(String networkingMode) {
		this.networkingMode = networkingMode;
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

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append(String.format("\"imei\":\"%s\",", imei));
		sb.append(String.format("\"mac\":\"%s\",", mac));
		sb.append(String.format("\"imsi\":\"%s\",", imsi));
		sb.append(String.format("\"ip\":\"%s\",", ip));
		sb.append(String.format("\"platform\":\"%s\",", platform));
		sb.append(String.format("\"sdk_version\":\"%s\",", sdkVersion));
		sb.append(String.format("\"device_brand\":\"%s\",", deviceBrand));
		sb.append(String.format("\"os_version\":\"%s\",", osVersion));
		// Locale.US keeps the decimal separator a dot. A locale with a decimal comma would write
		// "0,500000", and the JSON would no longer parse.
		sb.append(String.format(Locale.US, "\"latitude\":%f,", latitude));
		sb.append(String.format(Locale.US, "\"longitude\":%f,", longitude));
		sb.append(String.format("\"networking_mode\":\"%s\",", networkingMode));
		// Width and height are written as bare integers and are 0 when unset.
		sb.append(String.format("\"device_width\":%d,", width));
		sb.append(String.format("\"device_height\":%d,", height));
		sb.append(String.format("\"language\":\"%s\",", language));
		sb.append(String.format("\"country_code\":\"%s\",", countryCode));
		sb.append(String.format("\"timezone\":\"%s\",", timezone));
		sb.append(String.format("\"ad_source\":\"%s\",", adSource));
		// The last key has no trailing comma, so a new field added after it must move the comma.
		sb.append(String.format("\"model\":\"%s\"", model));
		sb.append("}");
		return sb.toString();
	}
}
