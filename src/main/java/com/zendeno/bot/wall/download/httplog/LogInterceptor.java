/*
 * Apache HttpClient interceptor that writes each URI request to the Android log, as the string
 * HttpLogger.toCurl builds, but only when its HttpLogger has a LogSink whose tag and priority are
 * loggable.
 */
package com.zendeno.bot.wall.download.httplog;

import android.util.Log;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class LogInterceptor implements HttpRequestInterceptor {
  final HttpLogger holder;

  LogInterceptor(HttpLogger holder) {
    this.holder = holder;
  }

  public final void process(HttpRequest request, HttpContext context) {
    // Read once into a local so the null check and the write use the same sink.
    LogSink sink = this.holder.sink;
    if (sink != null
        && Log.isLoggable(sink.tag, sink.priority)
        && request instanceof HttpUriRequest) {
      Log.println(sink.priority, sink.tag, HttpLogger.toCurl((HttpUriRequest) request));
    }
  }
}
