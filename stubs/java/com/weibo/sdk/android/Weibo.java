/*
 * Stand-in for the Sina Weibo SDK (com.weibo.sdk.android), which can't be had here.
 * authorize() shows a plain sign-in dialog instead of Sina's login page: OK grants a newly made
 * token, which the microblog stand-in server accepts through isGranted; Cancel cancels.
 */
package com.weibo.sdk.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Weibo {
    /** Lifetime of a granted token, in seconds. */
    static final long EXPIRES_IN = 24 * 3600;
    private static final Set<String> granted = Collections.synchronizedSet(new HashSet<String>());
    private static Weibo instance;
    private final String appKey;

    private Weibo(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new Weibo(appKey);
        }
        return instance;
    }

    /** Whether this sign-in stand-in granted the token (asked by the microblog stand-in server). */
    public static boolean isGranted(String token) {
        return granted.contains(token);
    }

    public void authorize(Context context, final WeiboAuthListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("Sina Weibo")
                .setMessage("Sign in to Sina Weibo as " + appKey + "?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String token = appKey + "." + UUID.randomUUID();
                        granted.add(token);
                        Bundle values = new Bundle();
                        values.putString("access_token", token);
                        values.putString("expires_in", String.valueOf(EXPIRES_IN));
                        listener.onComplete(values);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() { // however the dialog is left
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
