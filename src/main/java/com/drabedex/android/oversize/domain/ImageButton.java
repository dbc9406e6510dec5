package com.drabedex.android.oversize.domain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.drabedex.android.oversize.entity.ImageManger;

/**
 * 画布上的图片按钮：图片 + 位置，按矩形判断是否点中。
 */
public class ImageButton {
	private Bitmap mBitButton;
	private int mFrameBitmapID;
	private int mPosX;
	private int mPosY;
	private int mBitWidth;
	private int mBitHeight;

	// 位置和图片都不缩放
	public ImageButton(Context context, int frameBitmapID, int x, int y) {
		// The 1,1,1,1 arguments make reference and screen sizes equal, so the bitmap is used
		// exactly as decoded.
		this(context, frameBitmapID, x, y, 1, 1, 1, 1);
	}

	// 位置由调用者缩放好；图片按 屏幕宽高/设计宽高 缩放
	public ImageButton(Context context, int frameBitmapID, int x, int y,
			int refWidth, int refHeight, int screenWidth, int screenHeight) {
		mFrameBitmapID = frameBitmapID;
		mPosX = x;
		mPosY = y;
		Bitmap bitmap = ImageManger.ReadBitMap(context, frameBitmapID);
		// When design size equals screen size, the decoded bitmap is reused without scaling.
		if (refWidth == screenWidth && refHeight == screenHeight) {
			mBitButton = bitmap;
		} else {
			// Integer scaling clamped to at least 1 pixel; e.g. a 100 px wide image, design width
			// 800, screen 1280 gives 100*1280/800 = 160 px.
			int w = Math.max(1, bitmap.getWidth() * screenWidth / refWidth);
			int h = Math.max(1, bitmap.getHeight() * screenHeight / refHeight);
			mBitButton = ImageManger.zoomBitmap(bitmap, w, h);
		}
		mBitWidth = mBitButton.getWidth();
		mBitHeight = mBitButton.getHeight();
	}

	public void DrawImageButton(Canvas canvas, Paint paint) {
		canvas.drawBitmap(mBitButton, mPosX, mPosY, paint);
	}

	// 画在新位置，点击区域跟着移动
	public void DrawImageButton(Canvas canvas, int x, int y, Paint paint) {
		mPosX = x;
		mPosY = y;
		canvas.drawBitmap(mBitButton, x, y, paint);
	}

	/**
	 * Edges are inclusive, so the hit area is one pixel wider and taller than the bitmap.
	 */
	public boolean IsClick(int x, int y) {
		return x >= mPosX && x <= mPosX + mBitWidth && y >= mPosY
				&& y <= mPosY + mBitHeight;
	}

	public Bitmap getmBitButton() {
		return mBitButton;
	}

	public int getmBitWidth() {
		return mBitWidth;
	}

	public int getmBitHeight() {
		return mBitHeight;
	}

	public int getFrameBitmapID() {
		return mFrameBitmapID;
	}
}
