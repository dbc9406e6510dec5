package com.zendeno.bot.wall.download.error;

public final class FileMissingException extends WallException
{
  protected FileMissingException()
  {
    super(null);
  }
}
