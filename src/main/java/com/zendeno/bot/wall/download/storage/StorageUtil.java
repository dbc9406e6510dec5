/*
 * Reports the state and free space of external storage, and fixes the app's download directory
 * under the storage root.
 */
package com.zendeno.bot.wall.download.storage;

import android.os.Environment;
import android.os.StatFs;

public final class StorageUtil {
  /**
   * Computed once when the class loads, and ends in '/' so names can be appended.
   */
  private static final String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

  public static final String appDir = sdRoot + "o2owall/";

  public static boolean isExternalStorageMounted() {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  public static long getAvailableBytes() {
    String path = Environment.getExternalStorageDirectory().toString();
    long bytes = 0L;
    try {
      StatFs fs = new StatFs(path);
      long blocks = fs.getAvailableBlocks();
      // blocks is a long, so the product is computed as a long. For example, 4096-byte blocks
      // times 1,000,000 free gives 4,096,000,000.
      bytes = fs.getBlockSize() * blocks;
    } catch (RuntimeException e) {
      // storage not readable: report 0 bytes
    }
    return bytes;
  }

  public static boolean isExternalStorageWritable() {
    // Same test as isExternalStorageMounted; a read-only mount reports a different state, so this
    // returns false.
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

}
