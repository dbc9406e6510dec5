/*
 * Runs the last page of a colour quiz: one fruit and three colour swatches are drawn over a scaled
 * background, and tapping the swatch matching the fruit's colour moves to the next question.
 * onTouchEvent hands each finger-down to UpdateTouchEvent, which checks every button and may
 * change the fruit button, the prompt text and the quiz step in `type`, then calls postInvalidate
 * so onDraw repaints with the new state. Every sound except the final one goes through
 * getLayoutMedia, which shares one 500 ms throttle. The previous and next arrows and the back
 * button leave the page, and a correct third answer also leaves, after a delay.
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
import com.drabedex.android.oversize.MainColor3Activity;
import com.drabedex.android.oversize.MainColor4Activity;
import com.drabedex.android.oversize.MainColorActivity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainColor4View extends View {
	Paint paint;
	Bitmap myBitmap;
	ImageButton leftButton, rightButton, backButton, titleButton,
			product1ImageButton, product2ImageButton, product3ImageButton,
			product4ImageButton;

	String title;
	int titlePosXtxt = 100;
	int titlePosYtxt = 55;
	/**
	 * Quiz step, starting at 1 with the first fruit showing. A correct answer moves it from 1 to
	 * 3, from 3 to 2, and from 2 back to 1, and that last move also leaves the page; a wrong
	 * swatch plays the retry sound and leaves it unchanged.
	 */
	int type = 1;
	Context mContext;
	MainColor4Activity activity;

	/**
	 * Time of the most recent getLayoutMedia call, stored whether or not that call played a sound;
	 * it starts at 0, so the first call always plays.
	 */
	long firstClick;

	public MainColor4View(Context context, MainColor4Activity activity) {
		super(context);
		this.mContext = context;
		this.activity = activity;
		initBitmap();
	}

	private void initBitmap() {
		title = "小朋友，请找出下面苹果的颜色";
		this.paint = new Paint();
		this.myBitmap = ImageManger.zoomBitmap(
				ImageManger.ReadBitMap(mContext, R.drawable.color_bg3),
				AbsCommonActivity.mScreenWidth,
				AbsCommonActivity.mScreenHeight);

		leftButton = new ImageButton(mContext, R.drawable.previous, 30, 330);
		rightButton = new ImageButton(mContext, R.drawable.next, 710, 330);
		backButton = new ImageButton(mContext, R.drawable.back, 680, 30);
		titleButton = new ImageButton(mContext, R.drawable.prompt2, 40, 20);

		// Maps the prompt text from an 800x480 reference layout to the real screen; for example,
		// on a 1280x720 screen x = 100/800*1280 = 160 and y = 55/480*720 = 82.5, which truncates
		// to 82.
		titlePosXtxt = (int) ((titlePosXtxt / 800.0f) * AbsCommonActivity.mScreenWidth);
		titlePosYtxt = (int) ((titlePosYtxt / 480.0f) * AbsCommonActivity.mScreenHeight);

		product1ImageButton = new ImageButton(mContext, R.drawable.apple, 60,
				140);
		product2ImageButton = new ImageButton(mContext, R.drawable.color_an1,
				310, 140);
		product3ImageButton = new ImageButton(mContext, R.drawable.color_an3,
				530, 140);
		product4ImageButton = new ImageButton(mContext, R.drawable.color_an6,
				430, 280);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		// Picks the text size from the screen height: under 250 gives 12, under 330 gives 16, and
		// anything taller gives 28. For example, a height of 320 gets 16.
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
		// The background is painted first so that the buttons and the prompt text drawn after it
		// appear on top; the title text comes after titleButton so it sits over that image.
		canvas.drawBitmap(myBitmap, 0.0f, 0.0f, paint);
		backButton.DrawImageButton(canvas, paint);
		titleButton.DrawImageButton(canvas, paint);
		canvas.drawText(title, titlePosXtxt, titlePosYtxt, paint);
		product1ImageButton.DrawImageButton(canvas, paint);
		product2ImageButton.DrawImageButton(canvas, paint);
		product3ImageButton.DrawImageButton(canvas, paint);
		product4ImageButton.DrawImageButton(canvas, paint);
		leftButton.DrawImageButton(canvas, paint);
		rightButton.DrawImageButton(canvas, paint);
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
		case MotionEvent.ACTION_UP:
			break;
		}
		// Returning true claims the gesture, so this view also receives the later move and up
		// events.
		return true;
	}

	public void UpdateTouchEvent(int eventX, int eventY) {
		// Plays the back sound, then finishes the activity 500 ms later on the handler of the
		// touch thread, giving the sound time to start.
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
			// MyApplication.clickTime is a static value shared with other code, so this skips a
			// navigation tap that comes within 500 ms of the last recorded one. It is updated even
			// when the tap is skipped, so rapid repeated taps keep being ignored.
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {
				Intent i = new Intent(mContext, MainColor3Activity.class);
				mContext.startActivity(i);

				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		if (rightButton.IsClick(eventX, eventY)) {
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {
				Intent i = new Intent(mContext, MainColorActivity.class);
				mContext.startActivity(i);

				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		// Tapping the fruit itself replays the spoken question for the current step and changes no
		// state.
		if (product1ImageButton.IsClick(eventX, eventY)) {
			if (type == 1) {
				getLayoutMedia(mContext, R.raw.color_4_4);
			} else if (type == 2) {
				getLayoutMedia(mContext, R.raw.color_4_6);
			} else if (type == 3) {
				getLayoutMedia(mContext, R.raw.color_4_5);
			}
		}
		if (product2ImageButton.IsClick(eventX, eventY)) {
			if (type == 1) {
				// A correct answer for step 1 swaps in a new fruit, sets the step to 3 and the
				// matching prompt, and requests a redraw before playing the praise sound.
				product1ImageButton = new ImageButton(mContext,
						R.drawable.grapes, 60, 150);
				type = 3;
				title = "小朋友，请找出下面葡萄的颜色";
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);
				// The next question's audio is delayed by 1000 ms, which is more than
				// getLayoutMedia's 500 ms throttle, so it plays unless another sound call happened
				// within the previous 500 ms.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						getLayoutMedia(mContext, R.raw.color_4_3);
					}
				}, 1000);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if (product3ImageButton.IsClick(eventX, eventY)) {
			if (type == 2) {
				product1ImageButton = new ImageButton(mContext,
						R.drawable.apple, 60, 150);
				type = 1;
				title = "小朋友，请找出下面苹果的颜色";
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_best);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// If the user left the page during the 2 s wait, for example through back
						// or an arrow, the activity is already finishing and nothing more is
						// played or started.
						if (activity.isFinishing()) return; // 已离开本页(或已跳转)
						getLayoutMedia(mContext, R.raw.ts_good);
						Intent i = new Intent(mContext, MainColorActivity.class);
						mContext.startActivity(i);
						activity.overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						activity.finish();
					}
				}, 2000);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if (product4ImageButton.IsClick(eventX, eventY)) {
			if (type == 3) {
				product1ImageButton = new ImageButton(mContext,
						R.drawable.orange, 60, 150);
				type = 2;
				title = "小朋友，请找出下面桔子的颜色";
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						getLayoutMedia(mContext, R.raw.color_4_2);
					}
				}, 1000);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
	}

	private void getLayoutMedia(Context context, int resId) {
		// Plays only if more than 500 ms have passed since the previous call. Calls at t = 0, 300
		// and 700 ms play once at 0; the call at 300 is suppressed and resets the timer, so the
		// call at 700 (400 ms later) is suppressed too.
		if ((System.currentTimeMillis() - firstClick) > 500) {
			MyMediaPlayer myMediaPlayer = new MyMediaPlayer(context, resId);
			myMediaPlayer.MyMediaPlayerStart();
		}
		firstClick = System.currentTimeMillis();
	}

}
