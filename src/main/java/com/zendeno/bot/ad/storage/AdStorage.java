package com.zendeno.bot.ad.storage;

import android.os.Environment;

/**
 * SDK文件位置：拍照图片、下载目录
 */
public final class AdStorage {
    /**
     * 最近一次拍照保存的路径
     */
    public static String photoPath;
    /**
     * Built once when the class loads; later storage changes do not update it.
     */
    public static String downloadDir = getRootDir() + "/OTOSDK";

    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
