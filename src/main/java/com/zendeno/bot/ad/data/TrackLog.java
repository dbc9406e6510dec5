/*
 * Tracking record for one advert event, with two JSON forms: toTrackJson adds current_advert_id
 * and toString omits it. Both nest the DeviceInfo JSON, so setDeviceInfo must be called first,
 * since a null deviceInfo throws NullPointerException.
 */
package com.zendeno.bot.ad.data;

public final class TrackLog {

    /**
     * The string fields have no default, so any left unset print as null inside quotes, e.g.
     * "advert_id":"null".
     */
    private String apiKey;
    private int value;
    private String advertId;
    private long dateCreation;
    private String adSource;
    private DeviceInfo deviceInfo;
    private String currentAdvertId;

    /**
     * For example, value 2 and advertId "a1" render as "value":2,"advert_id":"a1". These are
     * followed by the timestamp, the source, the device object and, as the last member, the
     * current advert id.
     */
    public final String toTrackJson() {
        return String
            .format("{\"api_key\":\"%s\",\"value\":%d,\"advert_id\":\"%s\",\"date_creation\":%d,\"ad_source\":\"%s\",\"device_info\":%s,\"current_advert_id\":\"%s\"}",
                apiKey,
                value,
                advertId,
                dateCreation,
                adSource,
                deviceInfo.toString(),
                currentAdvertId);
    }


    public final void setValue(int value) {
        this.value = value;
    }

    public final void setDateCreation(long dateCreation) {
        this.dateCreation = dateCreation;
    }

    public final void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public final void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public final void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public final void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public final void setCurrentAdvertId(String currentAdvertId) {
        this.currentAdvertId = currentAdvertId;
    }

    @Override
    public final String toString() {
        return String.format(
            "{\"api_key\":\"%s\",\"value\":%d,\"advert_id\":\"%s\",\"date_creation\":%d,\"ad_source\":\"%s\",\"device_info\":%s}",
            apiKey,
            value,
            advertId,
            dateCreation,
            adSource,
            deviceInfo.toString());
    }
}
