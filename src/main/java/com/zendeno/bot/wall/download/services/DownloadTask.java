package com.zendeno.bot.wall.download.services;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zendeno.bot.wall.download.error.FileMissingException;
import com.zendeno.bot.wall.download.error.InsufficientMemoryException;
import com.zendeno.bot.wall.download.httplog.HttpLogger;
import com.zendeno.bot.wall.download.storage.StorageUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads one package to a local file (resuming a partial one); progress, success and failure
 * go to the TaskListener.
 */
public class DownloadTask extends TaskRunner {
  private static final int BUFFER_SIZE = 8 * 1024;
  private static final long PUBLISH_INTERVAL = 500;

  private final Context context;
  private final String url;
  private final File file;
  private final TaskListener listener;
  private final DownloadTaskExtra extra;
  /**
   * Set by onCancel() on another thread and read by the copy loop, hence volatile.
   */
  private volatile boolean interrupted;
  private long downloadedSize;
  private long totalSize;
  private Throwable error;

  public DownloadTask(Context context, String url, File file, TaskListener listener, DownloadTaskExtra extra)
      throws MalformedURLException {
    // Builds a URL only to check the string, so a malformed address fails here instead of in the
    // background.
    new URL(url);
    this.context = context;
    this.url = url;
    this.file = file;
    this.listener = listener;
    this.extra = extra;
  }

  public String getUrl() {
    return url;
  }

  public File getFile() {
    return file;
  }

  public DownloadTaskExtra getExtra() {
    return extra;
  }

  public long getDownloadedSize() {
    return downloadedSize;
  }

  public long getTotalSize() {
    return totalSize;
  }

  public Throwable getError() {
    return error;
  }

  @Override
  protected void onCancel() {
    interrupted = true;
  }

  @Override
  protected Object runInBackground() {
    HttpLogger client = null;
    try {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
      if (info == null || !info.isConnected()) {
        throw new NetworkErrorException("no network");
      }
      // Bytes already on disk are kept and asked for from that offset, e.g. 1000 bytes gives
      // "Range: bytes=1000-".
      long existing = file.exists() ? file.length() : 0;
      client = HttpLogger.newInstance("OfferWall");
      HttpGet get = new HttpGet(url);
      if (existing > 0) {
        get.addHeader("Range", "bytes=" + existing + "-");
      }
      HttpResponse response = client.execute(get);
      int status = response.getStatusLine().getStatusCode();
      if (status == 404) {
        throw new FileMissingException();
      }
      if (status != 200 && status != 206) {
        throw new IOException("HTTP " + status);
      }
      // A 200 means the server sent the whole file, so the partial data is discarded and writing
      // restarts at 0.
      if (status == 200) {
        existing = 0;
      }
      HttpEntity entity = response.getEntity();
      long remaining = entity.getContentLength();
      // For a 206 the length covers only the rest, e.g. 1000 kept + 4000 sent = 5000 total.
      totalSize = existing + remaining;
      // Only the bytes still to arrive are checked against free space.
      if (remaining > StorageUtil.getAvailableBytes()) {
        throw new InsufficientMemoryException("need " + remaining + " bytes");
      }
      file.getParentFile().mkdirs();
      RandomAccessFile out = new RandomAccessFile(file, "rw");
      InputStream in = entity.getContent();
      try {
        // Truncates to the resume point so no stale bytes remain past it, and to 0 after a 200.
        out.setLength(existing);
        out.seek(existing);
        byte[] buffer = new byte[BUFFER_SIZE];
        long done = existing;
        long lastPublish = 0;
        // Checks for cancellation before each read; a cancelled download keeps its partial file
        // for a later resume.
        for (int n; !interrupted && (n = in.read(buffer)) != -1;) {
          out.write(buffer, 0, n);
          done += n;
          long now = System.currentTimeMillis();
          // lastPublish starts at 0, so the first chunk always publishes; after that at most every
          // 500 ms, plus once on the last byte.
          if (now - lastPublish >= PUBLISH_INTERVAL || done == totalSize) {
            lastPublish = now;
            publishUpdate(done, totalSize);
          }
        }
      } finally {
        in.close();
        out.close();
      }
      // A cancelled run returns null without setting error, which onResult() reports as a failure.
      return interrupted ? null : file;
    } catch (Throwable t) {
      // Every failure, including no network, a 404 or too little space, is kept for getError() and
      // reported as a failed download.
      error = t;
      return null;
    } finally {
      if (client != null) {
        client.close();
      }
    }
  }

  @Override
  protected void onProgress(Object... values) {
    downloadedSize = (Long) values[0];
    totalSize = (Long) values[1];
    listener.onDownloadProgress(this);
  }

  @Override
  protected void onResult(Object result) {
    // Success needs both a file result and no recorded error.
    if (result != null && error == null) {
      listener.onDownloadComplete(this);
    } else {
      listener.onDownloadFailed(this);
    }
  }
}
