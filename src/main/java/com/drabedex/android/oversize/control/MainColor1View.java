/*
 * Draws a colour-guessing screen on a custom View and drives its rounds from touch input.
 * initBitmap builds a full-screen background and the image buttons once, and onDraw paints them in
 * a fixed order. onTouchEvent passes each ACTION_DOWN to UpdateTouchEvent, which hit-tests every
 * button. The field type is the round state: only the answer button whose number equals type
 * counts as right, and it swaps the target picture, moves type to the next round and plays a
 * sound, while any other answer plays a retry sound. The rounds run 1, 3, 5, 2, 6, 4, and the last
 * one moves on to MainColor2Activity.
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
import com.drabedex.android.oversize.MainColor2Activity;
import com.drabedex.android.oversize.MainColorActivity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainColor1View extends View {

	Context mContext;
	Paint paint;
	ImageButton productImageButton;
	ImageButton titleButton;
	int productPosX = 600;
	int productPosY = 130;
	/**
	 * Current round, 1 to 6; product N is the right answer when type equals N.
	 */
	int type;
	int product1PosX=50;
	int product1PosY=100;
	int product2PosX=230;
	int product2PosY=100;
	int product3PosX=410;
	int product3PosY=100;
	int product4PosX=100;
	int product4PosY=200;
	int product5PosX=230;
	int product5PosY=300;
	int product6PosX=360;
	int product6PosY=200;
	int leftPosX=30;
	int leftPosY=330;
	int rightPosX=710;
	int rightPosY=330;
	int titlePosX=40;
	int titlePosY=20;
	/**
	 * Text position for an 800x480 layout; initBitmap rescales both values to the real screen.
	 */
	int titlePosXtxt=100;
	int titlePosYtxt=55;
	int backPosX=680;
	int backPosY=30;
	boolean flag=false;
	Canvas canvas=null;
	int i=0;
	MainColor1Activity activity;
	Bitmap myBitmap;
	int lastX=0;
	int lastY=0;
	String title;
	ImageButton leftButton,rightButton;
	ImageButton backButton;
	public MainColor1View(Context context, MainColor1Activity activity) {
		super(context);
		mContext = context;
		this.activity=activity;
		initBitmap();

	}

	private void initBitmap() {
		paint = new Paint();
		title="小朋友，画板中是什么颜色呢？";
		type=1;
		// Scaled to AbsCommonActivity's static screen size, so those fields must already hold the
		// screen size when this view is built.
		myBitmap=ImageManger.zoomBitmap(ImageManger.ReadBitMap(mContext,
				R.drawable.color_bg),AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		leftButton=new ImageButton(mContext, R.drawable.previous,leftPosX, leftPosY);
		rightButton=new ImageButton(mContext, R.drawable.next, rightPosX, rightPosY);
		// The scaled value is truncated to an integer: on a 1280x720 screen x becomes 100/800*1280
		// = 160 and y becomes 55/480*720 = 82.5, stored as 82.
		titlePosXtxt=(int) (((float)titlePosXtxt/(float)800)*AbsCommonActivity.mScreenWidth);
		titlePosYtxt=(int) (((float)titlePosYtxt/(float)480)*AbsCommonActivity.mScreenHeight);
		titleButton=new ImageButton(mContext, R.drawable.prompt2, titlePosX, titlePosY);
		backButton=new ImageButton(mContext, R.drawable.back, backPosX, backPosY);
		productImageButton = new ImageButton(mContext, R.drawable.color_pic1,
				productPosX, productPosY);
		product1ImageButton=new ImageButton(mContext, R.drawable.color_an1, product1PosX, product1PosY);
		product2ImageButton=new ImageButton(mContext, R.drawable.color_an2, product2PosX, product2PosY);
		product3ImageButton=new ImageButton(mContext, R.drawable.color_an3, product3PosX, product3PosY);
		product4ImageButton=new ImageButton(mContext, R.drawable.color_an4, product4PosX, product4PosY);
		product5ImageButton=new ImageButton(mContext, R.drawable.color_an5, product5PosX, product5PosY);
		product6ImageButton=new ImageButton(mContext, R.drawable.color_an6, product6PosX, product6PosY);

	}
	ImageButton  product1ImageButton,product2ImageButton,product3ImageButton,
	product4ImageButton,product5ImageButton,product6ImageButton,product7ImageButton;
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		// Text size steps by screen height: under 250 gives 12, under 330 gives 16, and everything
		// else gives 28, since the last two branches match.
		if(AbsCommonActivity.mScreenHeight<250)
			paint.setTextSize(12);
		else if (AbsCommonActivity.mScreenHeight < 330)
			paint.setTextSize(16);
		else if (AbsCommonActivity.mScreenHeight < 490)
			paint.setTextSize(28);
		else
			paint.setTextSize(28);
		paint.setFakeBoldText(true); 
		paint.setColor(Color.WHITE);
		// The background is drawn first so every button paints over it, and the title text comes
		// after the prompt image so it sits on top.
		canvas.drawBitmap(myBitmap, 0, 0, paint);
		titleButton.DrawImageButton(canvas, paint);
		backButton.DrawImageButton(canvas, paint);
		canvas.drawText(title, titlePosXtxt, titlePosYtxt, paint);
		productImageButton.DrawImageButton(canvas, paint);

		product1ImageButton.DrawImageButton(canvas, paint);
		product2ImageButton.DrawImageButton(canvas, paint);
		product3ImageButton.DrawImageButton(canvas, paint);
		product4ImageButton.DrawImageButton(canvas, paint);
		product5ImageButton.DrawImageButton(canvas, paint);
		product6ImageButton.DrawImageButton(canvas, paint);

		leftButton.DrawImageButton(canvas, paint);
		rightButton.DrawImageButton(canvas, paint);
		this.canvas=canvas;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int X = (int) event.getX();
		int Y = (int) event.getY();
		// Only ACTION_DOWN acts; returning true for every action keeps the rest of each gesture
		// coming to this view.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			UpdateTouchEvent(X, Y);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:

			break;
		}
		return true;

	}
	/**
	 * Time of the latest getLayoutMedia call, read by its 500 ms sound throttle.
	 */
	long firstClick;

	/**
	 * The checks are separate ifs, so one tap that falls in several button areas runs each
	 * matching handler. A handler that changes type also affects the checks after it in the same
	 * call.
	 */
	public void UpdateTouchEvent(int x, int y) {
		if (backButton.IsClick(x, y)) {
			// The sound starts first and the finish is posted to run 500 ms later on this thread's
			// looper.
			getLayoutMedia(mContext, R.raw.back);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					activity.finish();
				}
			}, 500);
		}
		if (leftButton.IsClick(x, y)) {
			// MyApplication.clickTime is a shared static, so a tap within 500 ms of the previous
			// previous-or-next tap, on this screen or another using it, is ignored. The stamp is
			// refreshed even then: taps at 0, 300 and 700 ms run only the first, as each later one
			// is under 500 ms from the one before it.
			if(System.currentTimeMillis() - MyApplication.clickTime > 500){
				Intent intent = new Intent(mContext, MainColorActivity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		if (rightButton.IsClick(x, y)) {
			if(System.currentTimeMillis() - MyApplication.clickTime > 500){
				Intent intent = new Intent(mContext, MainColor2Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		if (product1ImageButton.IsClick(x, y)) {
			// Round 1 is answered by product 1; the target becomes color_pic3 and play moves to
			// round 3, answered by product 3.
			if(type==1){
				productImageButton = new ImageButton(mContext,
						R.drawable.color_pic3, productPosX, productPosY);
				type=3;
				// The replaced target button only shows after this redraw request.
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);
			}
			else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}

		}
		if (product2ImageButton.IsClick(x, y)) {
			if(type==2){
				productImageButton = new ImageButton(mContext,
						R.drawable.color_pic7, productPosX, productPosY);
				type=6;
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);
			}
			else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}

		}
		if (product3ImageButton.IsClick(x, y)) {
			if(type==3){
				productImageButton = new ImageButton(mContext,
						R.drawable.color_pic5, productPosX, productPosY);
				type=5;
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);
			}
			else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}

		}
		if (product4ImageButton.IsClick(x, y)) {
			if(type==4){
				productImageButton = new ImageButton(mContext,
						R.drawable.color_pic1, productPosX, productPosY);
				// type stays 4 here, so taps during the 1500 ms delay still count as right; only
				// the first queued jump to MainColor2Activity runs.
				postInvalidate();
				// The final round plays ts_good rather than ts_right before leaving.
				getLayoutMedia(mContext, R.raw.ts_good);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						if (activity.isFinishing()) return; // 已离开本页(或已跳转)
						Intent intent = new Intent(mContext, MainColor2Activity.class);
						mContext.startActivity(intent);
						activity.overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						activity.finish();
					}
				}, 1500);
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if (product5ImageButton.IsClick(x, y)) {
			if(type==5){
				productImageButton = new ImageButton(mContext,
						R.drawable.color_pic2, productPosX, productPosY);
				type=2;
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if (product6ImageButton.IsClick(x, y)) {
			if(type==6){
				productImageButton = new ImageButton(mContext,
						R.drawable.color_pic4, productPosX, productPosY);
				type=4;
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
	}
	/**
	 * Plays res only when more than 500 ms have passed since the previous call, and stamps the
	 * time either way. Rapid taps therefore stay silent until a gap longer than 500 ms occurs:
	 * calls at 0, 200 and 600 ms play only the first.
	 */
	private void getLayoutMedia(Context context,int res) {
		if (System.currentTimeMillis() - firstClick > 500) {
			MyMediaPlayer myMediaPlayer = new MyMediaPlayer(context, res);
			myMediaPlayer.MyMediaPlayerStart();
		}
		firstClick = System.currentTimeMillis();
	}

	public void closeBitmap() {

	}

}
