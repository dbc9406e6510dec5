package com.zendeno.bot.wall.download.httplog;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import java.io.IOException;

/**
 * 下载用的 HTTP 客户端；设置了 sink 时用 LogInterceptor 以 curl 命令的形式记录每个请求
 */
public final class HttpLogger {
  private static final int TIME_OUT = 30 * 1000;

  LogSink sink;
  private final DefaultHttpClient client;

  private HttpLogger(DefaultHttpClient client) {
    this.client = client;
    // Added once here, so every request made through execute() passes the interceptor.
    client.addRequestInterceptor(new LogInterceptor(this));
  }

  public static HttpLogger newInstance(String agent) {
    HttpParams params = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
    HttpConnectionParams.setSoTimeout(params, TIME_OUT);
    HttpProtocolParams.setUserAgent(params, agent);
    // Each call builds a separate client that must be released with close().
    return new HttpLogger(new DefaultHttpClient(params));
  }

  public HttpResponse execute(HttpUriRequest request) throws IOException {
    return client.execute(request);
  }

  public void close() {
    // Closes all connections; the instance cannot be used for requests afterwards.
    client.getConnectionManager().shutdown();
  }

  // 请求的 curl 命令形式
  static String toCurl(HttpUriRequest request) {
    StringBuilder sb = new StringBuilder("curl ");
    sb.append("-X ").append(request.getMethod()).append(' ');
    for (Header header : request.getAllHeaders()) {
      // Each header becomes one --header option, in the order the request holds them.
      sb.append("--header \"").append(header.toString().trim()).append("\" ");
    }
    sb.append('"').append(request.getURI()).append('"');
    return sb.toString();
  }
}
