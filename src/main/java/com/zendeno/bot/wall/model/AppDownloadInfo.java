/*
 * Parses the JSON argument of the download bridge command into public fields and can write them
 * back out as JSON under different key names.
 */
package com.zendeno.bot.wall.model;

import com.zendeno.bot.wall.util.WallLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 数据结构封装,方便下载时调用
 */
public final class AppDownloadInfo {
	// 包名
	public String packageName;

	// 广告ID
	public String appId;

	// 会话标识
	public String sessionId;

	// 生存期
	public long apkTimeout;

	// 应用名称
	public String appName;

	// 分数
	public int score;

	// 下载地址
	public String downloadUrl;

	/**
	 * 从json中构建下载信息对象
	 */
	public static AppDownloadInfo fromJson(String json) {
		AppDownloadInfo appInfo = null;
		try {
			// Malformed JSON raises JSONException and the method returns null. Missing keys become
			// "" or 0 through the opt getters, so a parsed object can still have an empty package
			// name or URL.
			JSONObject jsonObject = new JSONObject(json);
			appInfo = new AppDownloadInfo();
			appInfo.appName = jsonObject.optString("appName");
			appInfo.packageName = jsonObject.optString("packageName");
			appInfo.appId = jsonObject.optString("appId");
			appInfo.sessionId = jsonObject.optString("sessionId");
			appInfo.apkTimeout = jsonObject.optLong("appApkTimeout");
			appInfo.score = jsonObject.optInt("appScore");
			appInfo.downloadUrl = jsonObject.optString("downloadUrl");
			WallLog.error("json"+json);
		} catch (JSONException e) {
			e.printStackTrace();
			appInfo = null;
		}

		return appInfo;
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		// JSONObject.quote escapes each value and adds the quotes. Output keys differ from the
		// input keys: appId becomes advertId, apkTimeout becomes livingTime, and score becomes
		// integral.
		sb.append(String.format("\"packageName\":%s,", JSONObject.quote(packageName)));
		sb.append(String.format("\"advertId\":%s,", JSONObject.quote(appId)));
		sb.append(String.format("\"sessionId\":%s,", JSONObject.quote(sessionId)));
		sb.append(String.format("\"appName\":%s,", JSONObject.quote(appName)));
		sb.append(String.format("\"livingTime\":%d,", apkTimeout));
		sb.append(String.format("\"integral\":%d", score));
		sb.append("}");
		return sb.toString();
	}
}
