/*
 * Runs the first page of the colour lesson: seven colour swatches, each with its colour name, are
 * drawn over a scaled background. onTouchEvent sends each finger-down to UpdateTouchEvent, where
 * the first tap on a swatch plays its spoken name, marks it in its colortype field and requests a
 * redraw, after which onDraw no longer draws that swatch. On each finger-up, onTouchEvent checks
 * whether all seven swatches have been marked; once they have, it plays a praise sound and opens
 * the next page after 2 s. The arrows and back button navigate through the same debounced paths as
 * the other colour pages.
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
import com.drabedex.android.oversize.MainColor1Activity;
import com.drabedex.android.oversize.MainColor4Activity;
import com.drabedex.android.oversize.MainColorActivity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainColorView extends View {
	Paint paint;
	Bitmap myBitmap;
	ImageButton leftButton, rightButton, backButton, titleButton,
			product1ImageButton, product2ImageButton, product3ImageButton,
			product4ImageButton, product5ImageButton, product6ImageButton,
			product7ImageButton;

	String title;
	/**
	 * Layout coordinates in the 800x480 reference space. They are passed to ImageButton as they
	 * are, unlike the text positions below, which initBitmap rescales.
	 */
	int product1PosX = 50;
	int product1PosY = 150;
	int product2PosX = 150;
	int product2PosY = 150;
	int product3PosX = 250;
	int product3PosY = 150;
	int product4PosX = 350;
	int product4PosY = 150;
	int product5PosX = 450;
	int product5PosY = 150;
	int product6PosX = 550;
	int product6PosY = 150;
	int product7PosX = 650;
	int product7PosY = 150;

	/**
	 * Baselines for the colour-name labels, placed 110 reference pixels below their swatches and
	 * rescaled to the screen in initBitmap.
	 */
	int product1TxtPosX = 50;
	int product1TxtPosY = 260;
	int product2TxtPosX = 150;
	int product2TxtPosY = 260;
	int product3TxtPosX = 250;
	int product3TxtPosY = 260;
	int product4TxtPosX = 350;
	int product4TxtPosY = 260;
	int product5TxtPosX = 450;
	int product5TxtPosY = 260;
	int product6TxtPosX = 550;
	int product6TxtPosY = 260;
	int product7TxtPosX = 650;
	int product7TxtPosY = 260;

	int leftPosX = 30, leftPosY = 330;
	int rightPosX = 710, rightPosY = 330;
	int titlePosX = 40, titlePosY = 20;
	int titlePosXtxt = 100;
	int titlePosYtxt = 55;
	int backPosX = 680, backPosY = 30;

	boolean flag = false;
	Canvas canvas = null;

	int i = 0;
	int type = 0;
	/**
	 * Per-swatch state: 0 means not yet tapped, so the swatch and its label are drawn and can be
	 * tapped; 1 means its name has been played, so it is hidden and ignored. No code in this view
	 * sets a field back to 0.
	 */
	int colortype1 = 0;
	int colortype2 = 0;
	int colortype3 = 0;
	int colortype4 = 0;
	int colortype5 = 0;
	int colortype6 = 0;
	int colortype7 = 0;
	int lastX = 0;
	int lastY = 0;
	Context mContext;
	MainColorActivity activity;

	/**
	 * Time of the last getLayoutMedia call, whether or not it played, used for the 500 ms sound
	 * throttle.
	 */
	long firstClick;

	public MainColorView(Context context, MainColorActivity activity) {
		super(context);
		this.mContext = context;
		this.activity = activity;
		initBitmap();

	}

	private void initBitmap() {
		this.paint = new Paint();
		title = "小朋友，请点击下面颜色，跟着多吉读";
		this.myBitmap = ImageManger.zoomBitmap(
				ImageManger.ReadBitMap(mContext, R.drawable.color_bg2),
				AbsCommonActivity.mScreenWidth,
				AbsCommonActivity.mScreenHeight);
		leftButton = new ImageButton(mContext, R.drawable.previous, leftPosX,
				leftPosY);
		rightButton = new ImageButton(mContext, R.drawable.next, rightPosX,
				rightPosY);
		// These scale the title text position from 800x480 to the screen, the same way as the
		// label positions further down. They must run before onDraw, and they must run only once,
		// because a second pass would scale the numbers again.
		titlePosXtxt = (int) ((titlePosXtxt / 800.0f) * AbsCommonActivity.mScreenWidth);
		titlePosYtxt = (int) ((titlePosYtxt / 480.0f) * AbsCommonActivity.mScreenHeight);
		titleButton = new ImageButton(mContext, R.drawable.prompt, titlePosX,
				titlePosY);
		backButton = new ImageButton(mContext, R.drawable.back, backPosX,
				backPosY);

		product1ImageButton = new ImageButton(mContext, R.drawable.color_pic1,
				product1PosX, product1PosY);
		product2ImageButton = new ImageButton(mContext, R.drawable.color_pic2,
				product2PosX, product2PosY);
		product3ImageButton = new ImageButton(mContext, R.drawable.color_pic3,
				product3PosX, product3PosY);
		product4ImageButton = new ImageButton(mContext, R.drawable.color_pic4,
				product4PosX, product4PosY);
		product5ImageButton = new ImageButton(mContext, R.drawable.color_pic5,
				product5PosX, product5PosY);
		product6ImageButton = new ImageButton(mContext, R.drawable.color_pic6,
				product6PosX, product6PosY);
		product7ImageButton = new ImageButton(mContext, R.drawable.color_pic7,
				product7PosX, product7PosY);

		// Example on a 1280x720 screen: product3TxtPosX = 250/800*1280 = 400 and product3TxtPosY =
		// 260/480*720 = 390. The float result is truncated to int.
		product1TxtPosX = (int) ((product1TxtPosX / 800.0f) * AbsCommonActivity.mScreenWidth);
		product1TxtPosY = (int) ((product1TxtPosY / 480.0f) * AbsCommonActivity.mScreenHeight);
		product2TxtPosX = (int) ((product2TxtPosX / 800.0f) * AbsCommonActivity.mScreenWidth);
		product2TxtPosY = (int) ((product2TxtPosY / 480.0f) * AbsCommonActivity.mScreenHeight);
		product3TxtPosX = (int) ((product3TxtPosX / 800.0f) * AbsCommonActivity.mScreenWidth);
		product3TxtPosY = (int) ((product3TxtPosY / 480.0f) * AbsCommonActivity.mScreenHeight);
		product4TxtPosX = (int) ((product4TxtPosX / 800.0f) * AbsCommonActivity.mScreenWidth);
		product4TxtPosY = (int) ((product4TxtPosY / 480.0f) * AbsCommonActivity.mScreenHeight);
		product5TxtPosX = (int) ((product5TxtPosX / 800.0f) * AbsCommonActivity.mScreenWidth);
		product5TxtPosY = (int) ((product5TxtPosY / 480.0f) * AbsCommonActivity.mScreenHeight);
		product6TxtPosX = (int) ((product6TxtPosX / 800.0f) * AbsCommonActivity.mScreenWidth);
		product6TxtPosY = (int) ((product6TxtPosY / 480.0f) * AbsCommonActivity.mScreenHeight);
		product7TxtPosX = (int) ((product7TxtPosX / 800.0f) * AbsCommonActivity.mScreenWidth);
		product7TxtPosY = (int) ((product7TxtPosY / 480.0f) * AbsCommonActivity.mScreenHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		// Screens under 250 px tall get size 12, under 330 get 16, and all others get 28.
		if (AbsCommonActivity.mScreenHeight < 250) {
			paint.setTextSize((float) (12.0));
		} else if (AbsCommonActivity.mScreenHeight < 330) {
			paint.setTextSize((float) (16.0));
		} else if (AbsCommonActivity.mScreenHeight < 490) {
			paint.setTextSize((float) (28.0));
		} else {
			paint.setTextSize((float) (28.0));
		}
		paint.setFakeBoldText(true);
		paint.setColor(Color.WHITE);
		canvas.drawBitmap(myBitmap, 0.0f, 0.0f, paint);
		titleButton.DrawImageButton(canvas, paint);
		backButton.DrawImageButton(canvas, paint);
		canvas.drawText(title, titlePosXtxt, titlePosYtxt, paint);
		// A swatch with colortype 1 is skipped entirely, so both its image and its label disappear
		// from the next frame after the tap that set it.
		if (colortype1 == 0) {
			product1ImageButton.DrawImageButton(canvas, paint);
			canvas.drawText("红色", product1TxtPosX, product1TxtPosY, paint);
		}
		if (colortype2 == 0) {
			product2ImageButton.DrawImageButton(canvas, paint);
			canvas.drawText("橙色", product2TxtPosX, product2TxtPosY, paint);
		}
		if (colortype3 == 0) {
			product3ImageButton.DrawImageButton(canvas, paint);
			canvas.drawText("黄色", product3TxtPosX, product3TxtPosY, paint);
		}
		if (colortype4 == 0) {
			product4ImageButton.DrawImageButton(canvas, paint);
			canvas.drawText("绿色", product4TxtPosX, product4TxtPosY, paint);
		}
		if (colortype5 == 0) {
			product5ImageButton.DrawImageButton(canvas, paint);
			canvas.drawText("青色", product5TxtPosX, product5TxtPosY, paint);
		}
		if (colortype6 == 0) {
			product6ImageButton.DrawImageButton(canvas, paint);
			canvas.drawText("蓝色", product6TxtPosX, product6TxtPosY, paint);
		}
		if (colortype7 == 0) {
			product7ImageButton.DrawImageButton(canvas, paint);
			canvas.drawText("紫色", product7TxtPosX, product7TxtPosY, paint);
		}
		leftButton.DrawImageButton(canvas, paint);
		rightButton.DrawImageButton(canvas, paint);
		this.canvas = canvas;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int eventX = (int) event.getX();
		int eventY = (int) event.getY();
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			UpdateTouchEvent(eventX, eventY);
			break;
		case MotionEvent.ACTION_MOVE:
			break;

		// The completion check runs on finger-up rather than in UpdateTouchEvent, so it happens
		// after the down event that marked the last swatch. It only runs because the down event
		// returned true.
		case MotionEvent.ACTION_UP:
			// every colour has been read: move on to the next page
			if (colortype1 == 1 && colortype2 == 1 && colortype3 == 1
					&& colortype4 == 1 && colortype5 == 1 && colortype6 == 1
					&& colortype7 == 1) {
				// This sound does not go through getLayoutMedia, so the 500 ms throttle never
				// blocks it, even though the last swatch's name started playing moments before.
				MyMediaPlayer myMediaPlayer = new MyMediaPlayer(mContext,
						R.raw.ts_good);
				myMediaPlayer.MyMediaPlayerStart();
				// Once all seven are marked, every later finger-up plays the sound again and posts
				// another transition. The isFinishing check makes any runnable that runs after the
				// activity has begun finishing return without launching a second page.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (activity.isFinishing()) return; // 已离开本页(或已跳转)
						Intent i = new Intent(mContext, MainColor1Activity.class);
						mContext.startActivity(i);
						activity.overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						activity.finish();
					}
				}, 2000);
			}
			break;

		}
		// Returning true on ACTION_DOWN is what makes the view receive the ACTION_UP that triggers
		// the completion check.
		return true;
	}

	public void UpdateTouchEvent(int eventX, int eventY) {
		// The back sound is played and the activity finishes 500 ms later. Any swatch progress is
		// lost, because the colortype fields live only in this view.
		if (backButton.IsClick(eventX, eventY)) {
			getLayoutMedia(mContext, R.raw.back);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					activity.finish();
				}
			}, 500);
		}
		if (leftButton.IsClick(eventX, eventY)) {
			// Skips the tap if the shared MyApplication.clickTime shows another navigation tap in
			// the last 500 ms. The timestamp is refreshed even when the tap is skipped.
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {
				Intent i = new Intent(mContext, MainColor4Activity.class);
				mContext.startActivity(i);

				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		if (rightButton.IsClick(eventX, eventY)) {
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {
				Intent i = new Intent(mContext, MainColor1Activity.class);
				mContext.startActivity(i);

				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		if (product1ImageButton.IsClick(eventX, eventY)) {
			// The colortype guard makes each swatch respond only once; the hidden swatch's area is
			// still tested by IsClick, but the guard ignores it.
			if (colortype1 == 0) {
				getLayoutMedia(mContext, R.raw.red);
				colortype1 = 1;
				postInvalidate();
			}
		}
		if (product2ImageButton.IsClick(eventX, eventY)) {
			if (colortype2 == 0) {
				getLayoutMedia(mContext, R.raw.orange);
				colortype2 = 1;
				postInvalidate();
			}
		}
		if (product3ImageButton.IsClick(eventX, eventY)) {
			if (colortype3 == 0) {
				getLayoutMedia(mContext, R.raw.yellow);
				colortype3 = 1;
				postInvalidate();
			}
		}
		if (product4ImageButton.IsClick(eventX, eventY)) {
			if (colortype4 == 0) {
				getLayoutMedia(mContext, R.raw.green);
				colortype4 = 1;
				postInvalidate();
			}
		}
		if (product5ImageButton.IsClick(eventX, eventY)) {
			if (colortype5 == 0) {
				getLayoutMedia(mContext, R.raw.cyan);
				colortype5 = 1;
				postInvalidate();
			}
		}
		if (product6ImageButton.IsClick(eventX, eventY)) {
			if (colortype6 == 0) {
				getLayoutMedia(mContext, R.raw.blue);
				colortype6 = 1;
				postInvalidate();
			}
		}
		if (product7ImageButton.IsClick(eventX, eventY)) {
			if (colortype7 == 0) {
				getLayoutMedia(mContext, R.raw.purple);
				colortype7 = 1;
				postInvalidate();
			}
		}
	}

	private void getLayoutMedia(Context context, int resId) {
		// The sound plays only if more than 500 ms have passed since the previous call, and the
		// timestamp is updated either way. Tapping two swatches 200 ms apart marks and hides both,
		// but only the first one's name is heard.
		if ((System.currentTimeMillis() - firstClick) > 500) {
			MyMediaPlayer myMediaPlayer = new MyMediaPlayer(context, resId);
			myMediaPlayer.MyMediaPlayerStart();
		}
		firstClick = System.currentTimeMillis();
	}

	public void closeBitmap() {
	}
}
