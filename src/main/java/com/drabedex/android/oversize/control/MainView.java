/*
 * Draws the home screen and routes taps to other pages. The three large buttons are placed on an
 * 800x480 design grid scaled to the screen. Tapping one records a type code and starts a
 * background thread running run(), which bounces that button by moving its Y field while onDraw
 * repaints, then waits one second and opens the matching page. The smaller help, share, idea and
 * new buttons open their pages immediately on touch-down. Every tap goes through getLayoutMedia,
 * which skips sounds within 500 ms of the previous call.
 */
package com.drabedex.android.oversize.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.drabedex.android.oversize.AbsCommonActivity;
import com.drabedex.android.oversize.IdeaActivity;
import com.drabedex.android.oversize.MainActivity;
import com.drabedex.android.oversize.MainColorActivity;
import com.drabedex.android.oversize.MainHelpActivity;
import com.drabedex.android.oversize.MainNewActivity;
import com.drabedex.android.oversize.MainNumActivity;
import com.drabedex.android.oversize.NewActivity;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;
import com.dordenex.peng.AccountBindActivity;

public class MainView extends View implements Runnable {
	Context mContext;
	Paint paint;
	Bitmap myBitmap;
	/**
	 * Bounce step in design pixels, rescaled to the screen height in initBitmap.
	 */
	int animHeight = 10;
	// 分享按钮
	ImageButton shareButton;
	// idea按钮
	ImageButton ideaButton;
	// new按钮
	ImageButton newButton;
	// 左边按钮
	ImageButton leftButton;
	// 中间按钮
	ImageButton centerButton;
	// 右边按钮
	ImageButton rightButton;
	// 左边按钮txt
	ImageButton leftButtonTxt;
	// 中间按钮txt
	ImageButton centerButtonTxt;
	// 右边按钮txt
	ImageButton rightButtonTxt;
	// logo按钮
	ImageButton logoButton;
	// help按钮
	ImageButton helpButton;

	/**
	 * The share, logo and help buttons and the text captions use raw pixel positions passed to
	 * ImageButton unchanged; only the three large buttons and animHeight are rescaled.
	 */
	int sharePosX = 676;
	int sharePosY = 70;
	// 左边按钮x
	int leftPosX = 30;
	// 左边按钮y
	int leftPosY = 135;
	// 中间按钮x
	int centerPosX = 304;
	// 中间按钮y
	int centerPosY = 135;
	// 右边按钮x
	int rightPosX = 578;
	// 右边按钮y
	int rightPosY = 135;

	// 左边按钮txtx
	int leftPosXTxt = 75;
	// 左边按钮txty
	int leftPosYTxt = 335;
	// 中间按钮txtx
	int centerPosXTxt = 349;
	// 中间按钮txty
	int centerPosYTxt = 335;
	// 右边按钮txtx
	int rightPosXTxt = 623;
	// 右边按钮txty
	int rightPosYTxt = 335;

	// logobutton x
	int logoPosX = 200;
	// logobutton y
	int logoPosY = 10;

	// help按钮
	int helpPosX = 606;
	int helpPosY = 10;

	int type = 1;

	MainActivity activity;

	public MainView(Context context,MainActivity activity) {
		super(context);
		mContext = context;
		this.activity=activity;
		initBitmap();
	}

