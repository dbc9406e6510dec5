/*
 * Runs one picture-matching puzzle page: it draws a scaled background, a prompt with a text line,
 * a dog picture with a shape panel, three answer pictures and back/previous/next buttons, then
 * reacts to each touch-down. UpdateTouchEvent tests every button in turn against the touch point.
 * A correct pick rebuilds the three answer buttons and the shape panel, advances type, requests a
 * redraw and calls goNext. A wrong pick plays a retry sound. All sounds go through getLayoutMedia,
 * which drops a sound started within 500 ms of the previous call. Once this page is left,
 * closeBitmap releases the bitmaps.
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
import com.drabedex.android.oversize.MainNew2Activity;
import com.drabedex.android.oversize.MainNew3Activity;
import com.drabedex.android.oversize.MainNewActivity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNew2View extends View {

	/**
	 * The three product buttons and bogbgButton are replaced with new objects after every correct
	 * answer, so closeBitmap recycles only the ones current at that moment.
	 */
	ImageButton leftButton, rightButton, backButton, titleButton, bogButton,bogbgButton
			,product1ImageButton,product2ImageButton,product3ImageButton;
	String title;
	Bitmap myBitmap;
	Context mContext;
	Paint paint;// 创建画刷
	
	/**
	 * These coordinates go to ImageButton as they are; only the title text position is rescaled,
	 * in initBitmap.
	 */
	int leftPosX = 30;
	int leftPosY = 330;
	int rightPosX = 710;
	int rightPosY = 330;
	int titlePosX = 40;
	int titlePosY = 20;
	int titlePosXtxt = 70;
	int titlePosYtxt = 55;
	int backPosX = 680;
	int backPosY = 30;
	int bogPosX = 550;
	int bogPosY = 100;
	int bogbgPosX = 500;
	int bogbgPosY = 115;
	
	int product1PosX = 140;
	int product1PosY = 315;
	int product2PosX = 355;
	int product2PosY = 305;
	int product3PosX = 555;
	int product3PosY = 305;
	
	/**
	 * Time of the last getLayoutMedia call on this view, whether or not that call played a sound.
	 */
	long firstClick;
	
	/**
	 * Says which slot holds the answer: 0 means product3, 1 means product2 and 2 means product1.
	 * It advances 0→1→2→0 as correct picks come in.
	 */
	int type = 0;
	
	MainNew2Activity activity;

	public MainNew2View(Context context,MainNew2Activity activity) {
		super(context);
		mContext = context;
		this.activity = activity;
		initBitmap();
	}

	private void initBitmap() {
		paint = new Paint();
		title = "比一比：多吉手中的积木可以拼成哪个图案呢？";
		myBitmap = ImageManger.zoomBitmap(ImageManger.ReadBitMap(mContext,
				R.drawable.bg_3), AbsCommonActivity.mScreenWidth,
				AbsCommonActivity.mScreenHeight);
		// Maps the 800×480 layout onto the real screen, e.g. width 1280 gives 70/800×1280 = 112,
		// and height 720 gives 55/480×720 = 82.5, truncated to 82.
		titlePosXtxt = (int) (titlePosXtxt / 800f * AbsCommonActivity.mScreenWidth);
		titlePosYtxt = (int) (titlePosYtxt / 480f * AbsCommonActivity.mScreenHeight);
		titleButton = new ImageButton(mContext, R.drawable.prompt, titlePosX,
				titlePosY);
		backButton = new ImageButton(mContext, R.drawable.back, backPosX,
				backPosY);
		bogbgButton = new ImageButton(mContext, R.drawable.shape_03, bogbgPosX,
				bogbgPosY);
		bogButton = new ImageButton(mContext, R.drawable.dog2, bogPosX,
				bogPosY);
		leftButton = new ImageButton(mContext, R.drawable.previous, leftPosX,
				leftPosY);
		rightButton = new ImageButton(mContext, R.drawable.next, rightPosX,
				rightPosY);
		product1ImageButton = new ImageButton(mContext, R.drawable.img01, product1PosX,
				product1PosY);
		product2ImageButton = new ImageButton(mContext, R.drawable.img02, product2PosX,
				product2PosY);
		product3ImageButton = new ImageButton(mContext, R.drawable.img03, product3PosX,
				product3PosY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true); // 设置抗锯齿
		// Only the screen height picks the size, e.g. 320 px gives 15. Any height of 330 or more
		// gives 28.
		if (AbsCommonActivity.mScreenHeight < 250) {
			paint.setTextSize(10);
		} else if (AbsCommonActivity.mScreenHeight < 330) {
			paint.setTextSize(15);
		} else if (AbsCommonActivity.mScreenHeight < 490) {
			paint.setTextSize(28);
		} else {
			paint.setTextSize(28);
		}
		paint.setFakeBoldText(true);
		paint.setColor(Color.WHITE);// 设置画刷为不透明白色

		// Painting order sets the layering: the background goes first, and the title text is drawn
		// after the prompt image so it lands on top of it.
		canvas.drawBitmap(myBitmap, 0, 0, paint);
		titleButton.DrawImageButton(canvas, paint);
		backButton.DrawImageButton(canvas, paint);
		canvas.drawText(title, titlePosXtxt, titlePosYtxt, paint);
		bogButton.DrawImageButton(canvas, paint);
		bogbgButton.DrawImageButton(canvas, paint);
		leftButton.DrawImageButton(canvas, paint);
		rightButton.DrawImageButton(canvas, paint);
		product1ImageButton.DrawImageButton(canvas, paint);
		product2ImageButton.DrawImageButton(canvas, paint);
		product3ImageButton.DrawImageButton(canvas, paint);
	}

	// 重写触摸事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 得到当前触摸屏幕的坐标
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
		// Only ACTION_DOWN does anything, so whatever the base View returns here changes nothing
		// in this class.
		return super.onTouchEvent(event);
	}

	public void UpdateTouchEvent(int x, int y) {
		// The 500 ms delay gives the back sound a moment to start before the page closes.
		if (backButton.IsClick(x, y)) {
			getLayoutMedia(mContext, R.raw.back);
			new Handler().postDelayed(new Runnable() {
		         public void run() {
					activity.finish();
		         }
		     }, 500);
		}
		// The time stamp is shared across the app and is refreshed even when a tap is refused.
		// With taps at 0, 300 and 700 ms, the last two are both refused, since each comes within
		// 500 ms of the tap before it.
		if (leftButton.IsClick(x, y)) {
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {
				Intent intent = new Intent(mContext, MainNew1Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		if (rightButton.IsClick(x, y)) {
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {
				Intent intent = new Intent(mContext, MainNew3Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		// Each answer branch lays the pictures out for the next type. From type 0 with
		// img01/img02/img03, tapping product3 gives img03/img01/img02 and type 1, so the answer
		// moves to the middle slot. The checks run one after another against the buttons as they
		// were just replaced.
		if(product1ImageButton.IsClick(x, y)){
			if(type==2){
				product1ImageButton = new ImageButton(mContext, R.drawable.img01, product1PosX,
						product1PosY);
				product2ImageButton = new ImageButton(mContext, R.drawable.img02, product2PosX,
						product2PosY);
				product3ImageButton = new ImageButton(mContext, R.drawable.img03, product3PosX,
						product3PosY);
				bogbgButton = new ImageButton(mContext, R.drawable.shape_03, bogbgPosX,
						bogbgPosY);
				type=0;
				postInvalidate();
				goNext();
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if(product2ImageButton.IsClick(x, y)){
			if(type==1){
				product1ImageButton = new ImageButton(mContext, R.drawable.img02, product1PosX,
						product1PosY);
				product2ImageButton = new ImageButton(mContext, R.drawable.img03, product2PosX,
						product2PosY);
				product3ImageButton = new ImageButton(mContext, R.drawable.img01, product3PosX,
						product3PosY);
				bogbgButton = new ImageButton(mContext, R.drawable.shape_02, bogbgPosX,
						bogbgPosY);
				type=2;
				postInvalidate();
				goNext();
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if(product3ImageButton.IsClick(x, y)){
			if(type==0){
				product1ImageButton = new ImageButton(mContext, R.drawable.img03, product1PosX,
						product1PosY);
				product2ImageButton = new ImageButton(mContext, R.drawable.img01, product2PosX,
						product2PosY);
				product3ImageButton = new ImageButton(mContext, R.drawable.img02, product3PosX,
						product3PosY);
				bogbgButton = new ImageButton(mContext, R.drawable.shape_01, bogbgPosX,
						bogbgPosY);
				type=1;
				postInvalidate();
				goNext();
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
	}
	
	/**
	 * Starts a new player for resId unless the previous call came within 500 ms. Every call resets
	 * the timer, so a sound queued right after another one is dropped.
	 */
	private void getLayoutMedia(Context context, int resId) {
		if (System.currentTimeMillis() - firstClick > 500) {
	       MyMediaPlayer myMediaPlayer = new MyMediaPlayer(context,resId);
	       myMediaPlayer.MyMediaPlayerStart();
		}

		firstClick = System.currentTimeMillis();
	}
	
	/**
	 * Counts right answers and is never reset. On the third one, and on every one after, goNext
	 * schedules a jump to MainNewActivity; only the first one runs.
	 */
	int i = 0;
	/**
	 * Plays the praise sound on every correct answer. From the third one on, it also schedules a
	 * 1500 ms jump. The isFinishing check stops the jump if the page was already left by the back,
	 * previous or next button.
	 */
	private void goNext() {
		getLayoutMedia(mContext, R.raw.ts_best);
		i++;
		if(i>2){
			new Handler().postDelayed(new Runnable() {
		         public void run() {
		        	 if (activity.isFinishing()) return; // 已离开本页(或已跳转)
		        	 Intent intent = new Intent(mContext, MainNewActivity.class);
						mContext.startActivity(intent);
						activity.overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						activity.finish();
		         }
		     }, 1500);
		}
	}

	/**
	 * Every drawn bitmap is recycled here, so this must run only once the view will not draw
	 * again. The isRecycled checks make a second call harmless.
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
		if (!product3ImageButton.getmBitButton().isRecycled()) {
			product3ImageButton.getmBitButton().recycle();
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
		if (!bogbgButton.getmBitButton().isRecycled()) {
			bogbgButton.getmBitButton().recycle();
		}
		if (!bogButton.getmBitButton().isRecycled()) {
			bogButton.getmBitButton().recycle();
		}
		System.gc();
	}

}
