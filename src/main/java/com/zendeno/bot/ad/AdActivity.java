package com.zendeno.bot.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.zendeno.bot.ad.data.AdData;
import com.zendeno.bot.ad.net.NetResponse;
import com.zendeno.bot.ad.storage.AdStorage;
import com.zendeno.bot.ad.util.HttpClient2;
import com.zendeno.bot.ad.util.HttpResponse2;
import com.zendeno.bot.ad.view.BrowserAdView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 广告内置浏览器：打开广告落地页；拍照返回后上传图片识别
 */
public class AdActivity extends Activity {

    private static final String UPLOAD_URL = "http://ad.adserver.example/upload_shanpai_image";

    Handler messageHandler;
    BrowserAdView webView;
    String advertId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageHandler = new AdActivityMessageHandler(this);
        advertId = getIntent().getStringExtra("advertId");
        webView = new BrowserAdView(this);
        setContentView(webView);
        // Without a "url" extra the view stays blank.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture triggers an upload. A cancelled camera does nothing.
        if (requestCode == AdConstants.REQUEST_CODE_CAPTURE && resultCode == RESULT_OK) {
            final Handler uploadHandler = new AdUploadHandler(this);
            // The path is read once on the UI thread, before the worker starts.
            final String photoPath = AdStorage.photoPath;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // File and network I/O run off the UI thread. The result comes back through
                    // AdUploadHandler as message what 1.
                    uploadHandler.sendMessage(uploadHandler.obtainMessage(1, upload(photoPath)));
                }
            }).start();
        }
    }

    // 上传照片，返回识别结果
    private static NetResponse upload(String photoPath) {
        // Always returns a response with a non-null "scanInfos" list. Code 0 marks a local,
        // transport or parsing failure.
        NetResponse response = new NetResponse();
        response.data = new HashMap<String, Object>();
        ArrayList<AdData> scanInfos = new ArrayList<AdData>();
        response.data.put("scanInfos", scanInfos);
        try {
            File photo = new File(photoPath);
            // The buffer is sized from the file length cast to int. The loop stops at that length
            // or at end of stream, so a shorter read leaves zero bytes at the end.
            byte[] jpeg = new byte[(int) photo.length()];
            FileInputStream in = new FileInputStream(photo);
            try {
                int off = 0;
                for (int n; off < jpeg.length && (n = in.read(jpeg, off, jpeg.length - off)) > 0;) {
                    off += n;
                }
            } finally {
                in.close();
            }
            HttpResponse2 reply = HttpClient2.post(UPLOAD_URL, jpeg);
            // statusCode 1 means success (see ResponseCodeMap). Otherwise the reply body becomes
            // the message.
            if (reply.statusCode != 1) {
                response.code = 0;
                response.message = reply.body;
                return response;
            }
            JSONObject json = new JSONObject(reply.body);
            response.code = json.optInt("code");
            response.message = json.optString("message");
            JSONObject data = json.optJSONObject("data");
            // A missing data or scanInfos field gives an empty list, not an error.
            JSONArray infos = data == null ? null : data.optJSONArray("scanInfos");
            for (int i = 0; infos != null && i < infos.length(); i++) {
                // A non-object entry throws and drops to the catch with code 0, but ads parsed
                // before it stay in the list.
                JSONObject info = infos.getJSONObject(i);
                AdData ad = new AdData();
                ad.setTitle(info.optString("title"));
                ad.setContent(info.optString("content"));
                ad.setImageUrl(info.optString("imageUrl"));
                ad.setIconUrl(info.optString("iconUrl"));
                ad.setButtonText(info.optString("buttonText"));
                ad.setLandingUrl(info.optString("landingUrl"));
                scanInfos.add(ad);
            }
        } catch (Exception e) {
            response.code = 0;
            // String.valueOf turns a null exception message into the string "null".
            response.message = String.valueOf(e.getMessage());
        }
        return response;
    }

    /**
     * The DistinguishSender instance is not kept. Its listener wraps the given activity.
     */
    static void reportCapture(AdActivity activity, int action, String advertId, String currentId) {
        new DistinguishSender(action, advertId, currentId, new AdActivityListener(activity), activity);
    }
}
