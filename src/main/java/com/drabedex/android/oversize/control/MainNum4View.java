/*
 * Runs a ten-step tap quiz for picking digits: the view draws a scaled background, a prompt title
 * and a grid of ten digit images, and a tap on the right image swaps in a new arrangement and
 * prompt. The field type holds the grid slot (0 to 9) whose image answers the current prompt. Each
 * correct tap in UpdateTouchEvent rebuilds the grid through initImageButton, sets a new title and
 * type, and asks onDraw to redraw. Sounds go through getLayoutMedia, which drops requests made
 * within 500 ms of the previous one. The tenth correct answer restores the first layout and, after
 * a delay, moves on to MainNumActivity, while the arrow buttons switch screens behind a shared 500
 * ms guard.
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
import com.drabedex.android.oversize.MainNum3Activity;
import com.drabedex.android.oversize.MainNum4Activity;
import com.drabedex.android.oversize.MainNumActivity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNum4View extends View {
	/**
	 * Time of the last sound request in milliseconds, read and written only by getLayoutMedia; it
	 * starts at 0, so the first request always plays.
	 */
	long firstClick;
	Paint paint;
	Bitmap myBitmap;
	ImageButton titleButton;
	ImageButton leftButton;
	ImageButton rightButton;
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
	/**
	 * Title text position in 800×480 design units. initBitmap overwrites both values with screen
	 * pixels, so it must run only once or the scaling would compound.
	 */
	int titlePosXtxt = 100;
	int titlePosYtxt = 55;

	String title;
	/**
	 * Starting at 0, the answer slots run 0, 4, 7, 5, 3, 8, 9, 2, 1, 6 for the prompts 9, 5, 3, 8,
	 * 0, 7, 1, 6, 4, 2. Each branch in UpdateTouchEvent encodes one step, so a changed layout must
	 * keep the new type equal to the slot where the asked digit lands.
	 */
	int type = 0;
	boolean flag = true;

	Context mContext;
	MainNum4Activity activity;

	public MainNum4View(Context context, MainNum4Activity activity) {
		super(context);
		mContext = context;
		// The activity is kept so taps can finish it and set its transitions; initBitmap runs here
		// so every button exists before the first onDraw or touch.
		this.activity = activity;//获取Activity
		initBitmap();//初始化位图方法
	}

	private void initBitmap() {
		// The opening prompt asks for 9, which the first layout below puts in slot 0, matching the
		// initial type 0.
		title = "小朋友，请找出下面最大的数字9";
		paint = new Paint();
		//创建背景位图并缩放到屏幕尺寸
		myBitmap = ImageManger.zoomBitmap(ImageManger.ReadBitMap(mContext, R.drawable.digital_bg), AbsCommonActivity.mScreenWidth, AbsCommonActivity.mScreenHeight);
		//实例化按钮 
		leftButton = new ImageButton(mContext, R.drawable.previous, 30, 330);//上一步按钮
		rightButton = new ImageButton(mContext, R.drawable.next, 710, 330);//下一步按钮
		backButton = new ImageButton(mContext, R.drawable.back, 680, 30);//返回按钮
		titleButton = new ImageButton(mContext, R.drawable.prompt2, 40, 20);//问题按钮
		// Scales the design position to this screen: on 1280×720, 100/800×1280 = 160 and
		// 55/480×720 = 82.5, cast down to 82.
		titlePosXtxt = (int) (titlePosXtxt / 800.0f * AbsCommonActivity.mScreenWidth);
		titlePosYtxt = (int) (titlePosYtxt / 480.0f * AbsCommonActivity.mScreenHeight);
		//初始化10个按钮
		initImageButton(R.drawable.digital_9, R.drawable.digital_0,
				R.drawable.digital_1, R.drawable.digital_2,
				R.drawable.digital_3, R.drawable.digital_4,
				R.drawable.digital_5, R.drawable.digital_6,
				R.drawable.digital_7, R.drawable.digital_8
				);

	}

	//初始化10个按钮
	private void initImageButton(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9) {
		// Arguments fill slots in order. p0 to p4 form the top row at y 130 and p5 to p9 the lower
		// row at y 230, with x stepping by 130 from 70 to 590. Each call builds ten new button
		// objects that replace the previous ones.
		product0ImageButton = new ImageButton(mContext, p0, 70, 130);
		product1ImageButton = new ImageButton(mContext, p1, 200, 130);
		product2ImageButton = new ImageButton(mContext, p2, 330, 130);
		product3ImageButton = new ImageButton(mContext, p3, 460, 130);
		product4ImageButton = new ImageButton(mContext, p4, 590, 130);
		product5ImageButton = new ImageButton(mContext, p5, 70, 230);
		product6ImageButton = new ImageButton(mContext, p6, 200, 230);
		product7ImageButton = new ImageButton(mContext, p7, 330, 230);
		product8ImageButton = new ImageButton(mContext, p8, 460, 230);
		product9ImageButton = new ImageButton(mContext, p9, 590, 230);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);

		// Text size follows screen height: below 250 gets 12, 250 to 329 gets 16, and 330 or more
		// gets 28. A 480-high screen therefore uses 28.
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
		// The background is drawn first so everything else lands on top of it. titleButton is
		// drawn before the title text, so the text sits over that image.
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
		product9ImageButton.DrawImageButton(canvas, paint);
		leftButton.DrawImageButton(canvas, paint);
		rightButton.DrawImageButton(canvas, paint);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventX = (int) event.getX();
		int eventY = (int) event.getY();
		// Only ACTION_DOWN acts, so a tap runs the checks once even though move and up events
		// follow. Returning true keeps the rest of the gesture coming to this view.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			UpdateTouchEvent(eventX, eventY);
			break;
		default:
			break;
		}
		return true;
	}

	//处理点击事件
	public void UpdateTouchEvent(int eventX, int eventY) {
		// Each button has its own if, not else-if, so one tap is tested against all of them in
		// this order. A type changed by an earlier branch is already in effect for the later ones.
		if (backButton.IsClick(eventX, eventY)) {//返回
			
			getLayoutMedia(mContext,R.raw.back);//公共音频方法
			// new Handler() binds to the calling thread's looper, the UI thread here. finish is
			// delayed 500 ms, giving the back sound time to begin before the screen closes.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					activity.finish();
				}
			}, 500);
		}
		if (leftButton.IsClick(eventX, eventY)) {//上一步
			
			// MyApplication.clickTime is static and shared, so an arrow tap within 500 ms of the
			// last one is ignored. The time is stamped even for ignored taps, so rapid tapping
			// keeps extending the block.
			if (System.currentTimeMillis()
					- MyApplication.clickTime > 500) {
				Intent i = new Intent(mContext, MainNum3Activity.class);
				mContext.startActivity(i);
				// Calling overridePendingTransition right after startActivity applies the slide to
				// this switch, and finish removes this screen from the back stack.
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();

		}
		if (rightButton.IsClick(eventX, eventY)) {//下一步
			
			if (System.currentTimeMillis()
					- MyApplication.clickTime > 500) {
				Intent i = new Intent(mContext, MainNumActivity.class);
				mContext.startActivity(i);
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();

		}
		if (product0ImageButton.IsClick(eventX, eventY)) {//数字9
			// Slot 0 counts as correct only while type is 0. A tap on it at any other step plays
			// the try-again sound and leaves the state unchanged.
			if (type == 0) {
				//初始化题库
				initImageButton(R.drawable.digital_0, R.drawable.digital_1,
						R.drawable.digital_2, R.drawable.digital_3,
						R.drawable.digital_5, R.drawable.digital_4,
						R.drawable.digital_6, R.drawable.digital_7,
						R.drawable.digital_8, R.drawable.digital_9
						);
				title = "小朋友，请找出下面数字5";
				// digital_5 is the fifth argument and so lands in slot 4, which is why type
				// becomes 4 for the prompt asking for 5.
				type = 4;
				// Queues a redraw so onDraw shows the new layout and title.
				postInvalidate();
				//调用播放正确音频方法
				getLayoutMedia(mContext, R.raw.ts_right);
				// The next prompt's sound waits 1000 ms, longer than the 500 ms guard in
				// getLayoutMedia. It still gets dropped if another sound request lands in the 500
				// ms before it.
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						//调用播放下一题音频方法
						getLayoutMedia(mContext, R.raw.num_4_6);
					}
				}, 1000);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
			
		}
		if (product1ImageButton.IsClick(eventX, eventY)) {//数字4
			if (type == 1) {
				//初始化题库
				initImageButton(R.drawable.digital_4, R.drawable.digital_5,
						R.drawable.digital_6, R.drawable.digital_0,
						R.drawable.digital_8, R.drawable.digital_3,
						R.drawable.digital_2,R.drawable.digital_7,
						R.drawable.digital_9,R.drawable.digital_1
						);
				title = "小朋友，请找出下面数字2";
				// digital_2 is the seventh argument, slot 6, matching type 6.
				type = 6;
				postInvalidate();
				//调用播放正确音频方法
				getLayoutMedia(mContext, R.raw.ts_right);
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						//调用播放下一题音频方法
						getLayoutMedia(mContext, R.raw.num_4_3);
					}
				}, 1000);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if (product2ImageButton.IsClick(eventX, eventY)) {//数字6
			if (type == 2) {
				//初始化题库
				initImageButton(R.drawable.digital_2, R.drawable.digital_4,
						R.drawable.digital_5, R.drawable.digital_6,
						R.drawable.digital_0, R.drawable.digital_8,
						R.drawable.digital_3,R.drawable.digital_7,
						R.drawable.digital_9,R.drawable.digital_1
						);
				title = "小朋友，请找出下面数字4";
				// digital_4 is the second argument, slot 1, matching type 1.
				type = 1;
				postInvalidate();
				//调用播放正确音频方法
				getLayoutMedia(mContext, R.raw.ts_right);
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						//调用播放下一题音频方法
						getLayoutMedia(mContext, R.raw.num_4_5);
					}
				}, 1000);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if (product3ImageButton.IsClick(eventX, eventY)) {//数字0
			if (type == 3) {
				//初始化题库
				initImageButton(R.drawable.digital_1, R.drawable.digital_2,
						R.drawable.digital_5, R.drawable.digital_0,
						R.drawable.digital_4, R.drawable.digital_8,
						R.drawable.digital_6,R.drawable.digital_3,
						R.drawable.digital_7,R.drawable.digital_9
						);
				title = "小朋友，请找出下面数字7";
				// digital_7 is the ninth argument, slot 8, matching type 8.
				type = 8;
				postInvalidate();
				//调用播放正确音频方法
				getLayoutMedia(mContext, R.raw.ts_right);
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						//调用播放下一题音频方法
						getLayoutMedia(mContext, R.raw.num_4_8);
					}
				}, 1000);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if (product4ImageButton.IsClick(eventX, eventY)) {//数字5
			if (type == 4) {
				//初始化题库
				initImageButton(R.drawable.digital_0, R.drawable.digital_1,
						R.drawable.digital_2, R.drawable.digital_5,
						R.drawable.digital_4, R.drawable.digital_6,
						R.drawable.digital_7,R.drawable.digital_3,
						R.drawable.digital_8,R.drawable.digital_9
						);
				title = "小朋友，请找出下面数字3";
				// digital_3 is the eighth argument, slot 7, matching type 7.
				type = 7;
				postInvalidate();
				//调用播放正确音频方法
				getLayoutMedia(mContext, R.raw.ts_right);
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						//调用播放下一题音频方法
						getLayoutMedia(mContext, R.raw.num_4_4);
					}
				}, 1000);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if (product5ImageButton.IsClick(eventX, eventY)) {//数字8
			if (type == 5) {
				//初始化题库
				initImageButton(R.drawable.digital_1, R.drawable.digital_2,
						R.drawable.digital_5, R.drawable.digital_0,
						R.drawable.digital_4, R.drawable.digital_8,
						R.drawable.digital_6,R.drawable.digital_7,
						R.drawable.digital_3,R.drawable.digital_9
						);
				title = "小朋友，请找出下面最小的数字0";
				// digital_0 is the fourth argument, slot 3, matching type 3.
				type = 3;
				postInvalidate();
				//调用播放正确音频方法
				getLayoutMedia(mContext, R.raw.ts_right);
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						 //调用播放下一题音频方法
						getLayoutMedia(mContext, R.raw.num_4_1);
					}
				}, 1000);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if (product6ImageButton.IsClick(eventX, eventY)) {//数字2
			if (type == 6) {
				//初始化题库
				initImageButton(R.drawable.digital_9, R.drawable.digital_0,
						R.drawable.digital_1, R.drawable.digital_2,
						R.drawable.digital_3, R.drawable.digital_4,
						R.drawable.digital_5, R.drawable.digital_6,
						R.drawable.digital_7, R.drawable.digital_8
						);
				title = "小朋友，请找出下面最大的数字9";
				// On this last step the grid, title and type return to the opening state before
				// the screen is left.
				type = 0;
				postInvalidate();
				//调用播放正确音频方法
				getLayoutMedia(mContext, R.raw.ts_best);
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						// After 2000 ms the good sound plays and the screen moves to
						// MainNumActivity. This check skips all of that if back or an arrow
						// already closed the activity during the wait.
						if (activity.isFinishing()) return; // 已离开本页(或已跳转)
						//调用播放完成音频方法
						getLayoutMedia(mContext, R.raw.ts_good);
						//跳转界面
						Intent i = new Intent(mContext, MainNumActivity.class);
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
		if (product7ImageButton.IsClick(eventX, eventY)) {//数字3
			if (type == 7) {
				//初始化题库
				initImageButton(R.drawable.digital_0, R.drawable.digital_1,
						R.drawable.digital_2, R.drawable.digital_5,
						R.drawable.digital_4, R.drawable.digital_8,
						R.drawable.digital_6,R.drawable.digital_7,
						R.drawable.digital_3,R.drawable.digital_9
						);
				title = "小朋友，请找出下面数字8";
				// digital_8 is the sixth argument, slot 5, matching type 5.
				type = 5;
				postInvalidate();
				//调用播放正确音频方法
				getLayoutMedia(mContext, R.raw.ts_right);
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						 //调用播放下一题音频方法
						getLayoutMedia(mContext, R.raw.num_4_9);
					}
				}, 1000);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if (product8ImageButton.IsClick(eventX, eventY)) {//数字7
			if (type == 8) {
				//初始化题库
				initImageButton(R.drawable.digital_2, R.drawable.digital_5,
						R.drawable.digital_0, R.drawable.digital_4,
						R.drawable.digital_8, R.drawable.digital_6,
						R.drawable.digital_3,R.drawable.digital_7,
						R.drawable.digital_9,R.drawable.digital_1
						);
				title = "小朋友，请找出下面数字1";
				// digital_1 is the tenth argument, slot 9, matching type 9.
				type = 9;
				postInvalidate();
				//调用播放正确音频方法
				getLayoutMedia(mContext, R.raw.ts_right);
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						//调用播放下一题音频方法
						getLayoutMedia(mContext, R.raw.num_4_2);
					}
				}, 1000);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
		if (product9ImageButton.IsClick(eventX, eventY)) {//数字1
			if (type == 9) {
				//初始化题库
				initImageButton(R.drawable.digital_2, R.drawable.digital_5,
						R.drawable.digital_6, R.drawable.digital_0,
						R.drawable.digital_4, R.drawable.digital_8,
						R.drawable.digital_3,R.drawable.digital_7,
						R.drawable.digital_9,R.drawable.digital_1
						);
				title = "小朋友，请找出下面数字6";
				// digital_6 is the third argument, slot 2, matching type 2.
				type = 2;
				postInvalidate();
				//调用播放正确音频方法
				getLayoutMedia(mContext, R.raw.ts_right);
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						 //调用播放下一题音频方法
						getLayoutMedia(mContext, R.raw.num_4_7);
					}
				}, 1000);
			} else {
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}
	}

	/**
	 * Builds a new MyMediaPlayer for the raw sound and starts it, but only if more than 500 ms
	 * have passed since the previous call. firstClick is updated on every call, played or not, so
	 * calls at 0, 300 and 600 ms play only the first.
	 */
	private void getLayoutMedia(Context context, int object) {
		if (System.currentTimeMillis() - firstClick > 500) {
			MyMediaPlayer mediaPlayer;
			mediaPlayer = new MyMediaPlayer(context, object);
			mediaPlayer.MyMediaPlayerStart();
		}
		firstClick = System.currentTimeMillis();
	}
}
