/*
 * Holds the result of an ad or tracking request: the server's id, redirect and request URLs, type,
 * click action, shake value and display duration. Only the id, request URL, shake and duration can
 * be read back through getters.
 */
package com.zendeno.bot.ad.data;

public final class AdvertInfo {

    private String id;
    private String redirectUrl;
    private String requestUrl;
    private String type;
    private int clickAction;
    private int shake;
    /**
     * Stored as a double although the loader reads it with optLong, so a reply value of 5 is kept
     * as 5.0.
     */
    private double duration;

    public AdvertInfo() {
    }

    public final String getRequestUrl() {
        return requestUrl;
    }

    public final void setDuration(double duration) {
        this.duration = duration;
    }

    public final void setShake(int shake) {
        this.shake = shake;
    }

    public final void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public final int getShake() {
        return shake;
    }

    public final void setClickAction(int clickAction) {
        this.clickAction = clickAction;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final double getDuration() {
        return duration;
    }

    public final void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public final String getId() {
        return id;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
