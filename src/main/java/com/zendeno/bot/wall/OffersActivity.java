/*
 * Activity that hosts the offer wall: it shows an OffersView, prepares the cache directory and
 * registers the view to receive download events. The Back key is passed to the page's JavaScript
 * instead of closing the activity directly.
 */
package com.zendeno.bot.wall;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.zendeno.bot.wall.download.services.DownloadManager;
import com.zendeno.bot.wall.download.services.HandlerHolder;
import com.zendeno.bot.wall.util.CacheDirectory;

/**
 * 积分墙Activity
 */
public class OffersActivity extends Activity {
    // 积分墙View容器
    private OffersView offersView;

    /**
     * Only delegates to Activity; no result is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must be called before setContentView, or the framework rejects the window feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        offersView = new OffersView(this);
        setContentView(offersView);
        // Sets up the cache directory that APPReceiver also uses to find downloaded APKs to
        // delete.
        CacheDirectory.init(this);
        // 按类名设置downloadhandler
        DownloadManager.senders.put(getClass().getName(), new HandlerHolder(offersView));
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning true consumes Back; the page's sdkFn.backAction decides what happens,
        // including whether the wall closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 捕获后退键
            offersView.loadUrl("javascript:sdkFn.backAction()");
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}
