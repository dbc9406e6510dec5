/*
 * Holds the Android log priority and tag that LogInterceptor checks and writes with.
 */
package com.zendeno.bot.wall.download.httplog;

final class LogSink {
  int priority;
  String tag;
}
