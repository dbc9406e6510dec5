/*
 * Runs one round of a drag-the-color game on a canvas scaled from an 800x480 layout to the screen
 * size held in AbsCommonActivity. A down touch chooses which of seven pictures is being dragged
 * (type), and move touches drag it. When the dragged picture is the one being asked for
 * (clicktype) and Tools.isContain accepts it against the board's rectangle, it is hidden, a sound
 * plays and the prompt moves on to the next color. The order of requests is 6, 1, 4, 7, 3, 5, 2;
 * after picture 2 is placed, the view opens MainColorActivity and finishes its activity. A release
 * puts the dragged picture back at its stored layout position.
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
import com.drabedex.android.oversize.MainColor1Activity;
import com.drabedex.android.oversize.MainColor2Activity;
import com.drabedex.android.oversize.MainColor3Activity;
import com.drabedex.android.oversize.MainColorActivity;
import com.drabedex.android.oversize.MyApplication;
import com.drabedex.android.oversize.R;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.entity.ImageManger;
import com.drabedex.android.oversize.media.MyMediaPlayer;
import com.drabedex.android.oversize.util.Tools;

public class MainColor2View extends View {

	Paint paint;
	ImageButton productImageButton,productbgImageButton,product1ImageButton,product2ImageButton,product3ImageButton,product4ImageButton,product5ImageButton,product6ImageButton,product7ImageButton;
	ImageButton leftButton,rightButton,titleButton,backButton;
	Bitmap myBitmap ;
	
	/**
	 * The arrow and board positions start in 800x480 layout units; only productbgPosX/Y are
	 * rescaled to screen pixels in initBitmap, and moveProductIsContain then uses them as the
	 * board's corner.
	 */
	int productPosX=660,productPosY=120;
	int productbgPosX=556,productbgPosY=75;
	
	int product1PosX=50,product1PosY=100;
	int product2PosX=170,product2PosY=100;
	int product3PosX=290,product3PosY=100;
	int product4PosX=410,product4PosY=100;
	int product5PosX=50,product5PosY=200;
	int product6PosX=170,product6PosY=200;
	int product7PosX=290,product7PosY=200;
	
	int leftPosX=30,leftPosY=330;
	int rightPosX=710,rightPosY=330;
	
	String title,colortitle,lasttitle;
	int titlePosX=40,titlePosY=20;
	int titlePosXtxt=100,titlePosYtxt=55;
	int titleColorPosXtxt=270,titleColorPosYtxt=55;
	int titleLastPosXtxt=340,titleLastPosYtxt=55;
	int backPosX=680,backPosY=30;
	
	boolean flag = false;
	Canvas canvas=null;
	/**
	 * type is the number of the picture being dragged, and 0 means none. clicktype is the number
	 * of the picture the prompt asks for next. It also chooses the paint color of colortitle in
	 * onDraw.
	 */
	int i=0,type=0,clicktype=0;
	/**
	 * typecolor1..7 are 0 while a picture is still in play and drawn. They become 1 once it has
	 * been dropped correctly, which stops onDraw drawing it and stops the ACTION_UP "again" sound
	 * for it.
	 */
	int typecolor1=0,typecolor2=0,typecolor3=0,typecolor4=0,typecolor5=0,typecolor6=0,typecolor7=0;
	
	Context mContext;
	MainColor2Activity activity;
	
	/**
	 * lastX/lastY hold the previous touch point. ACTION_MOVE centers the picture on this value
	 * before storing the new point, so the picture trails the finger by one move event.
	 */
	int lastX = 0, lastY = 0;
    /**
     * Drop positions for pictures 1..7 in 800x480 units, used by ACTION_UP. Each starts at its
     * picture's initial layout position, and the "again" sound is keyed to the x value still being
     * that start value. The fields dx/dy are shadowed by locals of the same name in ACTION_MOVE,
     * which is why the picture 4 branch writes this.dx/this.dy.
     */
    int ax = 50, ay = 100,bx=170,by=100,cx=290,cy=100,dx=410,dy=100,ex=50,ey=200,fx=170,fy=200,gx=290,gy=200;
	
	public MainColor2View(Context context,MainColor2Activity activity) {
		
		super(context);
		mContext = context;
		this.activity = activity;
		initBitmap();
	}

	/**
	 * Loads the full-screen background and builds every button. It also converts the text anchors,
	 * the board and the seven pictures from 800x480 layout units into screen pixels, and sets the
	 * first request to picture 6 with the word "蓝色".
	 */
	private void initBitmap() {
		paint = new Paint();
		
		title="小朋友，请把";
		colortitle="蓝色";
		lasttitle="拖到画板上";
		clicktype=6;
		
		myBitmap=ImageManger.zoomBitmap(ImageManger.ReadBitMap(mContext, R.drawable.color_bg), AbsCommonActivity.mScreenWidth, AbsCommonActivity.mScreenHeight);
		
		leftButton = new ImageButton(mContext, R.drawable.previous, leftPosX, leftPosY);
		rightButton = new ImageButton(mContext,R.drawable.next, rightPosX, rightPosY);
		backButton = new ImageButton(mContext, R.drawable.back, backPosX, backPosY);
		
		// Layout-to-screen scaling: on a 1280x720 screen, x 100 becomes 100/800*1280 = 160 and y
		// 55 becomes 55/480*720 = 82 after the int cast.
		titlePosXtxt=(int) ((titlePosXtxt/800.0f)*AbsCommonActivity.mScreenWidth);
		titlePosYtxt=(int) ((titlePosYtxt/480.0f)*AbsCommonActivity.mScreenHeight);
		
		titleColorPosXtxt=(int) ((titleColorPosXtxt/800.0f)*AbsCommonActivity.mScreenWidth);
		titleColorPosYtxt=(int) ((titleColorPosYtxt/480.0f)*AbsCommonActivity.mScreenHeight);
		
		titleLastPosXtxt=(int) ((titleLastPosXtxt/800.0f)*AbsCommonActivity.mScreenWidth);
		titleLastPosYtxt=(int) ((titleLastPosYtxt/480.0f)*AbsCommonActivity.mScreenHeight);
		
		titleButton = new ImageButton(mContext, R.drawable.prompt2, titlePosX, titlePosY);
	
		
		productbgPosX=(int) ((productbgPosX/800.0f)*AbsCommonActivity.mScreenWidth);
		productbgPosY=(int) ((productbgPosY/480.0f)*AbsCommonActivity.mScreenHeight);
		// The board and the pictures use the eight-argument ImageButton constructor, which
		// receives the 800x480 layout size and the screen size alongside the already-scaled
		// position.
		productbgImageButton = new ImageButton(mContext, R.drawable.huaban, productbgPosX, productbgPosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		
		productImageButton = new ImageButton(mContext, R.drawable.jiantou, productPosX, productPosY);
		
		// The product fields are overwritten here with screen pixels, so from this point on they
		// hold pixel positions. Example for picture 1 on 1280x720: (50,100) becomes (80,150).
		product1PosX=(int) ((product1PosX/800.0f)*AbsCommonActivity.mScreenWidth);
		product1PosY=(int) ((product1PosY/480.0f)*AbsCommonActivity.mScreenHeight);
		product1ImageButton = new ImageButton(mContext, R.drawable.color_pic1, product1PosX, product1PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		
		product2PosX=(int) ((product2PosX/800.0f)*AbsCommonActivity.mScreenWidth);
		product2PosY=(int) ((product2PosY/480.0f)*AbsCommonActivity.mScreenHeight);
		product2ImageButton = new ImageButton(mContext, R.drawable.color_pic2, product2PosX, product2PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		
		product3PosX=(int) ((product3PosX/800.0f)*AbsCommonActivity.mScreenWidth);
		product3PosY=(int) ((product3PosY/480.0f)*AbsCommonActivity.mScreenHeight);
		product3ImageButton = new ImageButton(mContext, R.drawable.color_pic3, product3PosX, product3PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		
		product4PosX=(int) ((product4PosX/800.0f)*AbsCommonActivity.mScreenWidth);
		product4PosY=(int) ((product4PosY/480.0f)*AbsCommonActivity.mScreenHeight);
		product4ImageButton = new ImageButton(mContext, R.drawable.color_pic4, product4PosX, product4PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		
		product5PosX=(int) ((product5PosX/800.0f)*AbsCommonActivity.mScreenWidth);
		product5PosY=(int) ((product5PosY/480.0f)*AbsCommonActivity.mScreenHeight);
		product5ImageButton = new ImageButton(mContext, R.drawable.color_pic5, product5PosX, product5PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		
		product6PosX=(int) ((product6PosX/800.0f)*AbsCommonActivity.mScreenWidth);
		product6PosY=(int) ((product6PosY/480.0f)*AbsCommonActivity.mScreenHeight);
		product6ImageButton = new ImageButton(mContext, R.drawable.color_pic6, product6PosX, product6PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);

		product7PosX=(int) ((product7PosX/800.0f)*AbsCommonActivity.mScreenWidth);
		product7PosY=(int) ((product7PosY/480.0f)*AbsCommonActivity.mScreenHeight);
		product7ImageButton = new ImageButton(mContext, R.drawable.color_pic7, product7PosX, product7PosY,800,480,AbsCommonActivity.mScreenWidth,AbsCommonActivity.mScreenHeight);
		
		
	}

	

	/**
	 * Draws in a fixed back-to-front order: background, prompt image, back button, the two white
	 * text parts, the colored color word, board, arrow, the pictures still in play, then the arrow
	 * buttons on top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {		
		super.onDraw(canvas);

		paint.setAntiAlias(true);
		
		// The text size is chosen by screen height: below 250 it is 12, below 330 it is 16, and
		// otherwise it is 28. For example, a height of 320 gives 16.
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
		
		
		canvas.drawBitmap(myBitmap, 0, 0, paint);
		titleButton.DrawImageButton(canvas, paint);
		backButton.DrawImageButton(canvas, paint);
		
		canvas.drawText(title, titlePosXtxt,titlePosYtxt, paint);
		
		canvas.drawText(lasttitle, titleLastPosXtxt, titleLastPosYtxt, paint);
		
		
		// The color of the requested word follows clicktype, so the word changes color whenever a
		// correct drop advances the request. An unknown value leaves the paint white.
		switch (clicktype) {
		case 1:
			paint.setColor(Color.RED);

			break;

		case 2:
			paint.setColor(Color.rgb(0xfe, 0xa4, 0x00));

			break;

		case 3:
			paint.setColor(Color.YELLOW);


			break;
		case 4:
			paint.setColor(Color.GREEN);
			break;
			
		case 5:
			paint.setColor(Color.rgb(0, 0xff, 0xff));

			break;
		case 6:
			paint.setColor(Color.BLUE);
			break;

		case 7:
			paint.setColor(Color.MAGENTA);

			break;

		default:
			break;
		}
		
		canvas.drawText(colortitle, titleColorPosXtxt, titleColorPosYtxt, paint);
		
		productbgImageButton.DrawImageButton(canvas, paint);
		productImageButton.DrawImageButton(canvas, paint);
		
		// Each picture is drawn at its current product position, which ACTION_MOVE updates while
		// dragging and ACTION_UP resets.
		if (typecolor1==0) {
			product1ImageButton.DrawImageButton(canvas, product1PosX, product1PosY,paint);
		}
		if (typecolor2==0) {
			product2ImageButton.DrawImageButton(canvas, product2PosX, product2PosY,paint);
		}
		if (typecolor3==0) {
			product3ImageButton.DrawImageButton(canvas, product3PosX, product3PosY,paint);
		}
		if (typecolor4==0) {
			product4ImageButton.DrawImageButton(canvas, product4PosX, product4PosY,paint);
		}
		if (typecolor5==0) {
			product5ImageButton.DrawImageButton(canvas, product5PosX, product5PosY,paint);
		}
		if (typecolor6==0) {
			product6ImageButton.DrawImageButton(canvas, product6PosX, product6PosY,paint);
		}
		if (typecolor7==0) {
			product7ImageButton.DrawImageButton(canvas, product7PosX, product7PosY,paint);
		}
		
		leftButton.DrawImageButton(canvas, paint);
		rightButton.DrawImageButton(canvas, paint);
		
		// Keeps the last canvas passed in by the framework.
		this.canvas=canvas;
	}
	
	/**
	 * Hit-tests one picture against a down touch. On a hit it records the touch as the drag
	 * origin, asks for a redraw and marks picture t as the one being dragged. Because all seven
	 * are tested in order, overlapping hits leave the highest t selected.
	 */
	private void isProduct(ImageButton btn, int x, int y,int posX,
			int poxY, int t) {
		if (btn.IsClick(x, y)) {
			lastX = x;
			lastY = y;
			int dx = btn.getmBitWidth() / 2;
			int dy = btn.getmBitHeight() / 2;
			int left = lastX - dx;
			int top = lastY - dy;
			
			this.postInvalidate();
			type = t;
		}
	}
   
	
	
	/**
	 * Passes the picture's pixel corner and bitmap size, plus the board's pixel corner and bitmap
	 * size, to Tools.isContain and returns its answer unchanged.
	 */
	private boolean moveProductIsContain(ImageButton btn,int posX,
			int poxY) {
		
		boolean  flag = Tools.isContain(posX,poxY , btn.getmBitButton().getWidth(), btn.getmBitButton().getHeight(),
				productbgPosX, productbgPosY, productbgImageButton.getmBitButton().getWidth(),productbgImageButton.getmBitButton().getHeight());
		return flag;
		
	}

	/**
	 * Always returns true, so this view keeps receiving the move and up events of every gesture
	 * that starts on it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Navigation buttons are checked first. A down touch can then also start a drag if it
			// hits a picture.
			UpdateTouchEvent(x, y);
			isProduct(product1ImageButton, x, y, product1PosX, product1PosY, 1);
			isProduct(product2ImageButton, x, y, product2PosX, product2PosY, 2);
			isProduct(product3ImageButton, x, y, product3PosX, product3PosY, 3);
			isProduct(product4ImageButton, x, y, product4PosX, product4PosY, 4);
			isProduct(product5ImageButton, x, y, product5PosX, product5PosY, 5);
			isProduct(product6ImageButton, x, y, product6PosX, product6PosY, 6);
			isProduct(product7ImageButton, x, y, product7PosX, product7PosY, 7);
					
			break;
		case MotionEvent.ACTION_MOVE:
		{
			System.out.println("--type--"+type);
			// Each branch moves the selected picture so its center sits on the previous touch
			// point. Only when that picture is the requested one does it test for the board, so
			// dragging the wrong picture never advances the game.
			if (type == 1) {
				int dx = product1ImageButton.getmBitWidth() / 2;
				int dy = product1ImageButton.getmBitHeight() / 2;
				product1PosX = lastX - dx;
				product1PosY = lastY - dy;
				this.postInvalidate();
				lastX = x;lastY=y;
				
				if (clicktype==1) {
								
				// On success, the drop position is recorded, the request moves from picture 1 to
				// picture 4 ("绿色"), picture 1 is hidden and the praise sound plays. The next
				// question sound is delayed 2000 ms, which is enough to get past getLayoutMedia's
				// 500 ms gate.
				if (moveProductIsContain(product1ImageButton, product1PosX, product1PosY)) {
					
					
					ax=product1PosX;
					ay=product1PosY;
					clicktype=4;
					colortitle="绿色";
					typecolor1=1;
					getLayoutMedia(mContext, R.raw.ts_best);
					Handler Handler=new Handler();
					Handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							getLayoutMedia(mContext, R.raw.compare_colour_q7);
						}
					}, 2000);
				}else {
					// A failed check restores the layout start value. That lets ACTION_UP
					// recognise a miss and play the "again" sound.
					ax=50;
					ay=100;
				}
				}
			} 
			else if (type == 2) {
				int dx = product2ImageButton.getmBitWidth() / 2;
				int dy = product2ImageButton.getmBitHeight() / 2;
				product2PosX = lastX - dx;
				product2PosY = lastY - dy;
				MainColor2View.this.postInvalidate();
				lastX = x;lastY=y;
				
				if (clicktype==2) {
					
					if (moveProductIsContain(product2ImageButton, product2PosX, product2PosY)) {
					bx=product2PosX;
					by=product2PosY;
					typecolor2=1;
					// Picture 2 is the last in the sequence. The request wraps back to 6, and the
					// delayed task leaves for MainColorActivity instead of asking another
					// question.
					clicktype=6;
					colortitle="蓝色";
					getLayoutMedia(mContext, R.raw.ts_best);
					Handler Handler=new Handler();
					Handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (activity.isFinishing()) return; // 已离开本页(或已跳转)
							getLayoutMedia(mContext, R.raw.ts_good);
							
							Intent intent = new Intent(mContext,MainColorActivity.class);							 
						    mContext.startActivity(intent);							
							activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
							activity.finish();
						}
					}, 2000);
					}else {
						bx=170;
						by=100;
					}
				}	
				
			}
			else if (type == 3) {
				int dx = product3ImageButton.getmBitWidth() / 2;
				int dy = product3ImageButton.getmBitHeight() / 2;
				product3PosX = lastX - dx;
				product3PosY = lastY - dy;
				MainColor2View.this.postInvalidate();
				lastX = x;lastY=y;
				
				if (clicktype==3) {
								
				if (moveProductIsContain(product3ImageButton, product3PosX, product3PosY)) {
					
					
					cx=product3PosX;
					cy=product3PosY;
					clicktype=5;
					colortitle="青色";
					typecolor3=1;
					getLayoutMedia(mContext, R.raw.ts_best);
					Handler Handler=new Handler();
					Handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							getLayoutMedia(mContext, R.raw.compare_colour_q8);
						}
					}, 2000);
				}else {
					cx=290;
					cy=100;				
				}
				}				
			}
			else if (type == 4) {
				int dx = product4ImageButton.getmBitWidth() / 2;
				int dy = product4ImageButton.getmBitHeight() / 2;
				product4PosX = lastX - dx;
				product4PosY = lastY - dy;
				MainColor2View.this.postInvalidate();
				lastX = x;lastY=y;
				
				if (clicktype==4) {
								
				if (moveProductIsContain(product4ImageButton, product4PosX, product4PosY)) {
					
					
					// this.dx/this.dy are needed because the locals dx and dy, which hold the half
					// bitmap size, hide the drop-position fields within this branch.
					this.dx=product4PosX;
					this.dy=product4PosY;
					clicktype=7;
					colortitle="紫色";
					typecolor4=1;
					getLayoutMedia(mContext, R.raw.ts_best);
					Handler Handler=new Handler();
					Handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							getLayoutMedia(mContext, R.raw.compare_colour_q9);
						}
					}, 2000);
				}else {
					this.dx=410;
					this.dy=100;				
				}
				}				
			}
			else if (type == 5) {
				int dx = product5ImageButton.getmBitWidth() / 2;
				int dy = product5ImageButton.getmBitHeight() / 2;
				product5PosX = lastX - dx;
				product5PosY = lastY - dy;
				MainColor2View.this.postInvalidate();
				lastX = x;lastY=y;
								
				if (clicktype==5) {
					
					if (moveProductIsContain(product5ImageButton, product5PosX, product5PosY)) {
					ex=product5PosX;
					ey=product5PosY;
					// Picture 5 hands the request on to picture 2 ("橙色"). Together with the other
					// branches this gives the full order 6, 1, 4, 7, 3, 5, 2.
					clicktype=2;
					colortitle="橙色";
					typecolor5=1;
					getLayoutMedia(mContext, R.raw.ts_best);
					Handler Handler=new Handler();
					Handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							getLayoutMedia(mContext, R.raw.compare_colour_q5);
						}
					}, 2000);
					}else {
						ex=50;
						ey=200;
					}
				}
						
				
			}
			else if (type == 6) {
				int dx = product6ImageButton.getmBitWidth() / 2;
				int dy = product6ImageButton.getmBitHeight() / 2;
				product6PosX = lastX - dx;
				product6PosY = lastY - dy;
				MainColor2View.this.postInvalidate();
				lastX = x;lastY=y;				
				System.out.println("--clicktype--"+clicktype);
				if (clicktype==6) {
					
				if (moveProductIsContain(product6ImageButton, product6PosX, product6PosY)) {
					
					System.out.println("--"+moveProductIsContain(product6ImageButton, product6PosX, product6PosY));
					fx=product6PosX;
					fy=product6PosY;
					clicktype=1;
					colortitle="红色";
					typecolor6=1;
					getLayoutMedia(mContext, R.raw.ts_best);
					Handler Handler=new Handler();
					Handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							getLayoutMedia(mContext, R.raw.compare_colour_q4);
						}
					}, 2000);
				}else {
					fx=170;
					fy=200;
				}
				}	
				
									
			}
			else if (type == 7) {
				int dx = product7ImageButton.getmBitWidth() / 2;
				int dy = product7ImageButton.getmBitHeight() / 2;
				product7PosX = lastX - dx;
				product7PosY = lastY - dy;
				MainColor2View.this.postInvalidate();
				lastX = x;lastY=y;
								
				if (clicktype==7) {
								
				if (moveProductIsContain(product7ImageButton, product7PosX, product7PosY)) {
					
					
					gx=product7PosX;
					gy=product7PosY;
					clicktype=3;
					colortitle="黄色";
					typecolor7=1;
					getLayoutMedia(mContext, R.raw.ts_best);
					Handler Handler=new Handler();
					Handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							getLayoutMedia(mContext, R.raw.compare_colour_q6);
						}
					}, 2000);
				}else {
					gx=290;
					gy=200;				
				}
				}				
			}
	
			}
			break;
		// Ends the drag by clearing type and setting the picture's position from its stored drop
		// values, scaled from 800x480 units to pixels. It plays the "again" sound when the picture
		// is not placed and its stored x still equals its start value.
		case MotionEvent.ACTION_UP: 
		{
			
			
			if (type == 1) {
				type = 0;				
				if (ax==50&&typecolor1==0) {
					getLayoutMedia(mContext, R.raw.ts_again);
				}
				product1PosX=(int) ((ax/800.0f)*AbsCommonActivity.mScreenWidth);
				product1PosY=(int) ((ay/480.0f)*AbsCommonActivity.mScreenHeight);
				
				postInvalidate();
			}else if (type == 2) {
				type = 0;
				if (bx==170&&typecolor2==0) {
					getLayoutMedia(mContext, R.raw.ts_again);
				}
				product2PosX=(int) ((bx/800.0f)*AbsCommonActivity.mScreenWidth);
				product2PosY=(int) ((by/480.0f)*AbsCommonActivity.mScreenHeight);				
				postInvalidate();
			}else if (type == 3) {
				type = 0;
				if (cx==290&&typecolor3==0) {
					getLayoutMedia(mContext, R.raw.ts_again);
				}
				product3PosX=(int) ((cx/800.0f)*AbsCommonActivity.mScreenWidth);
				product3PosY=(int) ((cy/480.0f)*AbsCommonActivity.mScreenHeight);				
				postInvalidate();
			}else if (type == 4) {
				type = 0;
				// In this branch dx and dy are the drop-position fields, since no locals shadow
				// them here.
				if (dx==410&&typecolor4==0) {
					getLayoutMedia(mContext, R.raw.ts_again);
				}
				product4PosX=(int) ((dx/800.0f)*AbsCommonActivity.mScreenWidth);
				product4PosY=(int) ((dy/480.0f)*AbsCommonActivity.mScreenHeight);					
				postInvalidate();
			}else if (type == 5) {
				type = 0;
				if (ex==50&&typecolor5==0) {
					getLayoutMedia(mContext, R.raw.ts_again);
				}
				product5PosX=(int) ((ex/800.0f)*AbsCommonActivity.mScreenWidth);
				product5PosY=(int) ((ey/480.0f)*AbsCommonActivity.mScreenHeight);
				postInvalidate();
			}else if (type == 6) {
				type = 0;
				if (fx==170&&typecolor6==0) {
					getLayoutMedia(mContext, R.raw.ts_again);
				}
			
				product6PosX=(int) ((fx/800.0f)*AbsCommonActivity.mScreenWidth);
				product6PosY=(int) ((fy/480.0f)*AbsCommonActivity.mScreenHeight);				
				postInvalidate();
			}else if (type == 7) {
				type = 0;
				if (gx==290&&typecolor7==0) {
					getLayoutMedia(mContext, R.raw.ts_again);
				}
				product7PosX=(int) ((gx/800.0f)*AbsCommonActivity.mScreenWidth);
				product7PosY=(int) ((gy/480.0f)*AbsCommonActivity.mScreenHeight);				
				postInvalidate();
			}
		}
		// ACTION_UP has no break and falls through into default, which only breaks.
		default:
			break;
		}

		return true;
	}

	/**
	 * Handles the navigation buttons for a down touch. Back plays its sound and finishes the
	 * activity after 500 ms. Left opens MainColor1Activity and right opens MainColor3Activity,
	 * each with a slide animation and then finishing this activity.
	 */
	public void UpdateTouchEvent(int x, int y) {

		if (backButton.IsClick(x, y)) {
			getLayoutMedia(mContext, R.raw.back);
			Handler Handler=new Handler();
			Handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.finish();
				}
			}, 500);
		}
		// MyApplication.clickTime is shared across the app and is updated even when a tap is
		// rejected. Steady taps less than 500 ms apart therefore keep every one of them blocked.
		if (leftButton.IsClick(x, y)) {
			// 判断时间间隔防止双击
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {
				Intent intent = new Intent(mContext, MainColor1Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}
		if (rightButton.IsClick(x, y)) {
			if (System.currentTimeMillis() - MyApplication.clickTime > 500) {
				Intent intent = new Intent(mContext, MainColor3Activity.class);
				mContext.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				activity.finish();
			}
			MyApplication.clickTime = System.currentTimeMillis();
		}

	}

	/**
	 * Time of the last getLayoutMedia call, used to space out sounds.
	 */
	long firstClick = 0;

	/**
	 * Starts a new MyMediaPlayer for the resource only if more than 500 ms have passed since the
	 * previous call. The timestamp is updated on every call, so a sound that is skipped still
	 * pushes back the next one.
	 */
	private void getLayoutMedia(Context context, int ResId) {
		if ((System.currentTimeMillis() - firstClick) > 500) {
			MyMediaPlayer myplayer = new MyMediaPlayer(context, ResId);
			myplayer.MyMediaPlayerStart();
		}
		firstClick = System.currentTimeMillis();
	}

	public void closeBitmap() {
	}
}