	private void initBitmap() {
		paint = new Paint();
		myBitmap = ImageManger.zoomBitmap(
				ImageManger.ReadBitMap(mContext, R.drawable.bg_1),
				AbsCommonActivity.mScreenWidth,
				AbsCommonActivity.mScreenHeight);
		// On a 1280x720 screen animHeight becomes 10/480*720 = 15, leftPosX becomes 30/800*1280 =
		// 48, and leftPosY becomes 135/480*720 = 202.5, truncated to 202.
		animHeight = (int) (animHeight / 480f * AbsCommonActivity.mScreenHeight);
		leftPosX = (int) (leftPosX / 800f * AbsCommonActivity.mScreenWidth);
		leftPosY = (int) (leftPosY / 480f * AbsCommonActivity.mScreenHeight);
		leftButton = new ImageButton(mContext, R.drawable.color, leftPosX,
				leftPosY, 800, 480, AbsCommonActivity.mScreenWidth,
				AbsCommonActivity.mScreenHeight);
		centerPosX = (int) (centerPosX / 800f * AbsCommonActivity.mScreenWidth);
		centerPosY = (int) (centerPosY / 480f * AbsCommonActivity.mScreenHeight);
		centerButton = new ImageButton(mContext, R.drawable.size, centerPosX,
				centerPosY, 800, 480, AbsCommonActivity.mScreenWidth,
				AbsCommonActivity.mScreenHeight);
		rightPosX = (int) (rightPosX / 800f * AbsCommonActivity.mScreenWidth);
		rightPosY = (int) (rightPosY / 480f * AbsCommonActivity.mScreenHeight);
		rightButton = new ImageButton(mContext, R.drawable.mathematics,
				rightPosX, rightPosY, 800, 480, AbsCommonActivity.mScreenWidth,
				AbsCommonActivity.mScreenHeight);
		leftButtonTxt = new ImageButton(mContext, R.drawable.color_txt,
				leftPosXTxt, leftPosYTxt);

		centerButtonTxt = new ImageButton(mContext, R.drawable.size_txt,
				centerPosXTxt, centerPosYTxt);
		rightButtonTxt = new ImageButton(mContext, R.drawable.mathematics_txt,
				rightPosXTxt, rightPosYTxt);

		logoButton = new ImageButton(mContext, R.drawable.logo, logoPosX,
				logoPosY);
		helpButton = new ImageButton(mContext, R.drawable.help, helpPosX,
				helpPosY);
		shareButton = new ImageButton(mContext, R.drawable.sharebtbg, sharePosX,
				sharePosY);
		ideaButton = new ImageButton(mContext, R.drawable.ideabg, 20,
				70);
		newButton = new ImageButton(mContext, R.drawable.newbg, 50,
				10);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		canvas.drawBitmap(myBitmap, 0, 0, paint);

		// The large buttons are drawn at the position fields, which is how run() moves them on
		// screen; every other button is drawn at its construction position.
		leftButton.DrawImageButton(canvas, leftPosX, leftPosY, paint);
		centerButton.DrawImageButton(canvas, centerPosX, centerPosY, paint);
		rightButton.DrawImageButton(canvas, rightPosX, rightPosY, paint);
		leftButtonTxt.DrawImageButton(canvas, paint);
		centerButtonTxt.DrawImageButton(canvas, paint);
		rightButtonTxt.DrawImageButton(canvas, paint);
		logoButton.DrawImageButton(canvas, paint);
		helpButton.DrawImageButton(canvas, paint);
		shareButton.DrawImageButton(canvas, paint);
		ideaButton.DrawImageButton(canvas, paint);
		newButton.DrawImageButton(canvas, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 按下
			this.UpdateTouchEvent(x, y);
			break;
		default:
			break;
		}
		// Only ACTION_DOWN is handled here. The value from super decides whether later events of
		// the gesture arrive, and this view does not use them.
		return super.onTouchEvent(event);
	}

