package com.drabedex.android.oversize.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片读取和缩放
 */
public class ImageManger {

	// 按文件像素读取图片（不按屏幕密度缩放），RGB_565省内存
	public static Bitmap ReadBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inScaled = false;
		// The raw resource is read byte for byte. The stream is closed in finally even if decoding
		// fails, and decodeStream returns null for unreadable data.
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	// 缩放到给定宽高
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Float division gives the scale factors; e.g. 200 px down to 160 px is 0.8. The true flag
		// asks for filtered scaling.
		matrix.postScale((float) w / width, (float) h / height);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}
}
