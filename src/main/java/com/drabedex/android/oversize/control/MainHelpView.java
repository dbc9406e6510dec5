/*
 * Draws a help screen: a background bitmap scaled to the screen, two lines of contact text and
 * three image buttons. Every position is laid out on an 800x480 design grid and scaled once to
 * AbsCommonActivity's screen size in the constructor. Touches go from onTouchEvent to
 * UpdateTouchEvent on finger-down only. The back button plays a sound and closes the activity half
 * a second later, and the ask button opens a web page in a viewer activity.
 */
package com.drabedex.android.oversize.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.drabedex.android.oversize.AbsCommonActivity;
import com.drabedex.android.oversize.MainHelpActivity;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainHelpView extends View {

	/**
	 * Design-grid coordinates on an 800x480 layout; initBitmap overwrites each one with its
	 * screen-scaled value, so they hold design units only until construction finishes.
	 */
	int askX=260, askY=240;
	int title1X=100, title1Y=120;
	int title2X=100, title2Y=180;
	int backPosX=680, backPosY=30;
	int bogPosX=500, bogPosY=240;
	Context mContext;
	MainHelpActivity activity;
	ImageButton backButton;
	ImageButton bogButton;
	ImageButton askButton;
	Bitmap myBitmap;
	Paint paint;
	public MainHelpView(Context context, MainHelpActivity mActivity) {
		super(context);
		mContext = context;
		activity = mActivity;
		initBitmap();
	}
	
	private void initBitmap(){
		paint = new Paint();	
		//background
		myBitmap = ImageManger.zoomBitmap(ImageManger.ReadBitMap(mContext, R.drawable.bg_1), 
				AbsCommonActivity.mScreenWidth, AbsCommonActivity.mScreenHeight);
		
		// Scales x by width/800 and y by height/480, truncating to int; e.g. on a 1280x720 screen
		// title1X becomes 100/800*1280 = 160 and title1Y becomes 120/480*720 = 180.
		title1X=(int)((float)title1X/(float)800*(float)AbsCommonActivity.mScreenWidth);
		title1Y=(int)((float)title1Y/(float)480*(float)AbsCommonActivity.mScreenHeight);		
		title2X=(int)((float)title2X/(float)800*(float)AbsCommonActivity.mScreenWidth);
		title2Y=(int)((float)title2Y/(float)480*(float)AbsCommonActivity.mScreenHeight);	
		//back
		backPosX=(int)((float)backPosX/(float)800*(float)AbsCommonActivity.mScreenWidth);
		backPosY=(int)((float)backPosY/(float)480*(float)AbsCommonActivity.mScreenHeight);	
		// The button gets the already scaled position together with the 800x480 base size and the
		// screen size.
		backButton = new ImageButton(mContext, R.drawable.back, backPosX, backPosY,800,480,AbsCommonActivity.mScreenWidth,
				AbsCommonActivity.mScreenHeight);
		//bog
		bogPosX=(int)((float)bogPosX/(float)800*(float)AbsCommonActivity.mScreenWidth);
		bogPosY=(int)((float)bogPosY/(float)480*(float)AbsCommonActivity.mScreenHeight);	
		bogButton = new ImageButton(mContext, R.drawable.duoji4, bogPosX, bogPosY,800,480,AbsCommonActivity.mScreenWidth,
				AbsCommonActivity.mScreenHeight);	
		
		askX=(int)((float)askX/(float)800*(float)AbsCommonActivity.mScreenWidth);
		askY=(int)((float)askY/(float)480*(float)AbsCommonActivity.mScreenHeight);	
		askButton = new ImageButton(mContext, R.drawable.ask_qb, askX, askY,800,480,
				AbsCommonActivity.mScreenWidth,
				AbsCommonActivity.mScreenHeight);
			
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		paint.setAntiAlias(true);
		// Text size steps by screen height: below 250 px it is 12, below 330 it is 16, and
		// anything taller, e.g. 480 or 1080, gets 28.
		if(AbsCommonActivity.mScreenHeight < 250)
		{
			paint.setTextSize(12.0f);
		}
		else if(AbsCommonActivity.mScreenHeight < 330)
		{
			paint.setTextSize(16.0f);
		}
		else if(AbsCommonActivity.mScreenHeight < 490)
		{
			paint.setTextSize(28.0f);
		}
		else
		{
			paint.setTextSize(28.0f);
		}
		paint.setFakeBoldText(true);
		paint.setColor(Color.WHITE);
		// The background goes first so the text and buttons are painted over it.
		canvas.drawBitmap(myBitmap, 0, 0, paint);
		canvas.drawText("官方网站：www.kidsapp.example", title1X,title1Y,paint);
		canvas.drawText("新浪微博：www.weibo.com/exampleaccount", title2X,title2Y,paint);
		backButton.DrawImageButton(canvas, paint);
		bogButton.DrawImageButton(canvas, paint);
		askButton.DrawImageButton(canvas, paint);
		
	}
	public boolean onTouchEvent(MotionEvent event) {

		int x = (int)event.getX();
		int y = (int)event.getY();
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			UpdateTouchEvent(x,y);
			break;
		default:
			break;
		}
		// Returning true keeps this view receiving the rest of each gesture, though only
		// ACTION_DOWN does anything.
		return true;
	}
	
	public void UpdateTouchEvent(int x,int y)
	{
		if(backButton.IsClick(x,y)){
			// The back sound starts first, and finish is posted 500 ms later on this thread's
			// Handler, so the screen stays up while the sound begins.
			getLayoutMedia(mContext, R.raw.back);
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					activity.finish();
				}
			}, 500);
		}
		
		if(askButton.IsClick(x,y)){
			// Hands the URI to whichever activity handles ACTION_VIEW for http links, normally a
			// browser.
			Uri uri = Uri.parse("http://www.kidsapp.example/");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(it);
		}
	}
	/**
	 * Time of the last getLayoutMedia call; starting at 0 means the first call always plays.
	 */
	long firstClick;
	private void getLayoutMedia(Context context,int mId){
		// Plays only when more than 500 ms have passed since the previous call; the timestamp is
		// updated even when playback is skipped, so taps kept under 500 ms apart stay silent.
		if(System.currentTimeMillis() - firstClick >500){
			MyMediaPlayer myMediaPlayer = new MyMediaPlayer(
			        context, mId);
			myMediaPlayer.MyMediaPlayerStart();
		}
		firstClick = System.currentTimeMillis();
	}
}
