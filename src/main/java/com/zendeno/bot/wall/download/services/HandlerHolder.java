package com.zendeno.bot.wall.download.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把下载管理线程的消息转到主线程：6 进度，8 下载成功，7 下载失败
 */
public final class HandlerHolder {
    private final Handler handler;

    public HandlerHolder(final DownloadListener listener) {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 6:
                        listener.onTaskStart((DownloadTask) msg.obj);
                        break;
                    case 8:
                        listener.onTaskCancel((DownloadTask) msg.obj);
                        break;
                    case 7:
                        listener.onTaskFinish((DownloadTask) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    Handler getHandler() {
        return handler;
    }
}
