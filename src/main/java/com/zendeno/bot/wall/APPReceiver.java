/*
 * Broadcast receiver that drives an install-and-trial flow for offer-wall apps. On a package
 * install it looks up the extra data OffersView saved under that package name, reports event code
 * 130, launches the app if it is not already in front, reports code 131 and, when a trial time is
 * set, schedules an alarm and records a package_advertId trial key. When that alarm broadcast
 * arrives, code 132 is reported only if the key still exists and the app is on top; the key is
 * then removed either way, so each trial is checked once.
 */
package com.zendeno.bot.wall;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zendeno.bot.ad.util.PackageUtil;
import com.zendeno.bot.wall.model.ConversionRequest;
import com.zendeno.bot.wall.net.Reporter;
import com.zendeno.bot.wall.util.CacheDirectory;
import com.zendeno.bot.wall.util.PrefsStore;
import com.zendeno.bot.wall.util.RequestBuilder;
import com.zendeno.bot.wall.util.WallLog;
import com.zendeno.bot.wall.download.services.DownloadTaskExtra;

import java.io.File;
import java.util.Random;

/**
 * 接收安装完成后广播
 */
public class APPReceiver extends BroadcastReceiver {
    /**
     * Main-thread handler that the reporter callbacks use to post their toasts.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // 接收安装广播
            String packageName = intent.getDataString();
            // The data string has the form package:com.example.app; dropping the first 8
            // characters ("package:") leaves com.example.app.
            if (!TextUtils.isEmpty(packageName)) {
                packageName = packageName.substring(8);
            }
            WallLog.error(packageName + "安装完成");
            String content = PrefsStore.get(context, packageName);
            // Only installs that OffersView recorded after a download have stored content; any
            // other installed package is ignored.
            if (!TextUtils.isEmpty(content)) {
                // 应用安装完成事件上发后台
                DownloadTaskExtra extra = DownloadTaskExtra.fromJson(content);
                if (extra != null) {
                    ConversionRequest request = RequestBuilder.buildRequest(context, extra.getAdvertId(), extra.getSessionId(), 130);
                    Reporter reporter = new Reporter();
                    reporter.track(request.toString());
                    String installedPackage = extra.getPackageName();
                    String advertId = extra.getAdvertId();
                    String sessionId = extra.getSessionId();
                    long timerDelay = extra.getLivingTime();
                    String appName = extra.getAppName();
                    try {
                        // The installed app is started only when it is not already in the
                        // foreground, and only if it has a launcher intent.
                        if (!PackageUtil.isAppOnTop(context, installedPackage)) {
                            // 未打开应用，启动应用
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(installedPackage);
                            if (launchIntent != null) {
                                context.startActivity(launchIntent);
                            }
                        }

                        ConversionRequest activeRequest = RequestBuilder
                                .buildRequest(context, advertId, sessionId, 131);
                        Reporter activeReporter = new Reporter();
                        // The callback keeps the trial delay so a completion toast appears right
                        // away only when there is no trial period.
                        activeReporter.setListener(new TimerRewardCallback(this, timerDelay, context, appName));
                        activeReporter.track(activeRequest.toString());

                        // Delay is in milliseconds: 60000 schedules the alarm one minute ahead and
                        // logs "60s".
                        if (timerDelay > 0) {
                            //发起延迟检测
                            final int integralAmount = extra.getIntegral();
                            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            Intent alarmIntent = new Intent();
                            alarmIntent.setAction("com.o2omobi.wall.alarm");
                            alarmIntent.putExtra("packageName", installedPackage);
                            alarmIntent.putExtra("advertId", advertId);
                            alarmIntent.putExtra("sessionId", sessionId);
                            alarmIntent.putExtra("appName", appName);
                            alarmIntent.putExtra("integral", integralAmount);
                            // A random request code gives each alarm its own PendingIntent; with a
                            // fixed code, FLAG_UPDATE_CURRENT would reuse the same one and
                            // overwrite an earlier app's extras.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, new Random().nextInt(Integer.MAX_VALUE), alarmIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            manager.set(AlarmManager.RTC, System.currentTimeMillis() + timerDelay, pendingIntent);
                            WallLog.error("开始试用计时：" + timerDelay / 1000 + "s");
                            String trialKey = installedPackage + "_" + advertId;
                            // Marks the trial as pending; the alarm branch acts only while this
                            // key is present.
                            PrefsStore.put(context, trialKey, trialKey);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even if launching or reporting failed, so the stored data is used once
                    // and a reinstall is not reported again.
                    PrefsStore.remove(context, packageName);
                    // 删除已安装的apk
                    String filePath = CacheDirectory.cacheDir + File.separator + packageName + ".apk";
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } else if ("com.o2omobi.wall.alarm".equals(action)) {
            // 接收定时器广播
            String packageName = intent.getStringExtra("packageName");
            String advertId = intent.getStringExtra("advertId");
            String sessionId = intent.getStringExtra("sessionId");
            String appName = intent.getStringExtra("appName");
            int integral = intent.getIntExtra("integral", 0);

            // Same key format as the one written when the alarm was set.
            String trialKey = packageName + "_" + advertId;
            if (!TextUtils.isEmpty(PrefsStore.get(context, trialKey))) {
                boolean isTop = PackageUtil.isAppOnTop(context, packageName);
                // Code 132 is reported only when the trial app is in the foreground when the alarm
                // fires; otherwise nothing is reported.
                if (isTop) {
                    // 上发检测事件
                    ConversionRequest request = RequestBuilder.buildRequest(context, advertId, sessionId, 132);
                    Reporter reporter = new Reporter();
                    reporter.setListener(new RewardCallback(this, context, appName));
                    reporter.track(request.toString());
                }
                WallLog.error("APPReceiver packagename:" + packageName + " advertId:" + advertId + " sessionId:" + sessionId
                        + " isTop:" + isTop);
                // Removed whether or not the app was on top, so a repeated alarm does nothing.
                PrefsStore.remove(context, trialKey);
            }
        }
    }
}
