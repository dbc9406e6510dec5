/*
 * Keeps at most one floating window on screen through static state: showFloatWindow adds an
 * AdFloatWindow only when none is held, and removeFloatWindow notifies the listener and removes
 * it. The WindowManager and the layout parameters are cached on first use and reused, so later
 * windows start from whatever values the shared params hold.
 */
package com.zendeno.bot.ad;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.zendeno.bot.ad.listener.AdEventListener;

public final class AdCloser {
    private static AdFloatWindow floatWindow;
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;

    /**
     * Caches the first WindowManager obtained; later calls ignore their context argument.
     */
    private static WindowManager getWindowManager(Context context) {
	if (windowManager == null) {
	    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
	return windowManager;
    }

    public static void removeFloatWindow(Context context, AdEventListener listener) {
	try {
	    if (floatWindow != null) {
		if (listener != null) {
		    listener.onDismissed();
		}
		WindowManager manager = getWindowManager(context);
		// The static field is cleared before removeView, so a failed removal still leaves the
		// closer able to show a new window; any exception is swallowed.
		AdFloatWindow window = floatWindow;
		floatWindow = null;
		manager.removeView(window);
	    }
	} catch (Exception e) {

	}
    }

    public static void showFloatWindow(Context context, String requestUrl, String advertId,
	    AdEventListener listener) {
	WindowManager manager = getWindowManager(context);
	// The full display size in pixels places the window.
	int screenWidth = manager.getDefaultDisplay().getWidth();
	int screenHeight = manager.getDefaultDisplay().getHeight();

	if (floatWindow == null) {
	    AdFloatWindow window = new AdFloatWindow(context, listener);
	    if (layoutParams == null) {
		layoutParams = new WindowManager.LayoutParams();
		// 设置浮动窗口的类型、格式和标志
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
			| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// 设置浮动窗口的初始位置
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = AdFloatWindow.iconWidth;
		layoutParams.height = AdFloatWindow.iconHeight;
		// x is the screen width, so the window starts at the right edge, and y is half the height;
		// e.g. on a 1080x1920 display x=1080 and y=960.
		layoutParams.x = screenWidth;
		layoutParams.y = screenHeight / 2;
	    }
	    window.setWindowParams(layoutParams);
	    window.setAdvertId(advertId);
	    window.setTargetUrl(requestUrl);
	    manager.addView(window, layoutParams);
	    floatWindow = window;
	}
    }
}
