package com.zendeno.bot.ad.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets下的图片
 */
public final class AdAssets {

    /**
     * Returns null when the asset cannot be opened or read, so callers must check for it.
     */
    public static BitmapDrawable loadDrawable(Context context, String file) {
        try {
            InputStream in = context.getAssets().open(file);
            try {
                return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
            } finally {
                // Closed in finally, so the stream is released even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            AdLogger.log("asset " + file + ": " + e);
            return null;
        }
    }
}
