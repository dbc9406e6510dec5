package com.zendeno.bot.wall.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录
 */
public final class CacheDirectory {
    // 缓存文件夹
    public static String cacheDir = "";

    /**
     * 判断系统的SDCard是否有效
     */
    public static void init(Context context) {

        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            cacheDir = context.getCacheDir().getAbsolutePath();

        else
            cacheDir = resolveDownloadDir(context);
    }

    /**
     * 获取download文件夹路径
     */
    private static String resolveDownloadDir(Context context) {
        String downloadPath = "";
        try {
            // PATH: /mnt/sdcard/Android/data/包名/cache/download
            downloadPath = Environment.getExternalStorageDirectory().getPath()
                    + "/Android/data/" + context.getPackageName()
                    + "/cache/download";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                downloadPath = context.getExternalCacheDir().getPath()
                        + File.separator + "download";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return downloadPath;
        }
    }
}
