package com.zendeno.bot.wall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zendeno.bot.ad.util.AdConfig;
import com.zendeno.bot.ad.util.DeviceInfo;
import com.zendeno.bot.wall.model.ApiRequest;
import com.zendeno.bot.wall.model.AppDownloadInfo;
import com.zendeno.bot.wall.model.ConversionRequest;
import com.zendeno.bot.wall.net.Reporter;
import com.zendeno.bot.wall.util.RequestBuilder;
import com.zendeno.bot.wall.util.CacheDirectory;
import com.zendeno.bot.wall.util.WallLog;
import com.zendeno.bot.wall.download.services.DownloadService;
import com.zendeno.bot.wall.download.services.DownloadTaskExtra;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

/**
 * JS 交互处理类,通信方式:Scheme 协议
 */
final class JsBridgeClient extends WebViewClient {

	/**
	 * Target of every javascript: callback and the source of context.
	 */
	OffersView host;

	/**
	 * Taken from the host once at construction; used for system services, toasts and config
	 * lookups, and finished when it is an Activity.
	 */
	Context context;

	/**
	 * Everything after this prefix is split on ":/" into a command name and at most one
	 * URL-encoded argument.
	 */
	private static String schemePrefix = "o2o://";

	public JsBridgeClient(OffersView wallView) {
		this.host = wallView;
		this.context = host.getContext();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebViewClient#onReceivedError(android.webkit.WebView,
	 * int, java.lang.String, java.lang.String)
	 */
	@Override
	public final void onReceivedError(WebView view, int errorCode,
									  String description, String failingUrl) {
		// A failed load is replaced with the default page.
		view.loadUrl(OffersView.defaultUrl);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView,
	 * java.lang.String)
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		// Stays false unless the URL is a bridge command; returning false lets the WebView load
		// the URL itself.
		boolean flag = false;
		
		WallLog.info("Override URL loading in landing page:" + url);

