/*
 * Shows a digit-reading page with a background, a prompt, and ten digit images 0–9. Each digit
 * plays its own sound when first tapped and is then no longer drawn. Touch-down hit-tests every
 * button in UpdateTouchEvent, which flips the matching numN flag from 0 to 1 and requests a
 * redraw, so onDraw decides visibility from those flags alone. When a finger lifts after all ten
 * flags are 1, a cheer sound plays and 1500 ms later the next number page opens and this activity
 * finishes. The left and right arrows switch pages at once, gated by the app-wide
 * MyApplication.clickTime.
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
import com.drabedex.android.oversize.MainNum1Activity;
import com.drabedex.android.oversize.MainNum4Activity;
import com.drabedex.android.oversize.MainNumActivity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNumView extends View {
	ImageButton titleButton; 
	ImageButton backButton;
	ImageButton product0ImageButton;
	ImageButton product1ImageButton;
	ImageButton product2ImageButton;
	ImageButton product3ImageButton;
	ImageButton product4ImageButton;
	ImageButton product5ImageButton;
	ImageButton product6ImageButton;
	ImageButton product7ImageButton;
	ImageButton product8ImageButton;
	ImageButton product9ImageButton;
	ImageButton leftButton;
	ImageButton rightButton;
	ImageButton bogButton;

	/**
	 * Digit buttons sit on a two-row grid, five per row and 130 px apart; these values go to
	 * ImageButton unchanged, unlike the prompt-text position.
	 */
	int product0PosX = 70;
	int product0PosY = 130;

	int product1PosX = 200;
	int product1PosY = 130;

	int product2PosX = 330;
	int product2PosY = 130;

	int product3PosX = 460;
	int product3PosY = 130;

	int product4PosX = 590;
	int product4PosY = 130;

	int product5PosX = 70;
	int product5PosY = 230;

	int product6PosX = 200;
	int product6PosY = 230;

	int product7PosX = 330;
	int product7PosY = 230;

	int product8PosX = 460;
	int product8PosY = 230;

	int product9PosX = 590;
	int product9PosY = 230;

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

	int bogPosX = 500;
	int bogPosY = 330;
	
	Context mContext;
	Paint paint;
	Bitmap myBitmap;
	String title;
	boolean flag = false;
	Canvas canvas = null;
	int i = 0;
	int type = 0;

	/**
	 * One flag per digit: 0 means not yet tapped and drawn, 1 means tapped and hidden. Only
	 * UpdateTouchEvent changes them, only from 0 to 1, and nothing here resets them, so each
	 * digit's sound plays at most once per view instance.
	 */
	int num0 = 0;
	int num1 = 0;
	int num2 = 0;
	int num3 = 0;
	int num4 = 0;
	int num5 = 0;
	int num6 = 0;
	int num7 = 0;
	int num8 = 0;
	int num9 = 0;
	int lastX = 0;
	int lastY = 0;
	MainNumActivity activity;

	public MainNumView(Context mContext, MainNumActivity activity) {
		super(mContext);
		this.mContext = mContext;
		this.activity=activity;
		initBitmap();

	}

	private void initBitmap() {
		paint = new Paint();
		title = "点击下面数字跟着多吉一起读";
		// The background is given the static screen width and height from AbsCommonActivity, so
		// those sizes need to be known before this view is built.
		myBitmap = ImageManger.zoomBitmap(
				ImageManger.ReadBitMap(this.mContext, R.drawable.digital_bg),
				AbsCommonActivity.mScreenWidth, AbsCommonActivity.mScreenHeight);

		leftButton = new ImageButton(mContext, R.drawable.previous, leftPosX,
				leftPosY);
		rightButton = new ImageButton(mContext, R.drawable.next, rightPosX,
				rightPosY);
		// Scales the 800x480 design position to the screen: on 1280x720, 200/800*1280 = 320 and
		// 55/480*720 = 82.5, truncated to 82. The constructor runs this once, so the scaling is
		// not applied twice.
		titlePosXtxt=(int) (titlePosXtxt/800f*AbsCommonActivity.mScreenWidth);
		titlePosYtxt=(int) (titlePosYtxt/480f*AbsCommonActivity.mScreenHeight);
		titleButton = new ImageButton(mContext, R.drawable.prompt, titlePosX,
				titlePosY);
		backButton = new ImageButton(mContext, R.drawable.back, backPosX,
				backPosY);
		bogButton = new ImageButton(mContext, R.drawable.duoji4, bogPosX,
				bogPosY);
		product0ImageButton = new ImageButton(mContext, R.drawable.digital_0,
				product0PosX, product0PosY);

		product1ImageButton = new ImageButton(mContext, R.drawable.digital_1,
				product1PosX, product1PosY);

		product2ImageButton = new ImageButton(mContext, R.drawable.digital_2,
				product2PosX, product2PosY);

		product3ImageButton = new ImageButton(mContext, R.drawable.digital_3,
				product3PosX, product3PosY);

		product4ImageButton = new ImageButton(mContext, R.drawable.digital_4,
				product4PosX, product4PosY);

		product5ImageButton = new ImageButton(mContext, R.drawable.digital_5,
				product5PosX, product5PosY);

		product6ImageButton = new ImageButton(mContext, R.drawable.digital_6,
				product6PosX, product6PosY);

		product7ImageButton = new ImageButton(mContext, R.drawable.digital_7,
				product7PosX, product7PosY);

		product8ImageButton = new ImageButton(mContext, R.drawable.digital_8,
				product8PosX, product8PosY);

		product9ImageButton = new ImageButton(mContext, R.drawable.digital_9,
				product9PosX, product9PosY);

	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		
		// Text size steps with screen height: below 250 px it is 12, below 330 px it is 16, and
		// every taller screen gets 28.
		if (AbsCommonActivity.mScreenHeight < 250) {
			paint.setTextSize(12);
		}else if(AbsCommonActivity.mScreenHeight < 330){
			paint.setTextSize(16);
		}
		 else if (AbsCommonActivity.mScreenHeight < 490) {
			paint.setTextSize(28);
		}else {
			paint.setTextSize(28);
		}
		
		
		paint.setFakeBoldText(true);
		paint.setColor(Color.WHITE);
		canvas.drawBitmap(myBitmap, 0, 0, paint);
		titleButton.DrawImageButton(canvas, paint);
		backButton.DrawImageButton(canvas, paint);
		canvas.drawText(title, titlePosXtxt, titlePosYtxt, paint);
		// A digit is drawn only while its flag is 0, so a tapped digit vanishes on the redraw that
		// UpdateTouchEvent posts.
		if (num0 == 0) {
			product0ImageButton.DrawImageButton(canvas, paint);

		}
		if (num1 == 0) {
			product1ImageButton.DrawImageButton(canvas, paint);

		}
		if (num2 == 0) {
			product2ImageButton.DrawImageButton(canvas, paint);

		}
		if (num3 == 0) {
			product3ImageButton.DrawImageButton(canvas, paint);

		}
		if (num4 == 0) {
			product4ImageButton.DrawImageButton(canvas, paint);

		}
		if (num5 == 0) {
			product5ImageButton.DrawImageButton(canvas, paint);

		}
		if (num6 == 0) {
			product6ImageButton.DrawImageButton(canvas, paint);

		}
		if (num7 == 0) {
			product7ImageButton.DrawImageButton(canvas, paint);

		}
		if (num8 == 0) {
			product8ImageButton.DrawImageButton(canvas, paint);

		}
		if (num9 == 0) {
			product9ImageButton.DrawImageButton(canvas, paint);

		}
		leftButton.DrawImageButton(canvas, paint);
		rightButton.DrawImageButton(canvas, paint);
		this.canvas = canvas;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 按下
			
			this.UpdateTouchEvent(x, y);
			break;
		case MotionEvent.ACTION_UP:
// This check runs on every lift. Each lift after all ten flags are set posts another sound and
// another delayed switch, and the isFinishing guard makes the later ones return once the first has
// called finish.
if(	num0 == 1&&num1==1&&num2==1&&num3==1&&num4==1&&num5==1&&num6==1&&num7==1&&num8==1&&num9==1){
	MyMediaPlayer myMediaPlayer = new MyMediaPlayer(
			mContext,R.raw.ts_good);
	myMediaPlayer
			.MyMediaPlayerStart();
	// Handler() binds to the looper of the UI thread that is handling the touch, so the runnable
	// runs there after 1500 ms.
	new Handler().postDelayed(new Runnable() {
        public void run() {
        	if (activity.isFinishing()) return; // 已离开本页(或已跳转)
        	Intent intent = new Intent(mContext,
					MainNum1Activity.class);
			mContext.startActivity(intent);
			activity.overridePendingTransition(
					R.anim.push_left_in,
					R.anim.push_left_out);
			activity.finish();
        }

	}, (long) 1500);
}
			break;
		default:
			break;
		}
		// Returning true, including for ACTION_DOWN, keeps the rest of the gesture coming to this
		// view; without it the ACTION_UP branch would not run.
		return true;
	}

	/**
	 * Uses independent if statements rather than else-if, so a point inside two overlapping
	 * buttons triggers both.
	 */
	public void UpdateTouchEvent(int x, int y) {
		if (backButton.IsClick(x, y)) {
			getLayoutMedia(mContext,R.raw.back);
			new Handler().postDelayed(new Runnable() {
		        public void run() {
		        	activity.finish();
		        }
		 
			}, (long) 500);

		}
		if (leftButton.IsClick(x, y)) {
			// The page changes only if more than 500 ms have passed since the last recorded arrow
			// tap. clickTime is written even when the change is skipped, so a tap at t opens a
			// page while one at t+300 is ignored and restarts the window from t+300.
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {
				Intent intent = new Intent(mContext,
						MainNum4Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(
						R.anim.push_right_in,
						R.anim.push_right_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		if (rightButton.IsClick(x, y)) {
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {
				Intent intent = new Intent(mContext,
						MainNum1Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(
						R.anim.push_left_in,
						R.anim.push_left_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		// The inner if is the whole body of the outer one, so a later tap on an already hidden
		// digit finds its flag at 1 and does nothing.
		if (product0ImageButton.IsClick(x, y)) 
			if(num0 == 0){
			getLayoutMedia(mContext,R.raw.num0);
			// The flag is set even when getLayoutMedia's 500 ms gate silences the sound, so a
			// digit tapped within 500 ms of another is hidden without being read.
			num0 = 1;
			this.postInvalidate();
		}
		if (product1ImageButton.IsClick(x, y)) 	if(num1 == 0){
			getLayoutMedia(mContext,R.raw.num1);
			num1 = 1;
			this.postInvalidate();
		}
		if (product2ImageButton.IsClick(x, y)) 	if(num2 == 0){
			getLayoutMedia(mContext,R.raw.num2);
			num2 = 1;
			this.postInvalidate();
		}
		if (product3ImageButton.IsClick(x, y)) 	if(num3 == 0){
			getLayoutMedia(mContext,R.raw.num3);
			num3 = 1;
			this.postInvalidate();
		}
		if (product4ImageButton.IsClick(x, y))  if(num4 == 0){
			getLayoutMedia(mContext,R.raw.num4);
			num4 = 1;
			this.postInvalidate();
		}
		if (product5ImageButton.IsClick(x, y)) 	if(num5 == 0){
			getLayoutMedia(mContext,R.raw.num5);
			num5 = 1; 
			this.postInvalidate();
		}
		if (product6ImageButton.IsClick(x, y)) 	if(num6 == 0){
			getLayoutMedia(mContext,R.raw.num6);
			num6 = 1;
			this.postInvalidate();
		}
		if (product7ImageButton.IsClick(x, y)) if(num7 == 0){
			getLayoutMedia(mContext,R.raw.num7);
			num7 = 1;
			this.postInvalidate();
		}
		if (product8ImageButton.IsClick(x, y))  if(num8 == 0){
			getLayoutMedia(mContext,R.raw.num8);
			num8 = 1;
			this.postInvalidate();
		}
		if (product9ImageButton.IsClick(x, y)) if(num9 == 0){
			getLayoutMedia(mContext,R.raw.num9);
			num9 = 1;
			this.postInvalidate();
		}
		
	}
	
	public void closeBitmap() {
		
	}
	/**
	 * Time of the previous getLayoutMedia call; because it starts at 0, the first call always
	 * passes the gate.
	 */
	long firstClick;
	/**
	 * Plays the raw sound only if more than 500 ms have passed since the previous call, then
	 * records this call's time whether or not the sound played. Calls at t, t+300 and t+700 play
	 * only the first, since each gap is measured from the call just before it.
	 */
	private void getLayoutMedia(Context mContext,int resoureid) {
		if (System.currentTimeMillis() - firstClick > 500) {
			MyMediaPlayer myMediaPlayer = new MyMediaPlayer(	mContext,resoureid);
			myMediaPlayer.MyMediaPlayerStart();
		}
		firstClick = System.currentTimeMillis();
	}
}
