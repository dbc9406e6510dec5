/*
 * Runs a two-round drag-and-drop matching game on a custom View. The top row holds five digit
 * pieces and the row below holds five baskets, all laid out in an 800x480 design grid scaled to
 * AbsCommonActivity.mScreenWidth and mScreenHeight. ACTION_DOWN picks the touched piece into type,
 * ACTION_MOVE drags it and marks it placed while Tools.isContain reports it against its basket,
 * and ACTION_UP snaps it to its recorded or home spot. The first time all five are placed, the
 * pieces and baskets are rebuilt with digits 5 to 9; the second time, a delayed task moves on to
 * MainNum2Activity. Sounds and page changes are throttled by 500 ms time checks.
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
import com.drabedex.android.oversize.MainNumActivity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;
import com.drabedex.android.oversize.util.Tools;

/**
 * All game state lives in fields that onTouchEvent changes and onDraw reads, and each change asks
 * for a redraw through postInvalidate.
 */
public class MainNum1View extends View {
	Paint paint;
	// 请把相应的数字送回篮子中
	String title;
	/**
	 * Buttons 0 to 4 are the draggable pieces and buttons 5 to 9 the baskets. The pairs are 0 with
	 * 5, 1 with 9, 2 with 8, 3 with 7 and 4 with 6, in both rounds.
	 */
	ImageButton product0ImageButton,product1ImageButton,product2ImageButton,product3ImageButton,product4ImageButton,product5ImageButton,product6ImageButton,product7ImageButton,product8ImageButton,product9ImageButton,leftButton,rightButton,titleButton,backButton;
	/**
	 * The product values start as 800x480 design coordinates and are turned into screen pixels in
	 * initBitmap. The left, right, title, back and bog values go to ImageButton unscaled.
	 */
	int product0PosX = 70,product0PosY = 130,product1PosX = 200,product1PosY = 130,product2PosX = 330,product2PosY = 130,product3PosX = 460,product3PosY = 130,product4PosX = 590,product4PosY = 130,
			product5PosX = 70,product5PosY = 230,product6PosX = 200,product6PosY = 230,product7PosX = 330,product7PosY = 230,product8PosX = 460,product8PosY = 230,product9PosX = 590,product9PosY = 230,leftPosX =30,leftPosY = 330, 
			rightPosX = 710,rightPosY = 330,titlePosX = 40,titlePosY = 20,titlePosXtxt = 200,titlePosYtxt = 55,backPosX = 680,backPosY = 30;
	ImageButton bogButton;
	int bogPosX = 500, bogPosY = 330;
	Context mContext;
	Bitmap myBitmap;
	MainNum1Activity activity;
	/**
	 * Becomes true once the second round has been set up, so the round switch runs only once and
	 * the move to the next page only happens after that.
	 */
	boolean flag = false;
	Canvas canvas = null;
	/**
	 * type is 0 while nothing is dragged and 1 to 5 for pieces 0 to 4. Each typecolor is 0 while
	 * its piece is unplaced and 1 once it has reached its basket.
	 */
	int type = 0,typecolor0 = 0,typecolor1 = 0,typecolor2 = 0,typecolor3 = 0,typecolor4 = 0;
	/**
	 * lastX and lastY hold the previous touch point. ax through ey hold each piece's drop spot in
	 * design units, and their starting values equal the pieces' home coordinates, which ACTION_UP
	 * checks to tell a miss.
	 */
	int lastX = 0, lastY = 0,ax = 70,ay = 130,bx = 200, by = 130,cx = 330,cy = 130,dx = 460,dy = 130,ex = 590,ey = 130;
	/**
	 * Time of the last sound request, read and written only by getLayoutMedia.
	 */
	long firstClick;

