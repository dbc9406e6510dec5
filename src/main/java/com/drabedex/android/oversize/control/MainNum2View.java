/*
 * Shows a counting quiz screen with a background, a prompt text, a back button, arrows, five digit
 * buttons 0–4 and up to four pictures; the player taps the digit that matches how many pictures
 * are drawn. The constructor loads every bitmap once through initBitmap, and onDraw then paints
 * them, skipping each picture whose typenum flag is nonzero. Touches reach UpdateTouchEvent only
 * on ACTION_DOWN. It hit-tests every button, moves the round on by rewriting type and the typenum
 * flags, and requests a redraw. Sounds go through getLayoutMedia, which keeps one 500 ms throttle
 * timestamp shared by all buttons.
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
import com.drabedex.android.oversize.MainNum2Activity;
import com.drabedex.android.oversize.MainNum3Activity;
import com.drabedex.android.oversize.MainNumActivity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNum2View extends View {
	Paint paint;
	// 上一张：left
	ImageButton leftButton;
	// 下一张：right
	ImageButton rightButton;
	// 当前页面背景图片
	Bitmap myBitmap;
	// 当前数字0
	ImageButton product0ImageButton;
	int product0PosX = 70, product0PosY = 130;
	// 当前数字1
	ImageButton product1ImageButton;
	int product1PosX = 200, product1PosY = 130;
	// 当前数字2
	ImageButton product2ImageButton;
	int product2PosX = 330, product2PosY = 130;
	// 当前数字3
	ImageButton product3ImageButton;
	int product3PosX = 460, product3PosY = 130;
	// 当前数字4
	ImageButton product4ImageButton;
	int product4PosX = 590, product4PosY = 130;
	// 多吉图片1
	ImageButton product5ImageButton;
	int product5PosX = 110, product5PosY = 260;
	// 多吉图片2
	ImageButton product6ImageButton;
	int product6PosX = 230, product6PosY = 230;
	// 多吉图片3
	ImageButton product7ImageButton;
	int product7PosX = 360, product7PosY = 230;
	// 多吉图片4
	ImageButton product8ImageButton;
	int product8PosX = 520, product8PosY = 230;
	ImageButton product9ImageButton;

	int leftPosX = 30, leftPosY = 330;
	int rightPosX = 710, rightPosY = 330;

	ImageButton titleButton;
	int titlePosX = 40, titlePosY = 20;
	String title;

	int titlePosXtxt = 200, titlePosYtxt = 55;

	// 返回按钮
	ImageButton backButton;
	int backPosX = 680, backPosY = 30;
	boolean flag = false;
	Canvas canvas = null;
	int i = 0;
	Context mContext;
	/**
	 * type holds the correct answer for the current round and always equals the number of pictures
	 * left visible; it starts at 4 with all four flags at 0.
	 */
	int type = 0;
	// 描述：判断是否是连续点击操作
	long firstClick;
	/**
	 * A typenum flag of 0 means draw the matching picture (typenum0 pairs with product5, on
	 * through typenum3 with product8), and 1 hides it; typenum4 is never read.
	 */
	int typenum0 = 0, typenum1 = 0, typenum2 = 0, typenum3 = 0,
			typenum4 = 0;
	int lastX = 0, lastY = 0;
	MainNum2Activity activity;

	public MainNum2View(Context context, MainNum2Activity activity) {
		super(context);
		mContext = context;
		this.activity = activity;
		initBitmap();
	}

	private void initBitmap() {
		paint = new Paint();
		title = "请数一数下面有几个多吉呢？";
		type = 4;
		// The background is read once and stretched to the full screen size, so it covers the
		// whole view from the origin in onDraw.
		myBitmap = ImageManger.ReadBitMap(mContext, R.drawable.digital_bg);
		myBitmap = ImageManger.zoomBitmap(myBitmap, AbsCommonActivity.mScreenWidth,
				AbsCommonActivity.mScreenHeight);

		leftButton = new ImageButton(mContext, R.drawable.previous, leftPosX,
				leftPosY);
		rightButton = new ImageButton(mContext, R.drawable.next, rightPosX,
				rightPosY);

		// The prompt text is placed on an 800x480 reference layout and scaled to the screen, e.g.
		// on 1280x720 x becomes 200/800*1280 = 320 and y becomes 55/480*720 = 82.5, truncated to
		// 82; the button positions are passed unscaled.
		titlePosXtxt = (int) (titlePosXtxt / 800f * AbsCommonActivity.mScreenWidth);
		titlePosYtxt = (int) (titlePosYtxt / 480f * AbsCommonActivity.mScreenHeight);
		titleButton = new ImageButton(mContext, R.drawable.prompt, titlePosX,
				titlePosY);

		// 创建返回按钮
		backButton = new ImageButton(mContext, R.drawable.back, backPosX,
				backPosY);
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

		product5ImageButton = new ImageButton(mContext, R.drawable.duoji1,
				product5PosX, product5PosY);
		product6ImageButton = new ImageButton(mContext, R.drawable.duoji2,
				product6PosX, product6PosY);
		product7ImageButton = new ImageButton(mContext, R.drawable.duoji3,
				product7PosX, product7PosY);
		product8ImageButton = new ImageButton(mContext, R.drawable.duoji4,
				product8PosX, product8PosY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		// Text size steps up with screen height: below 250 px it is 12, below 330 it is 16, and
		// anything taller gets 28.
		if (AbsCommonActivity.mScreenHeight < 250)
			paint.setTextSize((float) 12.0);
		else if (AbsCommonActivity.mScreenHeight < 330)
			paint.setTextSize((float) 16.0);
		else if (AbsCommonActivity.mScreenHeight < 490)
			paint.setTextSize((float) 28.0);
		else
			paint.setTextSize((float) 28.0);
		paint.setFakeBoldText(true);// 字体加粗
		paint.setColor(Color.WHITE);
		// Draw order sets the layering: background first, then the prompt image beneath its text,
		// then the digits, pictures and arrows on top.
		canvas.drawBitmap(myBitmap, 0, 0, paint);
		titleButton.DrawImageButton(canvas, paint);
		backButton.DrawImageButton(canvas, paint);
		canvas.drawText(title, titlePosXtxt, titlePosYtxt, paint);
		product0ImageButton.DrawImageButton(canvas, paint);
		product1ImageButton.DrawImageButton(canvas, paint);
		product2ImageButton.DrawImageButton(canvas, paint);
		product3ImageButton.DrawImageButton(canvas, paint);
		product4ImageButton.DrawImageButton(canvas, paint);
		// Hidden pictures are simply not drawn, so the count on screen follows the flags set in
		// UpdateTouchEvent.
		if(typenum0 == 0)
		product5ImageButton.DrawImageButton(canvas, paint);
		if(typenum1 == 0)
		product6ImageButton.DrawImageButton(canvas, paint);
		if(typenum2 == 0)
		product7ImageButton.DrawImageButton(canvas, paint);
		if(typenum3 == 0)
		product8ImageButton.DrawImageButton(canvas, paint);
		leftButton.DrawImageButton(canvas, paint);
		rightButton.DrawImageButton(canvas, paint);
		// Keeps the last canvas handed to onDraw; nothing draws on it outside this method.
		this.canvas = canvas;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		// Only a press acts, while move and up are ignored; returning true consumes the gesture so
		// its later events still arrive here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 调用逻辑层检测点击按钮
			UpdateTouchEvent(x, y);
			break;
		case MotionEvent.ACTION_MOVE:

			break;

		case MotionEvent.ACTION_UP:

			break;
		}
		return true;
	}

	/**
	 * Each button is tested on its own rather than in an else chain, so one tap inside overlapping
	 * bounds would trigger every button it hits.
	 */
	public void UpdateTouchEvent(int x, int y) {
		// 返回
		if (backButton.IsClick(x, y)) {
			getLayoutMedia(mContext, R.raw.back);
			// Closing waits 500 ms so the back sound can start before the activity finishes.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					activity.finish();
				}
			}, 500);
		}
		// 循环滑动上一个
		if (leftButton.IsClick(x, y)) {
			// The arrows share a static click time with the rest of the app; a tap within 500 ms
			// of the last arrow tap is ignored but still refreshes that time, so quick repeated
			// taps keep being dropped.
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {
				Intent intent=new Intent(mContext,MainNum1Activity.class);
	    		mContext.startActivity(intent);
	    		activity.overridePendingTransition(R.anim.push_right_in,
	    				R.anim.push_right_out);
	    		activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		// 循环滑动下一个
		if (rightButton.IsClick(x, y)) {
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {
				Intent intent=new Intent(mContext,MainNum3Activity.class);
	    		mContext.startActivity(intent);
	    		activity.overridePendingTransition(R.anim.push_left_in,
	    				R.anim.push_left_out);
	    		activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		// 对应的0体验
		if (product0ImageButton.IsClick(x, y)) {
			// 判断对应关系
			if (this.type == 0) {
				// 画面切换
				typenum0 = typenum1 = typenum2 = typenum3 = 0;
				// Answering 0 ends the cycle: the flags reset to show all four pictures and type
				// returns to 4, then after 1.5 s MainNumActivity replaces this one. From the start
				// the rounds run 4 → 2 → 3 → 1 → 0.
				type = 4;
				// postInvalidate schedules onDraw so the new picture count appears.
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_best);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Intent intent = new Intent(mContext,
								MainNumActivity.class);
						mContext.startActivity(intent);
						activity.overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						activity.finish();
					}

				}, 1500);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		// 对应的1体验
		if (product1ImageButton.IsClick(x, y)) {
			// 判断对应关系
			if (this.type == 1) {
				// 画面切换
				typenum0 = typenum1 = typenum2 = typenum3 = 1;
				// Answering 1 hides all four pictures, leaving zero, so the next correct answer is
				// 0.
				type = 0;
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_best);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		// 对应的2体验
		if (product2ImageButton.IsClick(x, y)) {
			// 判断对应关系
			if (this.type == 2) {
				// 画面切换
				typenum0 = typenum1 = typenum2 = 0;
				// Answering 2 shows product5 to product7 and hides product8, three pictures, so
				// the next answer is 3.
				typenum3 = 1;
				type = 3;
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_best);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		// 对应的3体验
		if (product3ImageButton.IsClick(x, y)) {
			// 判断对应关系
			if (this.type == 3) {
				// 画面切换
				typenum0 = typenum1 = typenum2 = 1;
				typenum3 = 0;
				// Answering 3 leaves only product8 visible, so the next answer is 1.
				type = 1;
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_best);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		// 对应的4体验
		if (product4ImageButton.IsClick(x, y)) {
			// 判断对应关系
			if (this.type == 4) {
				// 画面切换
				typenum0 = typenum1 = 1;
				typenum2=typenum3 = 0;
				// Answering 4 hides product5 and product6, leaving two, so the next answer is 2.
				type = 2;
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_best);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
	}
	/**
	 * Creates a new player for each sound it accepts. A sound is skipped if the previous call came
	 * within 500 ms, and firstClick is updated even then, so in a rapid series of taps only the
	 * first plays. Right answers use ts_best and wrong ones ts_again.
	 */
	private void getLayoutMedia(Context context, int resId) {
		if (System.currentTimeMillis() - firstClick > 500) {
			MyMediaPlayer myMediaPlayer = new MyMediaPlayer(context, resId);
			myMediaPlayer.MyMediaPlayerStart();
		}
		firstClick = System.currentTimeMillis();
	}

	public void closeBitmap() {
	}

}
