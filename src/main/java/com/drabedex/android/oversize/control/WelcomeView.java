/*
 * Draws myBitmap at the top-left corner with no Paint on each redraw, and keeps the context and
 * Welcome activity it was built with.
 */
package com.drabedex.android.oversize.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabedex.android.oversize.Welcome;

public class WelcomeView extends View {

	Context mContext;
	Bitmap myBitmap;
	RelativeLayout mAdContainer;
	Welcome welcome;

	public WelcomeView(Context context,Welcome activity) {
		super(context);
		mContext = context;
		welcome=activity;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(myBitmap, 0, 0, null);
	}
}
