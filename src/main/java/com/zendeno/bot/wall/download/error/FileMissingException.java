package com.zendeno.bot.wall.download.error;

public final class FileMissingException extends WallException
{
  public FileMissingException()
  {
    super(null);
  }
}
