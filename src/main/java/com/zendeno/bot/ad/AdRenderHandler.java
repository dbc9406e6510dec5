/*
 * Completes the display of an AdView's current response once its page is loaded, on the thread
 * that built the AdView. With no response it reports failure; otherwise it sets the view's id and
 * shake flag, sizes or opens the view by ad type, notifies the listener, sends a shown-tracking
 * event and, for banners only, schedules the next refresh.
 */
package com.zendeno.bot.ad;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zendeno.bot.ad.view.DialogAd;
import com.zendeno.bot.ad.view.DialogAdView;
import com.zendeno.bot.ad.view.TimedDialogAdView;

final class AdRenderHandler extends Handler {
    final AdView view;

    AdRenderHandler(AdView adView) {
        this.view = adView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The message code is not inspected; every message reaches this check.
        if (this.view.adResponse == null) {
            if (view.adListener != null) {
                view.adListener.onAdFailed();
            }
        } else {
            view.adView.setUrl(this.view.adResponse.getId());
            int shakeMode = this.view.adResponse.getShake();
            // Any non-zero shake value enables shaking.
            view.adView.setShakeEnabled(shakeMode != 0);
            switch (view.adType) {
                case AdConstants.TYPE_BANNER:
                    // The banner size from AdView is in dp and is converted to pixels here; e.g.
                    // 320x50 dp at density 2.0 becomes 640x100 px.
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, view.adWidth, view.activity.getResources().getDisplayMetrics());
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, view.adHeight,
                            view.activity.getResources().getDisplayMetrics());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    view.adView.setLayoutParams(layoutParams);

                    // The container height is changed in place and requestLayout applies it, with
                    // the banner centred inside.
                    view.container.getLayoutParams().height = height;
                    view.container.setGravity(Gravity.CENTER);
                    view.container.requestLayout();
                    break;
                // Each dialog type casts to the view class the AdView constructor created for it,
                // and popups and full-screen ads get the response duration.
                case AdConstants.TYPE_POPUP:
                    ((DialogAd) view.adView).showAd(view.adResponse.getDuration());
                    break;
                case AdConstants.TYPE_FULL_SCREEN:
                    ((DialogAdView) view.adView).showDialogFor(view.adResponse.getDuration());
                    break;
                case AdConstants.TYPE_OPEN_SCREEN:
                    ((TimedDialogAdView) view.adView).showDialog();
                    break;
                default:
                    break;
            }

            if (view.adListener != null) {
                view.adListener.onAdSuccess();
            }
            new TrackLogSender(AdConstants.TRACK_ON_SHOWN, this.view.adResponse.getId(), this.view.activity);
            if (view.adType == AdConstants.TYPE_BANNER) {
                // startRefresh only posts a task when carousel is on, the view is active and a
                // request was already made.
                view.startRefresh();
            }
        }
    }
}
