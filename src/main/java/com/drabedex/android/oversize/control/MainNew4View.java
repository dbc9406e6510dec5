/*
 * Draws one screen of a fruit-ordering game and turns taps into moves, sound cues and screen
 * changes. The constructor loads the background and all buttons once, onDraw paints them in a
 * fixed order with text sized by screen height, and onTouchEvent passes each press to
 * UpdateTouchEvent. The field type holds which product slot is the right answer; each right tap
 * rebuilds all four product buttons with new drawables and positions, swaps the prompt and moves
 * type through the cycle 4, 1, 2, 3. The fourth right answer leads on to MainNewActivity. Every
 * cue goes through getLayoutMedia, which drops a cue asked for within 500 ms of the last request.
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
import com.drabedex.android.oversize.MainNew3Activity;
import com.drabedex.android.oversize.MainNew4Activity;
import com.drabedex.android.oversize.MainNewActivity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNew4View extends View {
	MainNew4Activity activity;
	Context mContext;
	Bitmap myBitmap;
	ImageButton backButton, leftButton, rightButton, titleButton,product1ImageButton,product2ImageButton,product3ImageButton,product4ImageButton;
	/**
	 * Title text anchor in an 800x480 design space; initBitmap rescales it to the real screen in
	 * place, so running that scaling a second time would shrink or stretch it again.
	 */
	int titlePosXtxt = 100;
	int titlePosYtxt = 55;
	/**
	 * Time of the last getLayoutMedia request, used as its 500 ms gate; it starts at 0, so the
	 * first cue always plays.
	 */
	long firstClick;
	String title;
	Paint paint;
	/**
	 * Slot of the correct fruit: 4 at start, then 1, 2, 3, and back to 4 as each answer is found.
	 */
	int type=4;

	public MainNew4View(Context context, MainNew4Activity activity) {

		super(context);
		mContext = context;
		this.activity = activity;
		initBitmap();
	}

	private void initBitmap() {
		title = "小朋友，请找出最小的水果，草莓";
		paint = new Paint();
		myBitmap = ImageManger.zoomBitmap(ImageManger.ReadBitMap(mContext, R.drawable.bg_4), AbsCommonActivity.mScreenWidth, AbsCommonActivity.mScreenHeight);
		leftButton = new ImageButton(mContext, R.drawable.previous, 30, 330);
		rightButton = new ImageButton(mContext, R.drawable.next, 710, 330);
		backButton = new ImageButton(mContext, R.drawable.back, 680, 30);
		titleButton = new ImageButton(mContext, R.drawable.prompt2, 40, 20);
		// Maps the design anchor to pixels, e.g. on a 1280x720 screen x becomes 100/800*1280 = 160
		// and y becomes 55/480*720 = 82.5, truncated to 82.
		titlePosXtxt = (int) (titlePosXtxt / 800f * AbsCommonActivity.mScreenWidth);
		titlePosYtxt = (int) (titlePosYtxt / 480f * AbsCommonActivity.mScreenHeight);
		product1ImageButton = new ImageButton(mContext, R.drawable.watermelon3, 60, 140);
		product2ImageButton = new ImageButton(mContext, R.drawable.orange2, 280, 170);
		product3ImageButton = new ImageButton(mContext, R.drawable.apple3, 450, 150);
		product4ImageButton = new ImageButton(mContext, R.drawable.strawberry1, 630, 180);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		paint.setAntiAlias(true);
		// Heights under 250 get size 12, under 330 get 16, and 330 or more get 28.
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
		// The background goes first so the buttons and prompt text draw over it.
		canvas.drawBitmap(myBitmap, 0, 0, paint);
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

		int x = (int) event.getX();
		int y = (int) event.getY();
		// Only a press acts; returning true keeps this view receiving the rest of the gesture.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			UpdateTouchEvent(x, y);
			break;

		default:
			break;
		}
		return true;
	}

	public void UpdateTouchEvent(int x, int y) {
		if (backButton.IsClick(x, y)) {
			getLayoutMedia(mContext, R.raw.back);
			// Finishing is held back 500 ms so the back cue starts before the activity closes.
			new Handler().postDelayed(new Runnable() {

				public void run() {
					activity.finish();
				}
			}, 500);
		}
		if (leftButton.IsClick(x, y)) {

			// MyApplication.clickTime is shared by every screen, so a previous or next tap within
			// 500 ms of any earlier one is ignored.
			if ((System.currentTimeMillis() - MyApplication.clickTime) > 500) {

				Intent intent = new Intent(mContext, MainNew3Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				activity.finish();
			}
			// The stamp is renewed even when the tap was ignored, so a burst of fast taps keeps
			// being dropped until a 500 ms pause.
			MyApplication.clickTime = System.currentTimeMillis();
		}
		if (rightButton.IsClick(x, y)) {
			if ((System.currentTimeMillis() - MyApplication.clickTime) > 500) {

				Intent intent = new Intent(mContext, MainNewActivity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		// The four checks are separate ifs run in order, so type and the buttons changed by an
		// earlier block are what the later blocks test during the same tap.
		if (product1ImageButton.IsClick(x, y)) {

			if(type==1){
				product1ImageButton = new ImageButton(mContext, R.drawable.apple3, 60, 150);
				product2ImageButton = new ImageButton(mContext, R.drawable.watermelon3, 240, 140);
				product3ImageButton = new ImageButton(mContext, R.drawable.strawberry1, 450, 180);
				product4ImageButton = new ImageButton(mContext, R.drawable.orange2, 630, 170);
				type=2;
				title = "小朋友，请找出最大的水果，西瓜";
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);
				// 1000 ms after the praise cue the next question cue plays; 1000 exceeds the 500
				// ms gate, so it is heard unless another cue was asked for in between.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						getLayoutMedia(mContext, R.raw.new_4_2);
					}
				}, 1000);
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if (product2ImageButton.IsClick(x, y)) {
			if(type==2){
				product1ImageButton = new ImageButton(mContext, R.drawable.strawberry1, 60, 170);
				product2ImageButton = new ImageButton(mContext, R.drawable.orange2, 280, 180);
				product3ImageButton = new ImageButton(mContext, R.drawable.apple3, 450, 140);
				product4ImageButton = new ImageButton(mContext, R.drawable.watermelon3, 630, 150);
				type=3;
				title = "小朋友，请找出第二大的水果，苹果";
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						getLayoutMedia(mContext, R.raw.new_4_3);
					}
				}, 1000);
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if (product3ImageButton.IsClick(x, y)) {
			if(type==3){
				product1ImageButton = new ImageButton(mContext, R.drawable.apple3, 60, 140);
				product2ImageButton = new ImageButton(mContext, R.drawable.watermelon3, 280, 170);
				product3ImageButton = new ImageButton(mContext, R.drawable.orange2, 450, 150);
				product4ImageButton = new ImageButton(mContext, R.drawable.strawberry1, 630, 180);
				type=4;
				title = "小朋友，请找出最小的水果，草莓";
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_best);
				// After 2000 ms one more cue plays and the game moves forward to MainNewActivity,
				// closing this screen.
				new Handler().postDelayed(new Runnable() {
                    public void run() {
                    	getLayoutMedia(mContext, R.raw.ts_good);
                        Intent intent = new Intent(mContext, MainNewActivity.class);
						mContext.startActivity(intent);
						activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						activity.finish();
                    }
                }, 2000);
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if (product4ImageButton.IsClick(x, y)) {
			if(type==4){
				product1ImageButton = new ImageButton(mContext, R.drawable.orange2, 60, 170);
				product2ImageButton = new ImageButton(mContext, R.drawable.strawberry1, 280, 180);
				product3ImageButton = new ImageButton(mContext, R.drawable.watermelon3, 450, 140);
				product4ImageButton = new ImageButton(mContext, R.drawable.apple3, 630, 150);
				type=1;
				title = "小朋友，请找出第二小的水果，桔子";
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						getLayoutMedia(mContext, R.raw.new_4_4);
					}
				}, 1000);
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
	}

	/**
	 * Plays resid only if more than 500 ms passed since the previous request, and stamps
	 * firstClick either way. Example: requests at 0, 300 and 700 ms play only the first, because
	 * 700 - 300 = 400 is still under the gate.
	 */
	private void getLayoutMedia(Context mContext2, int resid) {

		if ((System.currentTimeMillis() - firstClick) > 500) {
			MyMediaPlayer myMediaPlayer = new MyMediaPlayer(mContext2, resid);
			myMediaPlayer.MyMediaPlayerStart();
		}
		firstClick = System.currentTimeMillis();
	}

}
