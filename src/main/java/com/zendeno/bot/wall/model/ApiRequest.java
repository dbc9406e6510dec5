/*
 * Holds the start-up fields the offer-wall page needs and writes them as a hand-built JSON object
 * in toString. JsBridgeClient fills one and passes the text to the page script.
 */
package com.zendeno.bot.wall.model;

import android.text.TextUtils;

public final class ApiRequest {

	private String extraData;
	private String apiKey = "";
	private String openudid = "";
	private long dateCreation;
	private DeviceInfo deviceInfo;

	public final void setDateCreation(long dateCreation) {
		this.dateCreation = dateCreation;
	}

	public final void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public final void setExtraData(String data) {
		this.extraData = data;
	}

	public final void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public final void setOpenudid(String openudid) {
		this.openudid = openudid;
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append(String.format("\"api_key\":\"%s\",", apiKey));
		sb.append(String.format("\"openudid\":\"%s\",", openudid));
		// deviceInfo must be set before toString, or it throws NullPointerException.
		sb.append(String.format("\"device_info\":%s,", deviceInfo.toString()));
		if(!TextUtils.isEmpty(extraData))
			sb.append(String.format("\"extra_data\":%s,", extraData));
		sb.append(String.format("\"date_creation\":%d", dateCreation));
		sb.append("}");
		return sb.toString();
	}
}
