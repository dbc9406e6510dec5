/*
 * Shows a cloud-comparison screen where two cloud buttons drift sideways and the player must tap
 * the first cloud to answer each of two questions. initBitmap loads and scales the images, then
 * starts this view as a background Runnable; run shifts both cloud x positions and asks for
 * redraws until the activity is finishing, while onDraw paints the clouds at those shared
 * positions. UpdateTouchEvent handles back, previous and next, and decides right answers from type
 * and the first cloud's current drawable. goNext counts right answers and moves to
 * MainNew1Activity after the second. Cues pass through getLayoutMedia, which drops one asked for
 * within 500 ms of the last.
 */
package com.drabedex.android.oversize.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.drabedex.android.oversize.AbsCommonActivity;
import com.drabedex.android.oversize.MainNew1Activity;
import com.drabedex.android.oversize.MainNew4Activity;
import com.drabedex.android.oversize.MainNewActivity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNewView extends View implements Runnable {
	MainNewActivity activity;
	Context mContext;
	Bitmap myBitmap;
	ImageButton backButton, product1ImageButton, product2ImageButton, leftButton, rightButton, titleButton, bogButton,
			titlebgButton;
	/**
	 * Design-space coordinates; the product positions are rescaled to pixels in initBitmap and
	 * then shifted by the run thread while onDraw reads them.
	 */
	int product1PosX = 150;
	int product1PosY = 150;
	int product2PosX = 550;
	int product2PosY = 150;
	int leftPosX = 30;
	int leftPosY = 330;
	int rightPosX = 710;
	int rightPosY = 330;
	int titlePosX = 40;
	int titlePosY = 20;
	int titlePosXtxt = 200;
	int titlePosYtxt = 55;
	int backPosX = 680;
	int backPosY = 30;
	int bogPosX = 300;
	int bogPosY = 280;
	int titlebgPosX = 480;
	int titlebgPosY = 28;
	boolean flag = false;
	long firstClick;
	String title;
	Paint paint;
	Canvas canvas = null;
	/**
	 * Number of right answers passed to goNext; the second one triggers the move to the next
	 * screen.
	 */
	int i = 0;

	/**
	 * 0 while asking for the larger cloud, 1 once the clouds are swapped and the smaller is
	 * wanted.
	 */
	int type = 0;

	public MainNewView(Context context, MainNewActivity activity) {

		super(context);
		mContext = context;
		this.activity = activity;
		initBitmap();
	}

	private void initBitmap() {

		paint = new Paint(); // 获取画笔

		title = "比一比：哪朵云最大";
		myBitmap = ImageManger.zoomBitmap(ImageManger.ReadBitMap(mContext, R.drawable.bg_1), AbsCommonActivity.mScreenWidth, AbsCommonActivity.mScreenHeight);
		leftButton = new ImageButton(mContext, R.drawable.previous, leftPosX, leftPosY);
		rightButton = new ImageButton(mContext, R.drawable.next, rightPosX, rightPosY);
		titlePosXtxt = (int) (titlePosXtxt / 800f * AbsCommonActivity.mScreenWidth);
		titlePosYtxt = (int) (titlePosYtxt / 480f * AbsCommonActivity.mScreenHeight);
		titleButton = new ImageButton(mContext, R.drawable.prompt, titlePosX, titlePosY);
		titlebgButton = new ImageButton(mContext, R.drawable.cloud_small1, titlebgPosX, titlebgPosY);
		backButton = new ImageButton(mContext, R.drawable.back, backPosX, backPosY);
		bogButton = new ImageButton(mContext, R.drawable.dog1, bogPosX, bogPosY);
		// Example: on a 1280x720 screen the first cloud starts at 150/800*1280 = 240 and
		// 150/480*720 = 225.
		product1PosX = (int) (product1PosX / 800f * AbsCommonActivity.mScreenWidth);
		product1PosY = (int) (product1PosY / 480f * AbsCommonActivity.mScreenHeight);
		product1ImageButton = new ImageButton(mContext, R.drawable.cloud_large, product1PosX, product1PosY,
				800, 480, AbsCommonActivity.mScreenWidth,
				AbsCommonActivity.mScreenHeight);

		product2PosX = (int) (product2PosX / 800f * AbsCommonActivity.mScreenWidth);
		product2PosY = (int) (product2PosY / 480f * AbsCommonActivity.mScreenHeight);
		product2ImageButton = new ImageButton(mContext, R.drawable.cloud_small, product2PosX, product2PosY,
				800, 480, AbsCommonActivity.mScreenWidth,
				AbsCommonActivity.mScreenHeight);

		// The thread starts only after the product positions are scaled, since run shifts those
		// same fields from then on.
		new Thread(this).start();

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		paint.setAntiAlias(true); // 设置画笔的抗锯齿
		if (AbsCommonActivity.mScreenHeight < 250) {
			paint.setTextSize(12);
		} else if (AbsCommonActivity.mScreenHeight < 330) {
			paint.setTextSize(16);
		} else if (AbsCommonActivity.mScreenHeight < 490) {
			paint.setTextSize(28);
		} else {
			paint.setTextSize(28);
		}
		paint.setFakeBoldText(true);
		paint.setColor(Color.WHITE);
		canvas.drawBitmap(myBitmap, 0, 0, paint);
		titleButton.DrawImageButton(canvas, paint);
		backButton.DrawImageButton(canvas, paint);
		bogButton.DrawImageButton(canvas, paint);
		canvas.drawText(title, titlePosXtxt, titlePosYtxt, paint);
		titlebgButton.DrawImageButton(canvas, paint);
		// These draws take the drifting coordinates, not the ones the buttons were built with, so
		// the clouds follow the run thread.
		product1ImageButton.DrawImageButton(canvas, product1PosX, product1PosY, paint);
		product2ImageButton.DrawImageButton(canvas, product2PosX, product2PosY, paint);
		leftButton.DrawImageButton(canvas, paint);
		rightButton.DrawImageButton(canvas, paint);
		this.canvas = canvas;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			UpdateTouchEvent(x, y);
			break;

		default:
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Plays the praise cue and counts the answer; with i at 1 nothing more happens, at 2 the
	 * screen changes after 1500 ms.
	 */
	private void goNext() {
		getLayoutMedia(mContext, R.raw.ts_best);
		i++;
		if (i > 1) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					Intent intent = new Intent(mContext, MainNew1Activity.class);
					mContext.startActivity(intent);
					activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					activity.finish();
				}
			}, 1500);
		}
	}

	public void UpdateTouchEvent(int x, int y) {

		if (backButton.IsClick(x, y)) {
			getLayoutMedia(mContext, R.raw.back);
			new Handler().postDelayed(new Runnable() {

				public void run() {
					activity.finish();
				}
			}, 500);
		}
		if (leftButton.IsClick(x, y)) {

			if ((System.currentTimeMillis() - MyApplication.clickTime) > 500) {

				Intent intent = new Intent(mContext, MainNew4Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		if (rightButton.IsClick(x, y)) {
			if ((System.currentTimeMillis() - MyApplication.clickTime) > 500) {

				Intent intent = new Intent(mContext, MainNew1Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}

		// Only the first cloud can be right. Its drawable and type must match the current
		// question; any other state plays the retry cue.
		if (product1ImageButton.IsClick(x, y)) {

			if (product1ImageButton.getFrameBitmapID() == R.drawable.cloud_large && type == 0) {
				// The new buttons take the current drifted positions, so the clouds swap without
				// jumping.
				product1ImageButton = new ImageButton(mContext, R.drawable.cloud_small, product1PosX, product1PosY,
						800, 480,
						AbsCommonActivity.mScreenWidth, AbsCommonActivity.mScreenHeight);
				product2ImageButton = new ImageButton(mContext, R.drawable.cloud_large, product2PosX, product2PosY,
						800, 480,
						AbsCommonActivity.mScreenWidth, AbsCommonActivity.mScreenHeight);
				title = "比一比：哪朵云最小";
				type = 1;
				postInvalidate();
				goNext();
				// The next question cue comes 2000 ms after goNext's praise cue, well past the 500
				// ms gate, so both are heard.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						getLayoutMedia(mContext, R.raw.compare_shape_q2);
					}
				}, 2000);
			} else if (product1ImageButton.getFrameBitmapID() == R.drawable.cloud_small && type == 1) {
				// Second question answered: the clouds swap back, and goNext, now at i = 2, moves
				// on to MainNew1Activity.
				product1ImageButton = new ImageButton(mContext, R.drawable.cloud_large, product1PosX, product1PosY,
						800, 480,
						AbsCommonActivity.mScreenWidth, AbsCommonActivity.mScreenHeight);
				product2ImageButton = new ImageButton(mContext, R.drawable.cloud_small, product2PosX, product2PosY,
						800, 480,
						AbsCommonActivity.mScreenWidth, AbsCommonActivity.mScreenHeight);
				title = "比一比：哪朵云最大";
				postInvalidate();
				goNext();
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		// A tap on the second cloud is always wrong; if the same tap also hit the first cloud and
		// earned praise, this cue falls inside the 500 ms gate and stays silent.
		if (product2ImageButton.IsClick(x, y)) {
			getLayoutMedia(mContext, R.raw.ts_again);
		}
	}

	private void getLayoutMedia(Context mContext2, int resid) {

		// Same gate as before: requests at 0, 300 and 700 ms play only the first, since 700 - 300
		// = 400 is under 500.
		if ((System.currentTimeMillis() - firstClick) > 500) {
			MyMediaPlayer myMediaPlayer = new MyMediaPlayer(mContext2, resid);
			myMediaPlayer.MyMediaPlayerStart();
		}
		firstClick = System.currentTimeMillis();
	}

	@Override
	public void run() {

		System.out.println("----");
		while (!activity.isFinishing()) {

			for (int j = 0; j < 5; j++) {
				product1PosX -= 10;
				product2PosX -= 10;
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					// Restores the thread's interrupt status, which catching the exception clears.
					Thread.currentThread().interrupt();
				}
				// postInvalidate may be called off the UI thread; it schedules onDraw there.
				postInvalidate();
			}
			for (int j = 0; j < 5; j++) {
				product1PosX += 10;
				product2PosX += 10;
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				postInvalidate();
			}

		}
	}

	/**
	 * Recycles the background and each button bitmap not already recycled. Call it only once
	 * drawing has stopped, since onDraw draws these same bitmaps and Android rejects drawing a
	 * recycled one.
	 */
	public void closeBitmap() {
		if (!myBitmap.isRecycled()) {
			myBitmap.recycle();
		}
		if (!product1ImageButton.getmBitButton().isRecycled()) {
			product1ImageButton.getmBitButton().recycle();
		}
		if (!product2ImageButton.getmBitButton().isRecycled()) {
			product2ImageButton.getmBitButton().recycle();
		}
		if (!leftButton.getmBitButton().isRecycled()) {
			leftButton.getmBitButton().recycle();
		}
		if (!rightButton.getmBitButton().isRecycled()) {
			rightButton.getmBitButton().recycle();
		}
		if (!titleButton.getmBitButton().isRecycled()) {
			titleButton.getmBitButton().recycle();
		}
		if (!backButton.getmBitButton().isRecycled()) {
			backButton.getmBitButton().recycle();
		}
		if (!bogButton.getmBitButton().isRecycled()) {
			bogButton.getmBitButton().recycle();
		}
		if (!titlebgButton.getmBitButton().isRecycled()) {
			titlebgButton.getmBitButton().recycle();
		}
		// Only a request to the runtime; collection is not guaranteed to run now.
		System.gc();
	}

}
