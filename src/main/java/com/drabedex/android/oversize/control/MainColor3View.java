/*
 * Draws a fruit-by-colour quiz on a custom View: a background, a title asking for a fruit, three
 * fruit buttons, and back, previous and next buttons. Each ACTION_DOWN goes to UpdateTouchEvent,
 * which hit-tests every button. The field type names the button holding the fruit asked for. A
 * right tap rearranges the three fruits, changes the title and type, redraws and plays sounds, and
 * a wrong tap plays a retry sound. Rounds go apple, orange, grapes, and the last right answer
 * moves on to MainColor4Activity after two seconds.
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
import com.drabedex.android.oversize.MainColor2Activity;
import com.drabedex.android.oversize.MainColor3Activity;
import com.drabedex.android.oversize.MainColor4Activity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainColor3View extends View {

	Context mContext;
	Paint paint;
	ImageButton titleButton;
	int titlePosXtxt=100;
	int titlePosYtxt=55;
	MainColor3Activity activity;
	Bitmap myBitmap;
	ImageButton product1ImageButton,product2ImageButton,product3ImageButton;
	ImageButton leftButton,rightButton;
	ImageButton backButton;
	String title;
	/**
	 * Number of the product button that holds the fruit the title asks for: 1 for the apple, 3 for
	 * the orange, 2 for the grapes.
	 */
	int type=1;
	public MainColor3View(Context context, MainColor3Activity activity) {
		super(context);
		mContext = context;
		this.activity=activity;
		initBitmap();

	}

	private void initBitmap() {
		title="小朋友，请找出红色的苹果";
		paint = new Paint();
		myBitmap=ImageManger.zoomBitmap(ImageManger.ReadBitMap(mContext,
				R.drawable.color_bg3),AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		leftButton=new ImageButton(mContext, R.drawable.previous, 30, 330);
		rightButton=new ImageButton(mContext, R.drawable.next, 710, 330);
		backButton=new ImageButton(mContext, R.drawable.back, 680, 30);
		titleButton=new ImageButton(mContext, R.drawable.prompt2, 40, 20);
		// The title text is rescaled here from an 800x480 layout; on a 480x320 screen y becomes
		// 55/480*320 = 36.67, truncated to 36.
		titlePosXtxt=(int) (((float)titlePosXtxt/(float)800)*AbsCommonActivity.mScreenWidth);
		titlePosYtxt=(int) (((float)titlePosYtxt/(float)480)*AbsCommonActivity.mScreenHeight);
		// The starting layout puts the apple on product 1, matching type 1 and the red-apple
		// title.
		product1ImageButton = new ImageButton(mContext, R.drawable.apple,60,140);
		product2ImageButton=new ImageButton(mContext, R.drawable.orange, 310, 160);
		product3ImageButton=new ImageButton(mContext, R.drawable.grapes, 530, 150);
	}
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		// Text size by screen height: under 250 gives 12, under 330 gives 16, otherwise 28.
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
		canvas.drawBitmap(myBitmap, 0, 0, paint);
		backButton.DrawImageButton(canvas, paint);
		titleButton.DrawImageButton(canvas, paint);
		canvas.drawText(title, titlePosXtxt, titlePosYtxt, paint);
		product1ImageButton.DrawImageButton(canvas, paint);
		product2ImageButton.DrawImageButton(canvas, paint);
		product3ImageButton.DrawImageButton(canvas, paint);
		leftButton.DrawImageButton(canvas, paint);
		rightButton.DrawImageButton(canvas, paint);
	}

	public boolean onTouchEvent(MotionEvent event) {
		int X = (int) event.getX();
		int Y = (int) event.getY();
		// Only ACTION_DOWN acts; returning true keeps the rest of each gesture coming here.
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
	long firstClick;
	/**
	 * The checks are separate ifs run in order. A right answer replaces the product buttons and
	 * type mid-call, so the checks after it test the new layout with the same tap.
	 */
	public void UpdateTouchEvent(int x, int y) {
		if (backButton.IsClick(x, y)) {
			getLayoutMedia(mContext, R.raw.back);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					activity.finish();
				}
			}, 500);
		}
		if (leftButton.IsClick(x, y)) {
			// Shared 500 ms navigation debounce through the static MyApplication.clickTime,
			// refreshed even when a tap is ignored.
			if(System.currentTimeMillis() - MyApplication.clickTime > 500){
				Intent intent = new Intent(mContext, MainColor2Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		if (rightButton.IsClick(x, y)) {
			if(System.currentTimeMillis() - MyApplication.clickTime > 500){
				Intent intent = new Intent(mContext, MainColor4Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		if(product1ImageButton.IsClick(x, y)){
			// Apple found: the fruits become grapes, apple, orange, so the orange asked for next
			// sits on product 3, as type 3 says.
			if(type==1){
				product1ImageButton = new ImageButton(mContext, R.drawable.grapes,60,150);
				product2ImageButton=new ImageButton(mContext, R.drawable.apple, 330, 140);
				product3ImageButton=new ImageButton(mContext, R.drawable.orange, 550, 160);
				type=3;
				title="小朋友，请找出黄色的桔子";
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);	
				// The spoken prompt for the next round waits 1000 ms so it clears getLayoutMedia's
				// 500 ms throttle after ts_right.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						getLayoutMedia(mContext, R.raw.color_3_2);						
					}
				}, 1000);
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);	
			}
		}
		if(product2ImageButton.IsClick(x, y)){
			// Grapes found, ending the quiz: the layout and type reset to the first round, so
			// within the 2000 ms wait a tap on the apple counts as a right answer again.
			if(type==2){
				product1ImageButton = new ImageButton(mContext, R.drawable.apple,60,140);
				product2ImageButton=new ImageButton(mContext, R.drawable.orange, 310, 160);
				product3ImageButton=new ImageButton(mContext, R.drawable.grapes, 530, 150);
				type=1;
				title="小朋友，请找出红色的苹果";
				postInvalidate();
				
				getLayoutMedia(mContext, R.raw.ts_best);	
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						if (activity.isFinishing()) return; // 已离开本页(或已跳转)
						getLayoutMedia(mContext, R.raw.ts_good);
						Intent intent = new Intent(mContext, MainColor4Activity.class);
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
		if(product3ImageButton.IsClick(x, y)){
			// Orange found: the fruits become orange, grapes, apple, putting the grapes asked for
			// next on product 2 to match type 2.
			if(type==3){
				product1ImageButton = new ImageButton(mContext, R.drawable.orange,60,160);
				product2ImageButton=new ImageButton(mContext, R.drawable.grapes, 260, 150);
				product3ImageButton=new ImageButton(mContext, R.drawable.apple, 550, 140);
				type=2;
				title="小朋友，请找出紫色的葡萄";
				postInvalidate();
				getLayoutMedia(mContext, R.raw.ts_right);	
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						getLayoutMedia(mContext, R.raw.color_3_3);						
					}
				}, 1000);
			}else{
				getLayoutMedia(mContext, R.raw.ts_again);	
			}
		}
	}
	/**
	 * Plays res only if more than 500 ms have passed since the previous call. The time is stamped
	 * either way, so a burst of taps stays silent until a gap longer than 500 ms.
	 */
	private void getLayoutMedia(Context context,int res) {
		if (System.currentTimeMillis() - firstClick > 500) {
			MyMediaPlayer myMediaPlayer = new MyMediaPlayer(context, res);
			myMediaPlayer.MyMediaPlayerStart();
		}
		firstClick = System.currentTimeMillis();
	}
}
