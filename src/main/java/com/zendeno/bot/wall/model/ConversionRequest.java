/*
 * Carries one conversion event (value, session, key, device id, advert id and time) and writes it
 * as a JSON object in toString. JsBridgeClient gets one from RequestBuilder after starting a
 * download and hands the text to Reporter.
 */
package com.zendeno.bot.wall.model;

import android.text.TextUtils;

public final class ConversionRequest {

	private int value;
	private String sessionId = "";
	private String apiKey = "";
	private String openudid = "";
	private String advertId = "";
	private long dateCreation;
	private DeviceInfo deviceInfo;
	private String extraData;

	public final void setValue(int value) {
		this.value = value;
	}

	public final void setDateCreation(long dateCreation) {
		this.dateCreation = dateCreation;
	}

	public final void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public final void setExtraData(String data) {
		this.extraData = data;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public final void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public final void setOpenudid(String openudid) {
		this.openudid = openudid;
	}

	public final void setAdvertId(String advertId) {
		this.advertId = advertId;
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		// String values are wrapped in quotes without escaping, so they must hold no quote or
		// backslash to keep the JSON valid. A null value prints as "null" inside quotes.
		sb.append(String.format("\"value\":%d,", value));
		sb.append(String.format("\"session_id\":\"%s\",", sessionId));
		sb.append(String.format("\"api_key\":\"%s\",", apiKey));
		sb.append(String.format("\"openudid\":\"%s\",", openudid));
		// deviceInfo must be set first, or toString throws NullPointerException.
		sb.append(String.format("\"device_info\":%s,", deviceInfo.toString()));
		if(!TextUtils.isEmpty(extraData))
			sb.append(String.format("\"extra_data\":%s,", extraData));
		sb.append(String.format("\"advert_id\":\"%s\",", advertId));
		sb.append(String.format("\"date_creation\":%d", dateCreation));
		sb.append("}");
		return sb.toString();
	}
}
