/*
 * Runs a shape quiz screen: a prompt naming a shape, a shape badge and five picture buttons, and
 * the child taps the picture that matches. The field type marks the current question and decides
 * which of the five buttons is right. A correct tap reshuffles the pictures, swaps prompt and
 * badge, advances type and calls goNext, while a wrong tap plays a retry sound. After five correct
 * answers goNext moves on to MainNew2Activity, and the arrows move to the previous or next screen.
 * All sounds go through getLayoutMedia, which drops any call made within 500 ms of the previous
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
import com.drabedex.android.oversize.MainNew1Activity;
import com.drabedex.android.oversize.MainNew2Activity;
import com.drabedex.android.oversize.MainNewActivity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;

public class MainNew1View extends View {

	Context mContext;
	MainNew1Activity activity;
	ImageButton backButton;
	ImageButton titleButton;
	ImageButton titlebgButton;
	ImageButton product1ImageButton;
	ImageButton product2ImageButton;
	ImageButton product3ImageButton;
	ImageButton product4ImageButton;
	ImageButton product5ImageButton;
	ImageButton leftButton;
	ImageButton rightButton;	
	Bitmap myBitmap;
	Paint paint;
	
	/**
	 * Button positions on an 800x480 design grid; unlike the prompt text position, they are passed
	 * to ImageButton as they stand, without scaling here.
	 */
	int leftPosX=30, leftPosY=330;	
	int rightPosX=710, rightPosY=330;
	
	int titlePosX=40, titlePosY=20;
	int titlePosXtxt=100, titlePosYtxt=55;
	int backPosX=680, backPosY=30;
	int titlebgPosX=520, titlebgPosY=28;
	
	int product1PosX=75, product1PosY=135;
	
	int product2PosX=215, product2PosY=135;
	
	int product3PosX=360, product3PosY=135;
	
	int product4PosX=500, product4PosY=135;
	
	int product5PosX=640, product5PosY=135;
	
	String title;
	/**
	 * Question state: the right answer is product5 for 4, product2 for 0, product1 for 3, product4
	 * for 1 and product3 for 2. Correct answers move it 4, 0, 3, 1, 2 and back to 4.
	 */
	int type=0;
	/**
	 * Count of correct answers on this screen, read by goNext.
	 */
	int i = 0;
	
	public MainNew1View(Context context, MainNew1Activity mActivity) {
		super(context);
		mContext = context;
		activity = mActivity;
		initBitmap();
	}
	
	private void initBitmap(){
		
		paint = new Paint();
		// Starts on question 4 with pic01..pic05 in order, the same state the product3 branch
		// restores, so the question cycle closes.
		title="比一比：请找出月牙形状的物品";
		type=4;
		//background
		myBitmap = ImageManger.zoomBitmap(ImageManger.ReadBitMap(mContext, R.drawable.bg_2), 
				AbsCommonActivity.mScreenWidth, AbsCommonActivity.mScreenHeight);
		
		// Only the prompt text position is scaled: on an 800x480 screen it stays 100,55, and on
		// 1600x960 it becomes 200,110.
		titlePosXtxt=(int)((float)titlePosXtxt/(float)800*(float)AbsCommonActivity.mScreenWidth);
		titlePosYtxt=(int)((float)titlePosYtxt/(float)480*(float)AbsCommonActivity.mScreenHeight);	
		
		//title
		titleButton = new ImageButton(mContext, R.drawable.prompt, titlePosX, titlePosY);
		//titlebg
		titlebgButton = new ImageButton(mContext, R.drawable.shape_5, titlebgPosX, titlebgPosY);
		//back
		backButton = new ImageButton(mContext, R.drawable.back, backPosX, backPosY);
		//left
		leftButton = new ImageButton(mContext, R.drawable.previous, leftPosX, leftPosY);
		//right
		rightButton = new ImageButton(mContext, R.drawable.next, rightPosX, rightPosY);		
		//product
		product1ImageButton = new ImageButton(mContext, R.drawable.pic01, product1PosX, product1PosY);
		product2ImageButton = new ImageButton(mContext, R.drawable.pic02, product2PosX, product2PosY);
		product3ImageButton = new ImageButton(mContext, R.drawable.pic03, product3PosX, product3PosY);
		product4ImageButton = new ImageButton(mContext, R.drawable.pic04, product4PosX, product4PosY);
		product5ImageButton = new ImageButton(mContext, R.drawable.pic05, product5PosX, product5PosY);
			
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		// Same height steps as the help screen, except the smallest size is 11: below 250 px it is
		// 11, below 330 it is 16, otherwise 28.
		if(AbsCommonActivity.mScreenHeight < 250)
		{
			paint.setTextSize(11.0f);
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
		// The draw order sets the overlap: background first, then prompt frame, back button and
		// text, then the badge, arrows and the five pictures on top.
		canvas.drawBitmap(myBitmap, 0, 0, paint);
		titleButton.DrawImageButton(canvas, paint);
		backButton.DrawImageButton(canvas, paint);
		canvas.drawText(title, titlePosXtxt,titlePosYtxt,paint);
		titlebgButton.DrawImageButton(canvas, paint);
		leftButton.DrawImageButton(canvas, paint);
		rightButton.DrawImageButton(canvas, paint);
		
		product1ImageButton.DrawImageButton(canvas, paint);
		product2ImageButton.DrawImageButton(canvas, paint);
		product3ImageButton.DrawImageButton(canvas, paint);
		product4ImageButton.DrawImageButton(canvas, paint);
		product5ImageButton.DrawImageButton(canvas, paint);
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			UpdateTouchEvent(x, y);
			break;
		}
		// Only ACTION_DOWN is handled; the return value comes from the base View, so whether later
		// events of the gesture arrive depends on the view's clickable state.
		return super.onTouchEvent(event);
	}
	
	public void UpdateTouchEvent(int x,int y)
	{
		if(backButton.IsClick(x,y)){
			// The back sound starts, then finish runs 500 ms later on this thread's Handler.
			getLayoutMedia(mContext, R.raw.back);
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					activity.finish();
				}
			}, 500);
		}
		
		if(leftButton.IsClick(x,y)){
			// MyApplication.clickTime is a static timestamp, so an arrow tap within 500 ms of the
			// last one that set it is ignored, and it is refreshed even then.
			// overridePendingTransition follows startActivity so the slide applies to that switch.
			if(System.currentTimeMillis() - MyApplication.clickTime >500){
				
				Intent intent = new Intent(mContext, MainNewActivity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				activity.finish();
			}
			MyApplication.clickTime=System.currentTimeMillis();
		}
		
		//next
		if(rightButton.IsClick(x,y)){
			if(System.currentTimeMillis() - MyApplication.clickTime >500){
				
				Intent intent = new Intent(mContext, MainNew2Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				activity.finish();
			}
			MyApplication.clickTime=System.currentTimeMillis();
		}		
		
		// The five product checks run one after another on the same tap, and each reads type as
		// the checks before it left it.
		if(product1ImageButton.IsClick(x,y)){
			// Question 3 has pic03 at position 1. A correct tap reorders to pic04, pic05, pic01,
			// pic02, pic03 and sets type 1, whose answer pic02 sits at position 4.
			if(type==3)
			{
				product1ImageButton = new ImageButton(mContext, R.drawable.pic04, product1PosX, product1PosY);
				product2ImageButton = new ImageButton(mContext, R.drawable.pic05, product2PosX, product2PosY);
				product3ImageButton = new ImageButton(mContext, R.drawable.pic01, product3PosX, product3PosY);
				product4ImageButton = new ImageButton(mContext, R.drawable.pic02, product4PosX, product4PosY);
				product5ImageButton = new ImageButton(mContext, R.drawable.pic03, product5PosX, product5PosY);	
				type=1;
				title="比一比：请找出心形形状的物品";
				titlebgButton = new ImageButton(mContext, R.drawable.shape_6, titlebgPosX, titlebgPosY);
				// postInvalidate schedules a redraw with the new pictures, prompt and badge;
				// goNext then plays the praise sound and counts the answer.
				postInvalidate();	
				goNext();
				
				// The next question's audio waits 2000 ms, outside the 500 ms window that the
				// praise sound just opened in getLayoutMedia, so it is not dropped.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						getLayoutMedia(mContext, R.raw.compare_shape_q4);	
					}
				}, 2000);
				
			}
			else
			{	
				// Wrong picture: play the retry sound and keep the same question.
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}	
		
		if(product2ImageButton.IsClick(x,y)){
			// Question 0 has pic01 at position 2. A correct tap gives pic03, pic02, pic05, pic04,
			// pic01 and type 3, whose answer pic03 is at position 1.
			if(type==0)
			{
				product1ImageButton = new ImageButton(mContext, R.drawable.pic03, product1PosX, product1PosY);
				product2ImageButton = new ImageButton(mContext, R.drawable.pic02, product2PosX, product2PosY);
				product3ImageButton = new ImageButton(mContext, R.drawable.pic05, product3PosX, product3PosY);
				product4ImageButton = new ImageButton(mContext, R.drawable.pic04, product4PosX, product4PosY);
				product5ImageButton = new ImageButton(mContext, R.drawable.pic01, product5PosX, product5PosY);
				type=3;
				title="比一比：请找出球形形状的物品";
				titlebgButton = new ImageButton(mContext, R.drawable.shape_2, titlebgPosX, titlebgPosY);
				postInvalidate();	
				goNext();
				
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						getLayoutMedia(mContext, R.raw.compare_shape_q5);	
					}
				}, 2000);
				
			}
			else
			{	
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}	
		
		if(product3ImageButton.IsClick(x,y)){
			// Question 2 has pic04 at position 3. A correct tap restores pic01..pic05 and type 4,
			// the start state; this branch schedules no follow-up audio.
			if(type==2)
			{
				product1ImageButton = new ImageButton(mContext, R.drawable.pic01, product1PosX, product1PosY);
				product2ImageButton = new ImageButton(mContext, R.drawable.pic02, product2PosX, product2PosY);
				product3ImageButton = new ImageButton(mContext, R.drawable.pic03, product3PosX, product3PosY);
				product4ImageButton = new ImageButton(mContext, R.drawable.pic04, product4PosX, product4PosY);
				product5ImageButton = new ImageButton(mContext, R.drawable.pic05, product5PosX, product5PosY);							
				type=4;
				title="比一比：请找出月牙形状的物品";
				titlebgButton = new ImageButton(mContext, R.drawable.shape_5, titlebgPosX, titlebgPosY);	
				postInvalidate();	
				goNext();
			}
			else
			{	
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}	
		
		if(product4ImageButton.IsClick(x,y)){
			// Question 1 has pic02 at position 4. A correct tap gives pic02, pic03, pic04, pic05,
			// pic01 and type 2, whose answer pic04 is at position 3.
			if(type==1)
			{
				product1ImageButton = new ImageButton(mContext, R.drawable.pic02, product1PosX, product1PosY);
				product2ImageButton = new ImageButton(mContext, R.drawable.pic03, product2PosX, product2PosY);
				product3ImageButton = new ImageButton(mContext, R.drawable.pic04, product3PosX, product3PosY);
				product4ImageButton = new ImageButton(mContext, R.drawable.pic05, product4PosX, product4PosY);
				product5ImageButton = new ImageButton(mContext, R.drawable.pic01, product5PosX, product5PosY);
				type=2;
				title="比一比：请找出三角形形状的物品";
				titlebgButton = new ImageButton(mContext, R.drawable.shape_3, titlebgPosX, titlebgPosY);
				postInvalidate();	
				goNext();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						getLayoutMedia(mContext, R.raw.compare_shape_q6);	
					}
				}, 2000);
			}
			else
			{	
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}	
		
		if(product5ImageButton.IsClick(x,y)){
			// Question 4, the first one, has pic05 at position 5. A correct tap gives pic05,
			// pic01, pic02, pic03, pic04 and type 0, whose answer pic01 is at position 2.
			if(type==4)
			{
				product1ImageButton = new ImageButton(mContext, R.drawable.pic05, product1PosX, product1PosY);
				product2ImageButton = new ImageButton(mContext, R.drawable.pic01, product2PosX, product2PosY);
				product3ImageButton = new ImageButton(mContext, R.drawable.pic02, product3PosX, product3PosY);
				product4ImageButton = new ImageButton(mContext, R.drawable.pic03, product4PosX, product4PosY);
				product5ImageButton = new ImageButton(mContext, R.drawable.pic04, product5PosX, product5PosY);
				type=0;
				title="比一比：请找出五角星形状的物品";
				titlebgButton = new ImageButton(mContext, R.drawable.shape_1, titlebgPosX, titlebgPosY);
				postInvalidate();	
				goNext();
				
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						getLayoutMedia(mContext, R.raw.compare_shape_q7);	
					}
				}, 2000);
			}
			else
			{	
				getLayoutMedia(mContext, R.raw.ts_again);
			}
		}	
		
	}
	/**
	 * Time of the last getLayoutMedia call; it starts at 0, so the first sound always plays.
	 */
	long firstClick;
	private void getLayoutMedia(Context context,int mId){
		// Plays only if more than 500 ms have passed since the previous call, and records the time
		// even when it skips, so a burst of quick calls plays just the first.
		if(System.currentTimeMillis() - firstClick >500){
			MyMediaPlayer myMediaPlayer = new MyMediaPlayer(
			        context, mId);
			myMediaPlayer.MyMediaPlayerStart();
		}
		firstClick = System.currentTimeMillis();
	}
	
	/**
	 * Counts a correct answer and plays the praise sound. After five correct answers (i reaches 5)
	 * it opens MainNew2Activity 1500 ms later; a later correct answer schedules that again, but
	 * only the first jump runs.
	 */
	private void goNext(){
		getLayoutMedia(mContext, R.raw.ts_best);
			i++;
			// i > 4 first holds on the fifth correct answer: counts 1 to 4 schedule nothing, while
			// count 5 and every later one schedule a jump.
			if(i > 4){
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (activity.isFinishing()) return; // 已离开本页(或已跳转)
						Intent intent = new Intent(mContext, MainNew2Activity.class);
						mContext.startActivity(intent);
						activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						activity.finish();
					}
				}, 1500);
			}
	}
	
	/**
	 * Recycles the background and the bitmap each button field now holds, skipping any already
	 * recycled; the view must not be drawn again afterwards, since drawing a recycled bitmap
	 * throws.
	 */
	public void closeBitmap()
	{
		if(!myBitmap.isRecycled())
		{
			myBitmap.recycle();
		}
		if(!product1ImageButton.getmBitButton().isRecycled())
		{
			product1ImageButton.getmBitButton().recycle();
		}
		if(!product2ImageButton.getmBitButton().isRecycled())
		{
			product2ImageButton.getmBitButton().recycle();
		}
		if(!product3ImageButton.getmBitButton().isRecycled())
		{
			product3ImageButton.getmBitButton().recycle();
		}
		if(!product4ImageButton.getmBitButton().isRecycled())
		{
			product4ImageButton.getmBitButton().recycle();
		}
		if(!product5ImageButton.getmBitButton().isRecycled())
		{
			product5ImageButton.getmBitButton().recycle();
		}
		
		if(!leftButton.getmBitButton().isRecycled())
		{
			leftButton.getmBitButton().recycle();
		}
		if(!rightButton.getmBitButton().isRecycled())
		{
			rightButton.getmBitButton().recycle();
		}
		if(!titleButton.getmBitButton().isRecycled())
		{
			titleButton.getmBitButton().recycle();
		}
		if(!backButton.getmBitButton().isRecycled())
		{
			backButton.getmBitButton().recycle();
		}
		if(!titlebgButton.getmBitButton().isRecycled())
		{
			titlebgButton.getmBitButton().recycle();
		}
		// Asks the VM for a collection after the pixel data is released; the VM may ignore the
		// request.
		System.gc();
	}

}
