/*
 * Runs an apple-size quiz page: it draws a scaled background, a prompt with a text line, four
 * apple buttons and back/previous/next buttons, and handles each touch-down. The field type says
 * which slot is the right answer. A correct tap lays the apples out again, may change the title,
 * plays a confirming sound and, one second later, a new voice prompt. The chain of answers goes
 * type 1→3→2→4. The fourth correct answer restores the first layout and, after 2000 ms, opens the
 * next page. Sounds pass through getLayoutMedia's 500 ms gate.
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
import com.drabedex.android.oversize.MainNew2Activity;
import com.drabedex.android.oversize.MainNew3Activity;
import com.drabedex.android.oversize.MainNew4Activity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNew3View extends View {

	ImageButton leftButton, rightButton, backButton,titleButton,product1ImageButton
,product2ImageButton,product3ImageButton,product4ImageButton;
	String title;
	Bitmap myBitmap;
	Context mContext;
	Paint paint;// 创建画刷
	int titlePosXtxt = 100;
	int titlePosYtxt = 55;
	
	/**
	 * Slot holding the answer: 1 is product1, 2 is product2 and so on. The answer holds apple1
	 * while the title asks for the smallest and apple4 while it asks for the largest.
	 */
	int type = 1;
	
	/**
	 * Time of the last getLayoutMedia call on this view, refreshed even when no sound is played.
	 */
	long firstClick;
	
	MainNew3Activity activity;

	public MainNew3View(Context context,MainNew3Activity activity) {
		super(context);
		mContext = context;
		this.activity = activity;
		initBitmap();
	}

	private void initBitmap() {
		title = "小朋友，请找出最小的苹果";
		paint = new Paint();
		myBitmap = ImageManger.zoomBitmap(ImageManger.ReadBitMap(mContext,
				R.drawable.bg_4), AbsCommonActivity.mScreenWidth,
				AbsCommonActivity.mScreenHeight);
		leftButton = new ImageButton(mContext, R.drawable.previous, 30,
				330);
		rightButton = new ImageButton(mContext, R.drawable.next, 710,
				330);
		backButton = new ImageButton(mContext, R.drawable.back, 680,
				30);
		titleButton = new ImageButton(mContext, R.drawable.prompt2, 40,
				20);
		// Same 800×480 mapping as the other pages, e.g. 100/800×1280 = 160 on a 1280-wide screen.
		titlePosXtxt = (int) (titlePosXtxt / 800f * AbsCommonActivity.mScreenWidth);
		titlePosYtxt = (int) (titlePosYtxt / 480f * AbsCommonActivity.mScreenHeight);
		product1ImageButton = new ImageButton(mContext, R.drawable.apple1, 60,
				180);
		product2ImageButton = new ImageButton(mContext, R.drawable.apple2, 200,
				160);
		product3ImageButton = new ImageButton(mContext, R.drawable.apple3, 350,
				150);
		product4ImageButton = new ImageButton(mContext, R.drawable.apple4, 550,
				140);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true); // 设置抗锯齿
		// Every height of 330 px or more ends up at size 28, e.g. 480 gives 28 and 300 gives 16.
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
		paint.setColor(Color.WHITE);// 设置画刷为不透明白色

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
		// Returning true keeps the rest of the gesture with this view, though only ACTION_DOWN is
		// acted on.
		return true;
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
		// The time stamp is shared with the other pages, so a tap made just after a page change
		// there can be refused here.
		if (leftButton.IsClick(x, y)) {
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {
				Intent intent = new Intent(mContext, MainNew2Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		if (rightButton.IsClick(x, y)) {
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {
				Intent intent = new Intent(mContext, MainNew4Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		// From the first layout, the answer apple1 moves to slot 3 and type becomes 3, so the next
		// correct tap is product3. The later checks in this method then test the buttons just
		// created.
		if(product1ImageButton.IsClick(x, y)){
			if(type==1){
				product1ImageButton = new ImageButton(mContext, R.drawable.apple4, 60,
						140);
				product2ImageButton = new ImageButton(mContext, R.drawable.apple3, 250,
						150);
				product3ImageButton = new ImageButton(mContext, R.drawable.apple1, 450,
						180);
				product4ImageButton = new ImageButton(mContext, R.drawable.apple2, 600,
						160);
				type = 3;
				title = "小朋友，请找出最小的苹果";
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);
				// The voice prompt comes 1000 ms after the confirming sound, which is past
				// getLayoutMedia's 500 ms window, so it is not dropped.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						getLayoutMedia(mContext, R.raw.new_3_1);
					}
				}, 1000);
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		// Type 2 is reached from type 3. It asks for the largest apple, which is apple4 in slot 2,
		// and moves on to type 4, which puts apple4 in slot 4.
		if(product2ImageButton.IsClick(x, y)){
			if(type==2){
				product1ImageButton = new ImageButton(mContext, R.drawable.apple3, 60,
						150);
				product2ImageButton = new ImageButton(mContext, R.drawable.apple1, 200,
						180);
				product3ImageButton = new ImageButton(mContext, R.drawable.apple2, 400,
						160);
				product4ImageButton = new ImageButton(mContext, R.drawable.apple4, 550,
						140);
				type = 4;
				title = "小朋友，请找出最大的苹果";
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						getLayoutMedia(mContext, R.raw.new_3_2);
					}
				}, 1000);
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		// Type 3 leads to the first "largest" question, placing apple4 in slot 2 and setting type
		// 2.
		if(product3ImageButton.IsClick(x, y)){
			if(type==3){
				product1ImageButton = new ImageButton(mContext, R.drawable.apple2, 60,
						160);
				product2ImageButton = new ImageButton(mContext, R.drawable.apple4, 200,
						140);
				product3ImageButton = new ImageButton(mContext, R.drawable.apple3, 450,
						150);
				product4ImageButton = new ImageButton(mContext, R.drawable.apple1, 650,
						180);
				type = 2;
				title = "小朋友，请找出最大的苹果";
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						getLayoutMedia(mContext, R.raw.new_3_2);
					}
				}, 1000);
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		// The last step restores the starting layout and type 1, so the quiz starts over if the
		// page stays open.
		if(product4ImageButton.IsClick(x, y)){
			if(type==4){
				product1ImageButton = new ImageButton(mContext, R.drawable.apple1, 60,
						180);
				product2ImageButton = new ImageButton(mContext, R.drawable.apple2, 200,
						160);
				product3ImageButton = new ImageButton(mContext, R.drawable.apple3, 350,
						150);
				product4ImageButton = new ImageButton(mContext, R.drawable.apple4, 550,
						140);
				type = 1;
				title = "小朋友，请找出最小的苹果";
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_best);
				// The 2000 ms wait lets the praise sound play first. If the page was already left,
				// the isFinishing check returns before the second page start.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (activity.isFinishing()) return; // 已离开本页(或已跳转)
						getLayoutMedia(mContext, R.raw.ts_good);
						Intent intent = new Intent(mContext, MainNew4Activity.class);
						mContext.startActivity(intent);
						activity.overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						activity.finish();
					}
				}, 2000);
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
	}
	
	/**
	 * Drops the sound if the previous call came within 500 ms. Each call resets the timer, whether
	 * or not it played anything.
	 */
	private void getLayoutMedia(Context context, int resId) {
		if (System.currentTimeMillis() - firstClick > 500) {
	       MyMediaPlayer myMediaPlayer = new MyMediaPlayer(context,resId);
	       myMediaPlayer.MyMediaPlayerStart();
		}

		firstClick = System.currentTimeMillis();
	}

}