		// 非特殊页面且没有网络时加载错误页
		if (!url.equals("o2o://networkStatus")
				&& !url.equals("http://offerwall.example/offerwall/android/list.html")
				&& !url.equals("o2o://closeIntegralWall")
				&& !url.equals(OffersView.defaultUrl)) {
			boolean flagNetwork = false;
			if (context != null) {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// With no active network this returns null, flagNetwork stays false, and the
				// offline branch runs.
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null) {
					flagNetwork = info.isAvailable();
				}
			}
			if (!flagNetwork) {
				Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_SHORT)
						.show();
				view.loadUrl(OffersView.defaultUrl);
				// Returning true stops the WebView from also loading the original URL.
				return true;
			}
		}

		//以"o2o://"为scheme的url
		if (url.startsWith(schemePrefix)) {
			flag = true;
			String content = url.substring(schemePrefix.length());
			// view.getUrl() is the page now shown, not the target URL. A command from any other
			// page, or with empty content, is still consumed, because flag is already true, but
			// nothing runs.
			if (isWallPage(view.getUrl()) && content.length() > 0) {
				// Example: "awardPoints::/10" splits at the first ":/" into "awardPoints:" and
				// "10", which is why the compared names keep a trailing colon. Only params[1] is
				// ever read, so the argument must be URL-encoded to contain no ":/".
				String[] params = content.split(":/");
				String functionName = params[0];
				WallLog.info("functionName--" + functionName);
				//页面初始化完成,获取数据
				if ("fetchData".equals(functionName)) {
					// The platform, SDK version and ad source fields are fixed strings; the others
					// come from the device, the config and the clock.
					ApiRequest apiRequest = new ApiRequest();
					DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
					apiRequest.setApiKey(AdConfig.getApiKey(context));
					apiRequest.setDateCreation(System.currentTimeMillis());
					apiRequest.setOpenudid(deviceInfo.getOpenudid());
					apiRequest.setExtraData(AdConfig.getString(context, "extraData", ""));

					com.zendeno.bot.wall.model.DeviceInfo info = new com.zendeno.bot.wall.model.DeviceInfo();
					info.setCountryCode(deviceInfo.getCountryCode());
					info.setDeviceBrand(Build.BRAND);
					info.setImei(deviceInfo.getImei());
					info.setImsi(deviceInfo.getImsi());
					info.setIp(deviceInfo.getIp());
					info.setLanguage(deviceInfo.getLanguage());
					info.setLatitude(deviceInfo.getLatitude());
					info.setLongitude(deviceInfo.getLongitude());
					info.setMac(deviceInfo.getMac());// 物理地址
					info.setModel(Build.MODEL);
					info.setNetworkingMode(DeviceInfo.getNetworkingMode());
					info.setOsVersion(Build.VERSION.RELEASE);
					info.setPlatform("Android");
					info.setSdkVersion("3.1.2");
					info.setTimezone(deviceInfo.getTimezone());
					info.setHeight(DeviceInfo.getHeight());
					info.setWidth(DeviceInfo.getWidth());
					info.setAdSource("ExampleSdk");
					apiRequest.setDeviceInfo(info);

					String data = apiRequest.toString();
					WallLog.info("javascript:sdkFn.callJsMethodInit" + data);
					host.loadUrl("javascript:sdkFn.callJsMethodInit" + "(" + "'"
							+ data + "'" + ")");
				//关闭积分墙
				} else if ("closeIntegralWall".equals(functionName)) {
					// With a non-Activity context this command does nothing.
					if (context instanceof Activity) {
						((Activity) context).finish();
					}
				//检测网络状态
				} else if ("networkStatus".equals(functionName)) {
					boolean flagNetwork = false;
					if (context != null) {
						ConnectivityManager cm = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo info = cm.getActiveNetworkInfo();
						if (info != null) {
							flagNetwork = info.isAvailable();
						}
					}
					
					// The page receives "1" when a network is available and "0" otherwise.
					String data = "";
					if (flagNetwork) {
						data = "1";
					} else {
						data = "0";
					}
						
					host.loadUrl("javascript:callJsMethodNetwork" + "(" + "'"
							+ data + "'" + ")");
				//累计积分
				} else if ("awardPoints:".equals(functionName)) {
					// A missing argument (null) or a non-numeric one throws inside the try, so no
					// points are awarded; nothing is awarded either when no listener is
					// registered.
					String param = extractParam(params);
					try {
						int points = Integer.parseInt(param);
						if (OffersManager.getWallListener() != null) {
							OffersManager.getWallListener().awardPoints(points);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				//下载
				} else if ("download:".equals(functionName)) {
					AppDownloadInfo appInfo = AppDownloadInfo.fromJson(extractParam(params));
					boolean parseFinish = true;
					if (appInfo == null) {
						parseFinish = false;
						WallLog.error("json格式有误");
					} else if (!isInDownloadDirectory(appInfo.packageName + ".apk")) {
						parseFinish = false;
						WallLog.error("下载路径无效");
					}
					if (parseFinish) {
						String downloadUrl = appInfo.downloadUrl;
						DownloadTaskExtra extra = new DownloadTaskExtra();
						extra.setAdvertId(appInfo.appId);
						extra.setAppName(appInfo.appName);
						extra.setSessionId(appInfo.sessionId);
						extra.setPackageName(appInfo.packageName);
						extra.resetType();
						extra.setLivingTime(appInfo.apkTimeout);
						extra.setIntegral(appInfo.score);
						// The start is requested in both cases; at three or more active downloads
						// the toast only tells the user the task waits.
						int count = DownloadService.getActiveCount();
						if (count >= 3) {
							Toast.makeText(context, "排队中，稍后下载...", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(context, "开始下载...", Toast.LENGTH_SHORT).show();
						}
						try {
							Intent intent = new Intent();
							intent.putExtra("downloadType", 1);
							intent.putExtra("url", downloadUrl);
							intent.putExtra("downloadExtra", extra);
							// The target path is built the same way as the name checked by
							// isInDownloadDirectory, so the checked path is the one written.
							String filePath = CacheDirectory.cacheDir;
							filePath += (File.separator + extra.getPackageName() + ".apk");
							intent.putExtra("filePath", filePath);
							DownloadService.startDownload(context, intent);
							// The conversion is reported only after startDownload returns. An
							// exception from either step is printed and swallowed.
							ConversionRequest request = RequestBuilder.buildRequest(
									context,
									extra.getAdvertId(),
									extra.getSessionId(),
									128);
							new Reporter().track(request.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				//再次进入页面
				} else if ("redirectToIntegralWall".equals(functionName)) {
					host.loadUrl("http://offerwall.example/offerwall/android/list.html");
				}

			}
		//跳转到 http 或 https  URL 页面
		} else if (!url.startsWith("gmsg")
				&& (url.startsWith("http") || url.startsWith("https"))) {
			view.loadUrl(url);
			flag = false;
		} else {
			// Any other scheme is left to the WebView's default handling.
			flag = false;
		}
		return flag;
	}

	/**
	 * 只有积分墙自己的页面(默认页和积分墙服务器的页面)可以调用 o2o:// 命令
	 */
	private static boolean isWallPage(String pageUrl) {
		// A null URL, before any page has loaded, counts as not a wall page.
		return pageUrl != null && (pageUrl.equals(OffersView.defaultUrl)
				|| pageUrl.startsWith("http://offerwall.example/offerwall/"));
	}

	/**
	 * 判断文件是否位于下载目录之内
	 */
	private static boolean isInDownloadDirectory(String fileName) {
		try {
			// Canonical paths resolve "." and ".." segments, so the prefix test compares real
			// locations.
			String base = new File(CacheDirectory.cacheDir + File.separator).getCanonicalPath();
			String target = new File(CacheDirectory.cacheDir + File.separator + fileName).getCanonicalPath();
			// The trailing separator stops a sibling such as "cache2/x.apk" from matching the base
			// "cache".
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside.
			return false;
		}
	}

	/**
	 * 取出并解码第二段参数
	 */
	private static String extractParam(String[] params) {
		String param = null;
		if (params.length > 1) {
			// The one-argument decode uses the platform default charset and turns "+" into a
			// space; the result is null when no second segment exists.
			param = URLDecoder.decode(params[1]);
		}
		return param;
	}
}
