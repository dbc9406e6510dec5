/*
 * Serializable holder for an ad's title, content, image and icon URLs, button text and landing
 * URL. The fields are package-private, and of them only the landing URL has a public getter.
 */
package com.zendeno.bot.ad.data;

import java.io.Serializable;

public final class AdData implements Serializable {

    String title;
    String content;
    String imageUrl;
    String iconUrl;
    String buttonText;
    String landingUrl;

    public final String getLandingUrl() {
        return landingUrl;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public final void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }
}
