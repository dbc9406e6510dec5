package com.zendeno.bot.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zendeno.bot.ad.listener.AdEventListener;

/**
 * 悬浮图标：可拖动，点击打开广告页
 */
final class AdFloatWindow extends ImageView {
    /**
     * Static, so the size is shared by every float window.
     */
    static int iconWidth = 96;
    static int iconHeight = 96;

    private final AdEventListener listener;
    private final WindowManager windowManager;
    private final int touchSlop;
    private WindowManager.LayoutParams windowParams;
    private String advertId;
    private String targetUrl;
    private float downX, downY;
    private int startX, startY;
    private boolean moved;

    AdFloatWindow(Context context, AdEventListener listener) {
        super(context);
        this.listener = listener;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The icon is an orange oval drawn in code, not an image resource.
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(Color.rgb(0xff, 0x98, 0x00));
        setImageDrawable(icon);
    }

    /**
     * Must be set before the first touch, because onTouchEvent reads windowParams with no null
     * check.
     */
    void setWindowParams(WindowManager.LayoutParams params) {
        this.windowParams = params;
    }

    void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen position and the window origin are saved, so a drag moves by the
                // total offset from these rather than step by step.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = windowParams.x;
                startY = windowParams.y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Once movement passes the touch slop, moved stays true for the rest of the
                // gesture. With a 16 px slop, a 10 px wobble does not drag.
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                    windowParams.x = startX + (int) dx;
                    windowParams.y = startY + (int) dy;
                    windowManager.updateViewLayout(this, windowParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // It only counts as a tap if the finger never passed the slop.
                if (!moved) {
                    open();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void open() {
        Intent intent = new Intent(getContext(), AdActivity.class);
        intent.putExtra("advertId", advertId);
        intent.putExtra("url", targetUrl);
        // NEW_TASK is needed because the view's context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        if (listener != null) {
            listener.onError();
        }
    }
}
