package com.zendeno.bot.wall.net;

import com.zendeno.bot.wall.util.HttpClient;
import com.zendeno.bot.wall.util.WallLog;
import com.zendeno.bot.wall.util.WallResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报跟踪日志
 */
public final class Reporter extends SyncTask {
    private OnTrackListener listener;
    private String trackData;

    private Integer trackLog() {

        WallLog.error(trackData);
        WallResult response = HttpClient.post("http://ad.offerwall.example/offer_wall/track_log", trackData.getBytes());
        WallLog.error(response.status + response.message);

        switch (response.status) {
            case SUCCESS:
                try {
                    JSONObject json = new JSONObject(response.message);
                    if (json.optInt("result", 0) == 1
                            && listener != null)
                        listener.onSuccess();
                } catch (JSONException e) {
                    // Json解析异常
                    e.printStackTrace();
                }
                break;
            case FAILURE:
                // Http异常
                break;
            default:
                break;
        }
        return null;

    }

    @Override
    protected final Object doInBackground() {

        return trackLog();
    }

    public final void setListener(OnTrackListener listener) {
        this.listener = listener;
    }

    public final void track(String content) {

        trackData = content;
        execute();
    }
}
