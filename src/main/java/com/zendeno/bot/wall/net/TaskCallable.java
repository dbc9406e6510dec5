package com.zendeno.bot.wall.net;

import java.util.concurrent.Callable;

abstract class TaskCallable
  implements Callable
{
  Object[] params;
}