	public MainNum1View(Context context, MainNum1Activity activity) {
		super(context);
		mContext = context;
		this.activity = activity;
		initBitmap();
	}
	/**
	 * Builds every bitmap and button and scales the positions, so it must run before the first
	 * onDraw; the constructor calls it.
	 */
	private void initBitmap() {
		paint = new Paint();
		title="请把相应的数字送回篮子中";
		myBitmap = ImageManger.zoomBitmap(
				ImageManger.ReadBitMap(mContext, R.drawable.digital_bg),
				AbsCommonActivity.mScreenWidth, AbsCommonActivity.mScreenHeight);
		
		leftButton = new ImageButton(mContext, R.drawable.previous, leftPosX, leftPosY);
		rightButton = new ImageButton(mContext, R.drawable.next, rightPosX, rightPosY);
		// Scales a design coordinate to pixels. For example, on a 1280x720 screen, 200/800*1280
		// gives 320 and 55/480*720 gives 82.5, cut to 82.
		titlePosXtxt=(int)(titlePosXtxt/800.0f*AbsCommonActivity.mScreenWidth);
		titlePosYtxt=(int)(titlePosYtxt/480.0f*AbsCommonActivity.mScreenHeight);
		titleButton = new ImageButton(mContext, R.drawable.prompt, titlePosX,titlePosY);
		backButton = new ImageButton(mContext, R.drawable.back, backPosX, backPosY);
		bogButton = new ImageButton(mContext, R.drawable.duoji4, bogPosX, bogPosY);
		
		// Each piece position is scaled before its button is built, so the button and the onDraw
		// coordinates agree. Piece 0 on 1280x720 gives 70/800*1280 = 112 and 130/480*720 = 195.
		product0PosX=(int)(product0PosX/800.0f*AbsCommonActivity.mScreenWidth);
		product0PosY=(int)(product0PosY/480.0f*AbsCommonActivity.mScreenHeight);
		product0ImageButton=new ImageButton(mContext, R.drawable.digital_0, product0PosX, product0PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		product1PosX=(int)(product1PosX/800.0f*AbsCommonActivity.mScreenWidth);
		product1PosY=(int)(product1PosY/480.0f*AbsCommonActivity.mScreenHeight);
		product1ImageButton=new ImageButton(mContext, R.drawable.digital_1, product1PosX, product1PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		product2PosX=(int)(product2PosX/800.0f*AbsCommonActivity.mScreenWidth);
		product2PosY=(int)(product2PosY/480.0f*AbsCommonActivity.mScreenHeight);
		product2ImageButton=new ImageButton(mContext, R.drawable.digital_2, product2PosX, product2PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		product3PosX=(int)(product3PosX/800.0f*AbsCommonActivity.mScreenWidth);
		product3PosY=(int)(product3PosY/480.0f*AbsCommonActivity.mScreenHeight);
		product3ImageButton=new ImageButton(mContext, R.drawable.digital_3, product3PosX, product3PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		product4PosX=(int)(product4PosX/800.0f*AbsCommonActivity.mScreenWidth);
		product4PosY=(int)(product4PosY/480.0f*AbsCommonActivity.mScreenHeight);
		product4ImageButton=new ImageButton(mContext, R.drawable.digital_4, product4PosX, product4PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		product5PosX=(int)(product5PosX/800.0f*AbsCommonActivity.mScreenWidth);
		product5PosY=(int)(product5PosY/480.0f*AbsCommonActivity.mScreenHeight);
		// The basket images run in reverse along the row (basket0, basket4, basket3, basket2,
		// basket1), which is why the pairs in onTouchEvent cross over.
		product5ImageButton=new ImageButton(mContext, R.drawable.basket0, product5PosX, product5PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		product6PosX=(int)(product6PosX/800.0f*AbsCommonActivity.mScreenWidth);
		product6PosY=(int)(product6PosY/480.0f*AbsCommonActivity.mScreenHeight);
		product6ImageButton=new ImageButton(mContext, R.drawable.basket4, product6PosX, product6PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		product7PosX=(int)(product7PosX/800.0f*AbsCommonActivity.mScreenWidth);
		product7PosY=(int)(product7PosY/480.0f*AbsCommonActivity.mScreenHeight);
		product7ImageButton=new ImageButton(mContext, R.drawable.basket3, product7PosX, product7PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		product8PosX=(int)(product8PosX/800.0f*AbsCommonActivity.mScreenWidth);
		product8PosY=(int)(product8PosY/480.0f*AbsCommonActivity.mScreenHeight);
		product8ImageButton=new ImageButton(mContext, R.drawable.basket2, product8PosX, product8PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		product9PosX=(int)(product9PosX/800.0f*AbsCommonActivity.mScreenWidth);
		product9PosY=(int)(product9PosY/480.0f*AbsCommonActivity.mScreenHeight);
		product9ImageButton=new ImageButton(mContext, R.drawable.basket1, product9PosX, product9PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true); // 消除锯齿
		// Picks the title size from the screen height: below 250 gives 12, below 330 gives 16, and
		// anything taller gives 28.
		if(AbsCommonActivity.mScreenHeight<250){
			paint.setTextSize(12);
		}else if(AbsCommonActivity.mScreenHeight<330){
			paint.setTextSize(16);
		}else if(AbsCommonActivity.mScreenHeight<490){
			paint.setTextSize(28);
		}else{
			paint.setTextSize(28);
		}
		paint.setFakeBoldText(true);
		paint.setColor(Color.WHITE);
		
		// The background is drawn first so the buttons and text paint over it.
		canvas.drawBitmap(myBitmap, 0, 0, paint);
		
		titleButton.DrawImageButton(canvas, paint);
		backButton.DrawImageButton(canvas, paint);
		canvas.drawText(title, titlePosXtxt, titlePosYtxt, paint);
		
		// A piece whose typecolor is 1 is no longer drawn, so a matched piece disappears into its
		// basket.
		if (typecolor0 == 0) {
			product0ImageButton.DrawImageButton(canvas, product0PosX, product0PosY, paint);
		}
		if (typecolor1 == 0) {
			product1ImageButton.DrawImageButton(canvas, product1PosX, product1PosY, paint);
		}
		if (typecolor2 == 0) {
			product2ImageButton.DrawImageButton(canvas, product2PosX, product2PosY, paint);
		}
		if (typecolor3 == 0) {
			product3ImageButton.DrawImageButton(canvas, product3PosX, product3PosY, paint);
		}
		if (typecolor4 == 0) {
			product4ImageButton.DrawImageButton(canvas, product4PosX, product4PosY, paint);
		}
		product5ImageButton.DrawImageButton(canvas, paint);
		product6ImageButton.DrawImageButton(canvas, paint);
		product7ImageButton.DrawImageButton(canvas, paint);
		product8ImageButton.DrawImageButton(canvas, paint);
		product9ImageButton.DrawImageButton(canvas, paint);
		leftButton.DrawImageButton(canvas, paint);
		rightButton.DrawImageButton(canvas, paint);
		this.canvas = canvas;
	}
	/**
	 * Sets lastX, lastY and type when the touch hits btn. posX and poxY are parameters here, so
	 * the piece does not move until the first ACTION_MOVE. When pieces overlap, the last matching
	 * call wins, because the calls run in order 1 to 5.
	 */
	private void isProduct(ImageButton btn,int x,int y,int posX,int poxY,int t){
		if (btn.IsClick(x, y)) {
			lastX = x;
			lastY = y;
			int picWidth = btn.getmBitWidth() / 2;
			int picHeight = btn.getmBitHeight() / 2;
			posX = lastX - picWidth;
			poxY = lastY - picHeight;
			postInvalidate();
			type = t;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The page buttons are checked before the pieces, so one touch can do both.
			UpdateTouchEvent(x, y);
			isProduct(product0ImageButton,x,y,product0PosX,product0PosY,1);
			isProduct(product1ImageButton,x,y,product1PosX,product1PosY,2);
			isProduct(product2ImageButton,x,y,product2PosX,product2PosY,3);
			isProduct(product3ImageButton,x,y,product3PosX,product3PosY,4);
			isProduct(product4ImageButton,x,y,product4PosX,product4PosY,5);
			break;
		case MotionEvent.ACTION_UP:
			// On release, the dragged piece jumps to its drop spot in design units. If ax is still
			// 70 the drop missed, so the retry sound plays and the piece goes back home, for
			// example to x = 70/800*1280 = 112 on a 1280-wide screen.
			if (type == 1) {
				type = 0;
				if (ax == 70 && typecolor0 == 0) {
					getLayoutMedia(mContext, R.raw.ts_again);
				}
				product0PosX=(int)(ax/800.0f*AbsCommonActivity.mScreenWidth);
				product0PosY=(int)(ay/480.0f*AbsCommonActivity.mScreenHeight);
				postInvalidate();
			} else if (type == 2) {
				type = 0;
				if (bx == 200 && typecolor1 == 0) {
					getLayoutMedia(mContext, R.raw.ts_again);
				}
				product1PosX=(int)(bx/800.0f*AbsCommonActivity.mScreenWidth);
				product1PosY=(int)(by/480.0f*AbsCommonActivity.mScreenHeight);
				postInvalidate();
			} else if (type == 3) {
				type = 0;
				if (cx == 330 && typecolor2 == 0) {
					getLayoutMedia(mContext, R.raw.ts_again);
				}
				product2PosX=(int)(cx/800.0f*AbsCommonActivity.mScreenWidth);
				product2PosY=(int)(cy/480.0f*AbsCommonActivity.mScreenHeight);
				postInvalidate();
			} else if (type == 4) {
				type = 0;
				if (dx == 460 && typecolor3 == 0) {
					getLayoutMedia(mContext, R.raw.ts_again);
				}
				product3PosX=(int)(dx/800.0f*AbsCommonActivity.mScreenWidth);
				product3PosY=(int)(dy/480.0f*AbsCommonActivity.mScreenHeight);
				postInvalidate();
			} else if (type == 5) {
				type = 0;
				if (ex == 590 && typecolor4 == 0) {
					getLayoutMedia(mContext, R.raw.ts_again);
				}
				product4PosX=(int)(ex/800.0f*AbsCommonActivity.mScreenWidth);
				product4PosY=(int)(ey/480.0f*AbsCommonActivity.mScreenHeight);
				postInvalidate();
			}
			// All five placed in the first round: this resets the drop spots and rebuilds the
			// pieces and baskets with the second round's images. flag stops it from running a
			// second time.
			if (typecolor0 == 1 && typecolor1 == 1 && typecolor2 == 1&& typecolor3 == 1 && typecolor4 == 1) {
				if (!flag) {
					flag = true;
					ax = 70; ay = 130; bx = 200; by = 130; cx = 330; cy = 130;
					dx = 460; dy = 130; ex = 590; ey = 130;
					// These factors are the home design coordinates already divided: 0.0875 =
					// 70/800, 0.25 = 200/800, 0.4125 = 330/800, 0.575 = 460/800, 0.7375 = 590/800
					// and 0.27083333 = 130/480.
					product0PosX = (int)(0.0875f*AbsCommonActivity.mScreenWidth);
					product0PosY = (int)(0.27083333f*AbsCommonActivity.mScreenHeight);
					product1PosX = (int)(0.25f*AbsCommonActivity.mScreenWidth);
					product1PosY = (int)(0.27083333f*AbsCommonActivity.mScreenHeight);
					product2PosX = (int)(0.4125f*AbsCommonActivity.mScreenWidth);
					product2PosY = (int)(0.27083333f*AbsCommonActivity.mScreenHeight);
					product3PosX = (int)(0.575f*AbsCommonActivity.mScreenWidth);
					product3PosY = (int)(0.27083333f*AbsCommonActivity.mScreenHeight);
					product4PosX = (int)(0.7375f*AbsCommonActivity.mScreenWidth);
					product4PosY = (int)(0.27083333f*AbsCommonActivity.mScreenHeight);
					product0ImageButton = new ImageButton(mContext, R.drawable.digital_5, product0PosX, product0PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
					product1ImageButton = new ImageButton(mContext, R.drawable.digital_6, product1PosX, product1PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
					product2ImageButton = new ImageButton(mContext, R.drawable.digital_7, product2PosX, product2PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
					product3ImageButton = new ImageButton(mContext, R.drawable.digital_8, product3PosX, product3PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
					product4ImageButton = new ImageButton(mContext, R.drawable.digital_9, product4PosX, product4PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
					// The baskets keep their scaled positions and only change images, giving the
					// second-round pairs 5-5, 6-9, 7-8, 8-7 and 9-6.
					product5ImageButton = new ImageButton(mContext, R.drawable.basket5, product5PosX, product5PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
					product6ImageButton = new ImageButton(mContext, R.drawable.basket9, product6PosX, product6PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
					product7ImageButton = new ImageButton(mContext, R.drawable.basket8, product7PosX, product7PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
					product8ImageButton = new ImageButton(mContext, R.drawable.basket7, product8PosX, product8PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
					product9ImageButton = new ImageButton(mContext, R.drawable.basket6, product9PosX, product9PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
					// Clearing the flags makes the new pieces draw and drag again, and keeps the
					// second-round check below from firing right away.
					typecolor0 = 0;
					typecolor1 = 0;
					typecolor2 = 0;
					typecolor3 = 0;
					typecolor4 = 0;
					postInvalidate();
				}
			}
			// Only reached after the second round. The 1500 ms delay lets the last drop show
			// before the success sound and the move to MainNum2Activity. Any later release while
			// all pieces are still placed posts this again; only the first one moves on.
			if (typecolor0 == 1 && typecolor1 == 1 && typecolor2 == 1&& typecolor3 == 1 && typecolor4 == 1 && flag) {
				new android.os.Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (activity.isFinishing()) return; // 已离开本页(或已跳转)
						getLayoutMedia(mContext, R.raw.ts_good);
						Intent intent = new Intent(mContext,	MainNum2Activity.class);
						mContext.startActivity(intent);
						activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						activity.finish();
					}
				}, 1500);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The piece is centred on the previous touch point, and only then are lastX and lastY
			// updated. As a result the piece trails the finger by one move event.
			if (type == 1) {
				int picWidth = product0ImageButton.getmBitWidth() / 2;
				int picHeight = product0ImageButton.getmBitHeight() / 2;
				product0PosX = lastX - picWidth;
				product0PosY = lastY - picHeight;
				postInvalidate();
				lastX = x;
				lastY = y;
				// Over its basket, the piece's pixel position is turned back into design units and
				// stored. For example, 112*800/1280 gives 70. The piece is then marked placed, and
				// the success sound plays, subject to the 500 ms throttle.
				if (Tools.isContain(product0PosX, product0PosY, product0ImageButton.getmBitButton().getWidth(),product0ImageButton.getmBitButton().getHeight(), product5PosX, product5PosY, product5ImageButton.getmBitButton().getWidth(),product5ImageButton.getmBitButton().getHeight())) {
					ax = (int)(product0PosX*800.0f/AbsCommonActivity.mScreenWidth);
					ay = (int)(product0PosY*480.0f/AbsCommonActivity.mScreenHeight);
					typecolor0 = 1;
					getLayoutMedia(mContext, R.raw.ts_best);
				} else {
					// Off the basket, the drop spot falls back to home, so a release here snaps
					// the piece back.
					ax = 70;
					ay = 130;
				}
			}
			else if (type == 2) {
				int picWidth = product1ImageButton.getmBitWidth() / 2;
				int picHeight = product1ImageButton.getmBitHeight() / 2;
				product1PosX = lastX - picWidth;
				product1PosY = lastY - picHeight;
				postInvalidate();
				lastX = x;
				lastY = y;
				// Piece 1 pairs with button 9.
				if (Tools.isContain(product1PosX, product1PosY, product1ImageButton.getmBitButton().getWidth(),product1ImageButton.getmBitButton().getHeight(), product9PosX, product9PosY, product9ImageButton.getmBitButton().getWidth(),product9ImageButton.getmBitButton().getHeight())) {
					bx = (int)(product1PosX*800.0f/AbsCommonActivity.mScreenWidth);
					by = (int)(product1PosY*480.0f/AbsCommonActivity.mScreenHeight);
					typecolor1 = 1;
					getLayoutMedia(mContext, R.raw.ts_best);
				} else {
					bx = 200;
					by = 130;
				}
			}
			else if (type == 3) {
				int picWidth = product2ImageButton.getmBitWidth() / 2;
				int picHeight = product2ImageButton.getmBitHeight() / 2;
				product2PosX = lastX - picWidth;
				product2PosY = lastY - picHeight;
				postInvalidate();
				lastX = x;
				lastY = y;
				// Piece 2 pairs with button 8.
				if (Tools.isContain(product2PosX, product2PosY, product2ImageButton.getmBitButton().getWidth(),product2ImageButton.getmBitButton().getHeight(), product8PosX, product8PosY, product8ImageButton.getmBitButton().getWidth(),product8ImageButton.getmBitButton().getHeight())) {
					cx = (int)(product2PosX*800.0f/AbsCommonActivity.mScreenWidth);
					cy = (int)(product2PosY*480.0f/AbsCommonActivity.mScreenHeight);
					typecolor2 = 1;
					getLayoutMedia(mContext, R.raw.ts_best);
				} else {
					cx = 330;
					cy = 130;
				}
			}
			else if (type == 4) {
				int picWidth = product3ImageButton.getmBitWidth() / 2;
				int picHeight = product3ImageButton.getmBitHeight() / 2;
				product3PosX = lastX - picWidth;
				product3PosY = lastY - picHeight;
				postInvalidate();
				lastX = x;
				lastY = y;
				// Piece 3 pairs with button 7.
				if (Tools.isContain(product3PosX, product3PosY, product3ImageButton.getmBitButton().getWidth(),product3ImageButton.getmBitButton().getHeight(), product7PosX, product7PosY, product7ImageButton.getmBitButton().getWidth(),product7ImageButton.getmBitButton().getHeight())) {
					dx = (int)(product3PosX*800.0f/AbsCommonActivity.mScreenWidth);
					dy = (int)(product3PosY*480.0f/AbsCommonActivity.mScreenHeight);
					typecolor3 = 1;
					getLayoutMedia(mContext, R.raw.ts_best);
				} else {
					dx = 460;
					dy = 130;
				}
			}
			else if (type == 5) {
				int picWidth = product4ImageButton.getmBitWidth() / 2;
				int picHeight = product4ImageButton.getmBitHeight() / 2;
				product4PosX = lastX - picWidth;
				product4PosY = lastY - picHeight;
				postInvalidate();
				lastX = x;
				lastY = y;
				// Piece 4 pairs with button 6.
				if (Tools.isContain(product4PosX, product4PosY, product4ImageButton.getmBitButton().getWidth(),product4ImageButton.getmBitButton().getHeight(), product6PosX, product6PosY, product6ImageButton.getmBitButton().getWidth(),product6ImageButton.getmBitButton().getHeight())) {
					ex = (int)(product4PosX*800.0f/AbsCommonActivity.mScreenWidth);
					ey = (int)(product4PosY*480.0f/AbsCommonActivity.mScreenHeight);
					typecolor4 = 1;
					getLayoutMedia(mContext, R.raw.ts_best);
				} else {
					ex = 590;
					ey = 130;
				}
			}
			break;
		}
		// Returning true claims the gesture, so the view keeps getting the MOVE and UP events that
		// the drag needs.
		return true;
	}


	/**
	 * 更新 点击事件
	 */
	public void UpdateTouchEvent(int touchX, int touchY) {
		// The back sound starts at once and finish waits 500 ms, so the sound is heard before the
		// page closes.
		if (backButton.IsClick(touchX, touchY)) {
			getLayoutMedia(mContext, R.raw.back);
			new android.os.Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.finish();
				}
			}, 500);
		}
		if (leftButton.IsClick(touchX, touchY)) {
			// The 500 ms check uses the app-wide MyApplication.clickTime, and the time is stamped
			// even when the tap is ignored. Taps less than 500 ms apart therefore keep being
			// dropped.
			if((System.currentTimeMillis()-MyApplication.clickTime) > 500){
				Intent intent = new Intent(mContext,MainNumActivity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				activity.finish();
			}
			MyApplication.clickTime=System.currentTimeMillis();
		}
		if (rightButton.IsClick(touchX, touchY)) {
			if((System.currentTimeMillis()-MyApplication.clickTime) > 500){
				Intent intent = new Intent(mContext, MainNum2Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				activity.finish();
			}
			MyApplication.clickTime=System.currentTimeMillis();
		}
	}
	public void closeBitmap() {
	}
	/**
	 * Plays a sound only if more than 500 ms have passed since the last request. Every request
	 * restamps the time, even a skipped one, so during a steady drag over a basket with move
	 * events 16 ms apart, only the first success sound plays.
	 */
	private void getLayoutMedia(Context context, int resId) {
		if(System.currentTimeMillis()-firstClick>500){
			MyMediaPlayer myMediaPlayer = new MyMediaPlayer(context, resId);
			myMediaPlayer.MyMediaPlayerStart();
		}
		firstClick=System.currentTimeMillis();
	}
}
