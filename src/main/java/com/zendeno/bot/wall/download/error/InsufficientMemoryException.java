package com.zendeno.bot.wall.download.error;

public final class InsufficientMemoryException extends WallException
{
  public InsufficientMemoryException(String message)
  {
    super(message);
  }
}
