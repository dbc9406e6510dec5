/*
 * Stand-in for the Adwo ad SDK (com.adwo.adsdk), which can't be had here:
 * an error code of a failed request.
 */
package com.adwo.adsdk;

public class ErrorCode {
    private final int errorCode;
    private final String errorString;

    public ErrorCode(int errorCode, String errorString) {
        this.errorCode = errorCode;
        this.errorString = errorString;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorString;
    }
}
