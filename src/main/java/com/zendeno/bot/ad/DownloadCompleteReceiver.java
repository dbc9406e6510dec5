/*
 * Reacts to the system's download-complete broadcast by looking up that download and acting on its
 * final status. A successful download whose local or source address ends in .apk is handed to an
 * installer or viewer activity, and a failed one is removed from the download manager; other
 * states are ignored.
 */
package com.zendeno.bot.ad;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zendeno.bot.ad.util.AdLogger;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Synchronized on the receiver, so broadcasts to the same instance are handled one at a time.
     */
    private synchronized void handleDownloadComplete(Context context, long enqueueId) {

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(enqueueId);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The query matches only the row for enqueueId; the cursor is closed after the checks
        // whether or not a row was found.
        Cursor cursor = manager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            String local = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // The local address comes first; the source URI is opened only when the local
                    // one is empty or not an apk.
                    if (local != null) {
                        AdLogger.log("localUri--" + local);
                    }
                    if (!TextUtils.isEmpty(local) && local.endsWith(".apk")) {
                        // 安装文件
                        try {
                            Intent installIntent = new Intent(Intent.ACTION_VIEW);
                            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                            // from a receiver context, not an activity.
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The package-archive MIME type routes the file to the system
                            // installer; failure to start it is ignored.
                            installIntent.setDataAndType(Uri.parse(local),
                                    "application/vnd.android.package-archive");
                            context.startActivity(installIntent);
                        } catch (Exception e) {
                        }

                    } else if (!TextUtils.isEmpty(uri) && uri.endsWith(".apk")) {
                        // 安装文件
                        if (!TextUtils.isEmpty(uri)) {
                            try {
                                // No type is set here, so the source URI is matched by its address
                                // alone.
                                Intent installIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(installIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    // Removing a failed download also deletes its entry and any partial file.
                    manager.remove(enqueueId);
                    break;
            }
        }
        cursor.close();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            long enqueueId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            handleDownloadComplete(context, enqueueId);
        }

    }

}
