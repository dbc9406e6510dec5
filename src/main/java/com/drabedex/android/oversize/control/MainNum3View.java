/*
 * Draws and runs one level of a digit-matching game: a scaled background, a title prompt, back,
 * previous and next buttons, and nine digit images in a top row of five and a bottom row of four.
 * A touch-down goes to UpdateTouchEvent, which compares the tapped top-row button with type, the
 * index of the odd digit. A correct tap loads the next image set through initImageButton, changes
 * the title, plays sounds through getLayoutMedia and asks for a redraw, and onDraw paints whatever
 * the fields hold at that moment. The fields type and flag carry the round state from one tap to
 * the next, and the previous, next and final-round paths open another activity and finish this
 * one.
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
import com.drabedex.android.oversize.MainNum2Activity;
import com.drabedex.android.oversize.MainNum3Activity;
import com.drabedex.android.oversize.MainNum4Activity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNum3View extends View {
	Bitmap myBitmap;
	Paint paint;
	Context mContext;
	/**
	 * Buttons 0 to 4 sit on the top row at y 130 and 5 to 8 on the bottom row at y 230; only 0 to
	 * 4 are hit-tested in UpdateTouchEvent, so the bottom row is display only.
	 */
	ImageButton product0ImageButton,product1ImageButton,product2ImageButton,product3ImageButton,product4ImageButton;
	ImageButton product5ImageButton,product6ImageButton,product7ImageButton,product8ImageButton,product9ImageButton;
	ImageButton backButton,titleButton,leftButton,rightButton;
	int titlePosXtxt = 100;//字体坐标
	int titlePosYtxt = 55;
	String title;
	/**
	 * Shared by every sound played through getLayoutMedia, so one timestamp throttles all of them
	 * together.
	 */
	long firstClick;//上次播放声音的时间
	MainNum3Activity activity;
	public MainNum3View(Context context, MainNum3Activity activity) {
		super(context);
		mContext = context;
		this.activity=activity;
		// The static screen size in AbsCommonActivity must already be set here, because initBitmap
		// scales the background and the title position by it once.
		initBitmap();
	}

	private void initBitmap(){
		title = "小朋友，请找出下面不配对的数字0";
		paint = new Paint();
		myBitmap = ImageManger.ReadBitMap(mContext, R.drawable.digital_bg);
		myBitmap = ImageManger.zoomBitmap(myBitmap, AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		leftButton=new ImageButton(mContext, R.drawable.previous, 30, 330);
		rightButton=new ImageButton(mContext, R.drawable.next, 710, 330);
		backButton=new ImageButton(mContext, R.drawable.back, 680, 30);
		titleButton=new ImageButton(mContext, R.drawable.prompt2, 40,20);	
		//按 800x480 的设计尺寸换算到屏幕尺寸
		titlePosXtxt=(int)(titlePosXtxt/800.0f*AbsCommonActivity.mScreenWidth);
		titlePosYtxt=(int)(titlePosYtxt/480.0f*AbsCommonActivity.mScreenHeight);
		// The first set places digit 0 at index 0, which matches the starting value of type.
		initImageButton(R.drawable.digital_0,R.drawable.digital_1,R.drawable.digital_2,R.drawable.digital_3,R.drawable.digital_4,
				R.drawable.shuzi_1,R.drawable.shuzi_2,R.drawable.shuzi_3,R.drawable.shuzi_4);
	}
	/**
	 * Replaces all nine buttons with new objects. The first five arguments fill the top row left
	 * to right and the last four fill the bottom row.
	 */
	private void initImageButton(int image0,int image1, int image2,int image3,int image4,
			int image5,int image6, int image7,int image8){
		product0ImageButton= new ImageButton(mContext, image0, 70, 130);
		product1ImageButton= new ImageButton(mContext, image1, 200, 130);
		product2ImageButton= new ImageButton(mContext,image2, 330, 130);
		product3ImageButton= new ImageButton(mContext,image3, 460, 130);
		product4ImageButton= new ImageButton(mContext,image4, 590, 130);
		product5ImageButton= new ImageButton(mContext,image5, 70, 230);
		product6ImageButton= new ImageButton(mContext,image6, 200, 230);
		product7ImageButton= new ImageButton(mContext,image7, 330, 230);
		product8ImageButton= new ImageButton(mContext,image8, 460, 230);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);// 去掉文字锯齿
		// Text size steps with the screen height: 240 gives 12, 320 gives 16, and any height of
		// 330 or more gives 28.
		if (AbsCommonActivity.mScreenHeight < 250) {
			paint.setTextSize(12);
		} else if (AbsCommonActivity.mScreenHeight < 330) {
			paint.setTextSize(16);
		} else if (AbsCommonActivity.mScreenHeight < 490) {
			paint.setTextSize(28);
		} else{
			paint.setTextSize(28);
		}
		paint.setFakeBoldText(true);// 加粗字体
		paint.setColor(Color.WHITE);
		// The background is drawn first so the buttons and text land on top of it, and the title
		// text is drawn after titleButton so it appears over that image.
		canvas.drawBitmap(myBitmap, 0, 0, paint);

		backButton.DrawImageButton(canvas, paint);
		titleButton.DrawImageButton(canvas, paint);
		canvas.drawText(title, titlePosXtxt, titlePosYtxt, paint);
		product0ImageButton.DrawImageButton(canvas, paint);
		product1ImageButton.DrawImageButton(canvas, paint);
		product2ImageButton.DrawImageButton(canvas, paint);
		product3ImageButton.DrawImageButton(canvas, paint);
		product4ImageButton.DrawImageButton(canvas, paint);
		product5ImageButton.DrawImageButton(canvas, paint);
		product6ImageButton.DrawImageButton(canvas, paint);
		product7ImageButton.DrawImageButton(canvas, paint);
		product8ImageButton.DrawImageButton(canvas, paint);
		leftButton.DrawImageButton(canvas, paint);
		rightButton.DrawImageButton(canvas, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			UpdateTouchEvent(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view, but only the down
		// event acts, so each tap is handled once.
		return true;
	}
	/**
	 * True while the prompts for digits 0 to 4 are shown and false for 5 to 9. It picks which
	 * image set a correct answer loads next.
	 */
	boolean flag=true;
	// 当前不配对数字所在的按钮序号
	int type=0;
	/**
	 * Each button is checked with its own if, so the same point is tested against every button.
	 */
	public void UpdateTouchEvent(int x, int y) {
		if (backButton.IsClick(x, y)) {
			getLayoutMedia(mContext,R.raw.back);
			// The back sound starts now, and the activity finishes 500 ms later.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.finish();
				}
			}, 500);

		}
		if(leftButton.IsClick(x, y)){
			// MyApplication.clickTime is updated on every tap, even an ignored one. If the last
			// tap was at 0 ms, a tap at 400 ms is ignored and resets the time, and a tap at 800 ms
			// is then ignored as well.
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {  
                Intent intent=new Intent(mContext, MainNum2Activity.class);
	        	  mContext.startActivity(intent);
	        	  activity.overridePendingTransition(R.anim.push_right_in,   
                          R.anim.push_right_out); 
	        	  activity.finish();
            } 
			MyApplication.clickTime = System.currentTimeMillis(); 
		}
		if(rightButton.IsClick(x, y)){
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) { 
				  Intent intent=new Intent(mContext, MainNum4Activity.class);
	        	  mContext.startActivity(intent);
	        	  activity.overridePendingTransition(R.anim.push_left_in,   
                          R.anim.push_left_out);
	        	  activity.finish();
			}
			  MyApplication.clickTime = System.currentTimeMillis(); 
		}
		
		// A correct tap on index 0 answers the prompts for digits 0 and 5. The odd index moves
		// through 0, 2, 4, 1, 3 and back to 0.
		if(product0ImageButton.IsClick(x, y)){
			if(type==0){
				type=2;
				getLayoutMedia(mContext,R.raw.ts_right);
				if(flag){
					initImageButton(R.drawable.digital_2,R.drawable.digital_3,R.drawable.digital_1,R.drawable.digital_4,R.drawable.digital_5,
							R.drawable.shuzi_2,R.drawable.shuzi_3,R.drawable.shuzi_4,R.drawable.shuzi_5);
					title = "小朋友，请找出下面不配对的数字1";
					// The prompt waits 1000 ms because getLayoutMedia would drop it if it came
					// within 500 ms of the ts_right sound just played.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getLayoutMedia(mContext,R.raw.num_3_1);
						}
					}, 1000);
				}else {
					initImageButton(R.drawable.digital_7,R.drawable.digital_8,R.drawable.digital_6,R.drawable.digital_9,R.drawable.digital_1,
							R.drawable.shuzi_7,R.drawable.shuzi_8,R.drawable.shuzi_9,R.drawable.shuzi_1);
					title = "小朋友，请找出下面不配对的数字6";
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getLayoutMedia(mContext,R.raw.num_3_6);
						}
					}, 1000);
				}
				// The redraw picks up the new buttons and title on the next onDraw.
				this.postInvalidate();
			}else{
				// A wrong tap only plays the retry sound, and that sound is also subject to the
				// 500 ms gap; type stays unchanged.
				getLayoutMedia(mContext,R.raw.ts_again);
			}
		}
		// Index 1 holds the odd digit for the prompts for 3 and 8.
		if(product1ImageButton.IsClick(x, y)){
			if(type==1){
				type=3;
				getLayoutMedia(mContext,R.raw.ts_right);
				if(flag){
					initImageButton(R.drawable.digital_5,R.drawable.digital_6,R.drawable.digital_7,R.drawable.digital_4,R.drawable.digital_8,
							R.drawable.shuzi_5,R.drawable.shuzi_6,R.drawable.shuzi_7,R.drawable.shuzi_8);
					title = "小朋友，请找出下面不配对的数字4";
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getLayoutMedia(mContext,R.raw.num_3_4);
						}
					}, 1000);
				}else{
					initImageButton(R.drawable.digital_1,R.drawable.digital_2,R.drawable.digital_3,R.drawable.digital_9,R.drawable.digital_4,
							R.drawable.shuzi_1,R.drawable.shuzi_2,R.drawable.shuzi_3,R.drawable.shuzi_4);
					title = "小朋友，请找出下面不配对的数字9";
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getLayoutMedia(mContext,R.raw.num_3_9);
						}
					}, 1000);
				}
				this.postInvalidate();
			}else{
				getLayoutMedia(mContext,R.raw.ts_again);
			}
		}
		
		// Index 2 holds the odd digit for the prompts for 1 and 6.
		if(product2ImageButton.IsClick(x, y)){
			if(type==2){
				type=4;
				getLayoutMedia(mContext,R.raw.ts_right);
				if(flag){
					initImageButton(R.drawable.digital_3,R.drawable.digital_4,R.drawable.digital_5,R.drawable.digital_6,R.drawable.digital_2,
							R.drawable.shuzi_3,R.drawable.shuzi_4,R.drawable.shuzi_5,R.drawable.shuzi_6);
					title = "小朋友，请找出下面不配对的数字2";
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getLayoutMedia(mContext,R.raw.num_3_2);
						}
					}, 1000);
				}else {
					initImageButton(R.drawable.digital_8,R.drawable.digital_9,R.drawable.digital_1,R.drawable.digital_2,R.drawable.digital_7,
							R.drawable.shuzi_8,R.drawable.shuzi_9,R.drawable.shuzi_1,R.drawable.shuzi_2);
					title = "小朋友，请找出下面不配对的数字7";
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getLayoutMedia(mContext,R.raw.num_3_7);
						}
					}, 1000);
				}
				this.postInvalidate();
			}else {
				getLayoutMedia(mContext,R.raw.ts_again);
			}
		}
		// Index 3 closes each half. With flag true it moves to the second half, and with flag
		// false it ends the level.
		if(product3ImageButton.IsClick(x, y)){
			if(type==3){
				type=0;
				if(flag){
					initImageButton(R.drawable.digital_5,R.drawable.digital_6,R.drawable.digital_7,R.drawable.digital_8,R.drawable.digital_9,
							R.drawable.shuzi_6,R.drawable.shuzi_7,R.drawable.shuzi_8,R.drawable.shuzi_9);
					title = "小朋友，请找出下面不配对的数字5";
					// Clearing flag here makes the next five correct taps load the second-half
					// sets.
					flag=false;
					this.postInvalidate();
					getLayoutMedia(mContext,R.raw.ts_right);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getLayoutMedia(mContext,R.raw.num_3_5);
						}
					}, 1000);
				}else {
					// Restores the starting set, title and flag, so the view is back at its first
					// round while the delayed move to the next activity is pending.
					initImageButton(R.drawable.digital_0,R.drawable.digital_1,R.drawable.digital_2,R.drawable.digital_3,R.drawable.digital_4,
							R.drawable.shuzi_1,R.drawable.shuzi_2,R.drawable.shuzi_3,R.drawable.shuzi_4);
					title = "小朋友，请找出下面不配对的数字0";
					flag=true;
					this.postInvalidate();
					getLayoutMedia(mContext,R.raw.ts_best);
					// 全部完成后进入下一关
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Two seconds after ts_best, this sound clears the 500 ms gap unless
							// another sound was requested in between. The next screen then opens
							// with the same slide-left animation as the next button.
							getLayoutMedia(mContext,R.raw.ts_good);
							Intent intent=new Intent(mContext, MainNum4Activity.class);
				    		  mContext.startActivity(intent);
				    		  
				    		  
				 			 activity.overridePendingTransition(R.anim.push_left_in,   
				                               R.anim.push_left_out);
				 			 activity.finish();
					
						}
					}, 2000);
				}
			}else {
				getLayoutMedia(mContext,R.raw.ts_again);
			}
		}
		// Index 4 holds the odd digit for the prompts for 2 and 7.
		if(product4ImageButton.IsClick(x, y)){
			if(type==4){
				type=1;
				getLayoutMedia(mContext,R.raw.ts_right);
				if(flag){
					initImageButton(R.drawable.digital_4,R.drawable.digital_3,R.drawable.digital_5,R.drawable.digital_6,R.drawable.digital_7,
							R.drawable.shuzi_4,R.drawable.shuzi_5,R.drawable.shuzi_6,R.drawable.shuzi_7);
					title = "小朋友，请找出下面不配对的数字3";
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getLayoutMedia(mContext,R.raw.num_3_3);
						}
					}, 1000);
				}else {
					initImageButton(R.drawable.digital_9,R.drawable.digital_8,R.drawable.digital_1,R.drawable.digital_2,R.drawable.digital_3,
							R.drawable.shuzi_9,R.drawable.shuzi_1,R.drawable.shuzi_2,R.drawable.shuzi_3);
					title = "小朋友，请找出下面不配对的数字8";
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getLayoutMedia(mContext,R.raw.num_3_8);
						}
					}, 1000);
				}
				this.postInvalidate();
			}else {
				getLayoutMedia(mContext,R.raw.ts_again);
			}
		}
		
	}

	/**
	 * Each call plays on a new MyMediaPlayer only if more than 500 ms have passed since the
	 * previous request. firstClick is updated even when the sound is skipped, so calls at 0, 300
	 * and 700 ms play only the first.
	 */
	private void getLayoutMedia(Context context, int resid) {
		if (System.currentTimeMillis() - firstClick > 500) { // 500毫秒内不重复播放
			MyMediaPlayer myMediaPlayer = new MyMediaPlayer(context, resid);
			myMediaPlayer.MyMediaPlayerStart();
		}
		firstClick = (long) System.currentTimeMillis();
	}


}