	public void UpdateTouchEvent(int x, int y) {
		// Help, share, idea and new start their page at once without finishing the home activity,
		// unlike the large buttons, which wait for the bounce.
		if (helpButton.IsClick(x, y)) {
			getLayoutMedia(mContext, R.raw.help);
			Intent intent1 = new Intent(mContext, MainHelpActivity.class);
			mContext.startActivity(intent1);
			activity.overridePendingTransition(
					R.anim.push_left_in,
					R.anim.push_left_out);
		}
		
		if (shareButton.IsClick(x, y)) {
			getLayoutMedia(mContext, R.raw.help);
			Intent intent1 = new Intent(mContext, AccountBindActivity.class);
			mContext.startActivity(intent1);
			activity.overridePendingTransition(
					R.anim.push_left_in,
					R.anim.push_left_out);

		}
		if (ideaButton.IsClick(x, y)) {
			getLayoutMedia(mContext, R.raw.help);
			Intent intent1 = new Intent(mContext, IdeaActivity.class);
			mContext.startActivity(intent1);
			activity.overridePendingTransition(
					R.anim.push_left_in,
					R.anim.push_left_out);
		}
		if (newButton.IsClick(x, y)) {
			getLayoutMedia(mContext, R.raw.help);
			Intent intent1 = new Intent(mContext, NewActivity.class);
			mContext.startActivity(intent1);
			activity.overridePendingTransition(
					R.anim.push_left_in,
					R.anim.push_left_out);

		}
		if (leftButton.IsClick(x, y)) {
			getLayoutMedia(mContext, R.raw.paopao_click);
			// type tells run() which button to animate and which page to open. It is a shared
			// field, so a later tap overwrites it; each run() reads it once, at its start.
			type=1;
			// Each tap starts a new thread, and each thread runs this view's run().
			new Thread(this)
					.start();
			
		}
		if (centerButton.IsClick(x, y)) {
			getLayoutMedia(mContext, R.raw.paopao_click);
			type=2;
			new Thread(this) .start();

		}
		if (rightButton.IsClick(x, y)) {
			getLayoutMedia(mContext, R.raw.paopao_click);
			type=3;
			new Thread(this) .start();
		}
	}

	/**
	 * Runs on the tap's background thread. Five steps move the chosen Y up by animHeight every 10
	 * ms, then five steps move it back, so the net change is zero: with animHeight 15, leftPosY
	 * goes from 202 to 127 and returns to 202. postInvalidate may be called off the UI thread and
	 * queues each frame for onDraw.
	 */
	@Override
	public void run() {
		int type = this.type; // 本线程的按钮, 之后的点击不改它
		for (int i = 0; i < 5; i++) {
			switch (type) {
			case 1:
				leftPosY = leftPosY - animHeight;
				break;
			case 2:
				centerPosY = centerPosY - animHeight;
				break;
			case 3:
				rightPosY = rightPosY - animHeight;
				break;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Restores the interrupt flag; the loop keeps stepping, so the button still
				// returns to its start.
				Thread.currentThread().interrupt();
			}
			this.postInvalidate();
		}
		for (int i = 0; i < 5; i++) {
			switch (type) {
			case 1:
				leftPosY = leftPosY + animHeight;
				break;
			case 2:
				centerPosY = centerPosY + animHeight;
				break;
			case 3:
				rightPosY = rightPosY + animHeight;
				break;

			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			this.postInvalidate();

		}
		// The one-second pause and the page start share one try, so an interrupt during the sleep
		// skips opening the page. A type outside 1 to 3 moves nothing and opens nothing.
		try {
			switch (type) {
			case 1:
				Thread.sleep(1000);
				Intent intent2 = new Intent(mContext, MainColorActivity.class);
				mContext.startActivity(intent2);
				activity.overridePendingTransition(
						R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case 2:
				Thread.sleep(1000);
				Intent intent1 = new Intent(mContext, MainNewActivity.class);
				mContext.startActivity(intent1);
				activity.overridePendingTransition(
						R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case 3:
				Thread.sleep(1000);
				Intent intent = new Intent(mContext, MainNumActivity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(
						R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			}

		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}

	}

	long firstClick;

	/**
	 * Plays the sound only if more than 500 ms have passed since the previous call, and records
	 * the time of every call. Taps at t and t+400 therefore play one sound, although both still
	 * open their pages.
	 */
	private void getLayoutMedia(Context mContext, int resoureid) {
		if (System.currentTimeMillis() - firstClick > 500) {
			MyMediaPlayer myMediaPlayer = new MyMediaPlayer(mContext,
					resoureid);
			myMediaPlayer.MyMediaPlayerStart();
		}
		firstClick = System.currentTimeMillis();
	}
}
