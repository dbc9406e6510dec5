/*
 * Holds the fields of one ad request and renders them as a JSON object whose device_info member is
 * the nested DeviceInfo JSON.
 */
package com.zendeno.bot.ad.data;

public final class AdRequest {

    private String apiKey = "";
    private int showType;
    private long dateCreation;
    private String advertSize = "";
    private String adSource = "";
    private DeviceInfo deviceInfo;

    public final void setShowType(int showType) {
        this.showType = showType;
    }

    public final void setDateCreation(long dateCreation) {
        this.dateCreation = dateCreation;
    }

    public final void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public final void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public final void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public final void setAdvertSize(String advertSize) {
        this.advertSize = advertSize;
    }

    /**
     * The string fields start empty rather than null, but deviceInfo does not, so setDeviceInfo
     * must be called first or this throws NullPointerException. Strings are inserted as they are,
     * so advertSize "320*50" appears as "advert_size":"320*50".
     */
    @Override
    public final String toString() {
        return String
            .format("{\"api_key\":\"%s\",\"show_type_value\":%d,\"date_creation\":%d,\"advert_size\":\"%s\",\"ad_source\":\"%s\",\"device_info\":%s}",
                apiKey,
                showType,
                dateCreation,
                advertSize,
                adSource,
                deviceInfo.toString());
    }
}
