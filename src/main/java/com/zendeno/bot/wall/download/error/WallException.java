package com.zendeno.bot.wall.download.error;

/**
 * Exception that occurred in the Wall process
 */
public class WallException extends Exception {
    public WallException(String message) {
        super(message);
    }
}
