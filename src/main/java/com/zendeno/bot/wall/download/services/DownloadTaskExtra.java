/*
 * Carries download metadata (package, advert and session ids, app name, living time, type and
 * integral) through a Parcel and through a flat JSON string. writeToParcel and the Parcel
 * constructor must handle the seven fields in the same order. toString produces JSON with the same
 * keys that fromJson reads. The type field has no setter; it can only be reset to 0.
 */
package com.zendeno.bot.wall.download.services;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTaskExtra implements Parcelable {
	/**
	 * Parcelable requires this static CREATOR field to rebuild instances from a Parcel, as
	 * DownloadService's getParcelableExtra does.
	 */
	public static final Creator CREATOR = new ExtraCreator();
	private String packageName;
	private String advertId;
	private String sessionId;
	private String appName;
	private long livingTime = 0L;
	private int type = 0;
	private int integral = 0;

	public DownloadTaskExtra() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: four strings, a long, then two ints.
	 * Changing one side alone shifts every later field.
	 */
	public DownloadTaskExtra(Parcel parcel) {
		this.packageName = parcel.readString();
		this.advertId = parcel.readString();
		this.sessionId = parcel.readString();
		this.appName = parcel.readString();
		this.livingTime = parcel.readLong();
		this.type = parcel.readInt();
		this.integral = parcel.readInt();
	}

	/**
	 * The opt methods turn missing keys into "" for strings and 0 for numbers. For example,
	 * {"appName":"A"} gives appName A, packageName "" and integral 0. Text that is not a JSON
	 * object returns null rather than a partial object.
	 */
	public static DownloadTaskExtra fromJson(String value) {
		DownloadTaskExtra extra = new DownloadTaskExtra();
		try {
			JSONObject json = new JSONObject(value);
			extra.packageName = json.optString("packageName");
			extra.advertId = json.optString("advertId");
			extra.sessionId = json.optString("sessionId");
			extra.appName = json.optString("appName");
			extra.livingTime = json.optLong("livingTime");
			extra.type = json.optInt("type");
			extra.integral = json.optInt("integral");
		} catch (JSONException e) {
			extra = null;
			e.printStackTrace();
		}
		return extra;
	}

	public final int getIntegral() {
		return integral;
	}

	public final void setIntegral(int integral) {
		this.integral = integral;
	}

	public final void setLivingTime(long livingTime) {
		this.livingTime = livingTime;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getAdvertId() {
		return advertId;
	}

	public final void setAdvertId(String advertId) {
		this.advertId = advertId;
	}

	/**
	 * No file descriptors are written into the Parcel, so the content flags are 0.
	 */
	public int describeContents() {
		return 0;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public final void resetType() {
		type = 0;
	}

	public final long getLivingTime() {
		return livingTime;
	}

	/**
	 * Builds the JSON string that fromJson reads; a null string field is printed as "".
	 */
	public String toString() {
		// Numbers are written with %d, so livingTime 5000, type 1 and integral 20 appear unquoted,
		// and fromJson reads them back with optLong and optInt.
		return new StringBuffer().append("{").append(String.format("\"packageName\":%s,", JSONObject.quote(packageName))).append(String.format("\"advertId\":%s,", JSONObject.quote(advertId))).append(String.format("\"sessionId\":%s,", JSONObject.quote(sessionId))).append(String.format("\"appName\":%s,", JSONObject.quote(appName))).append(String.format("\"livingTime\":%d,", livingTime)).append(String.format("\"type\":%d,", type)).append(String.format("\"integral\":%d", integral)).append("}").toString();
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(packageName);
		parcel.writeString(advertId);
		parcel.writeString(sessionId);
		parcel.writeString(appName);
		parcel.writeLong(livingTime);
		parcel.writeInt(type);
		parcel.writeInt(integral);
	}
}
