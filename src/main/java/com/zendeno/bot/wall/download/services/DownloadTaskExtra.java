package com.zendeno.bot.wall.download.services;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extra data for a download task, passed through intents as a Parcelable and readable from JSON.
 */
public class DownloadTaskExtra implements Parcelable {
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
	 * Read order must match writeToParcel exactly: four strings, then a long, then two ints.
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
	 * Missing keys become "", 0 or 0L through the opt getters; invalid JSON returns null instead
	 * of an object.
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

	public final void setIntegral(int paramInt) {
		integral = paramInt;
	}

	public final void setLivingTime(long paramLong) {
		livingTime = paramLong;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setAppName(String paramString) {
		appName = paramString;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String paramString) {
		packageName = paramString;
	}

	public final String getAdvertId() {
		return advertId;
	}

	public final void setAdvertId(String paramString) {
		advertId = paramString;
	}

	public int describeContents() {
		return 0;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final void setSessionId(String paramString) {
		sessionId = paramString;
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
		return new StringBuffer().append("{").append(String.format("\"packageName\":%s,", new Object[] { JSONObject.quote(packageName) })).append(String.format("\"advertId\":%s,", new Object[] { JSONObject.quote(advertId) })).append(String.format("\"sessionId\":%s,", new Object[] { JSONObject.quote(sessionId) })).append(String.format("\"appName\":%s,", new Object[] { JSONObject.quote(appName) })).append(String.format("\"livingTime\":%d,", new Object[] {Long.valueOf(livingTime) })).append(String.format("\"type\":%d,", new Object[] { Integer.valueOf(type) })).append(String.format("\"integral\":%d", new Object[] {Integer.valueOf(integral) })).append("}").toString();
	}

	/**
	 * Write order is the contract for the Parcel constructor; change both together.
	 */
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeString(packageName);
		paramParcel.writeString(advertId);
		paramParcel.writeString(sessionId);
		paramParcel.writeString(appName);
		paramParcel.writeLong(livingTime);
		paramParcel.writeInt(type);
		paramParcel.writeInt(integral);
	}
}
