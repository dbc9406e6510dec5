package com.zendeno.bot.ad.openudid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * OpenUDID：先读本地保存的ID；没有时询问设备上所有OpenUDID服务，取出现次数最多的ID，
 * 都没有则生成一个，并保存（本应用的 OpenUDID_service 以后提供它）。
 */
public final class UdidHolder implements ServiceConnection {

    static final String ACTION = "org.OpenUDID.GETUDID";
    private static final String PREFS = "openudid_prefs";
    private static final String KEY = "openudid";
    /** The application whose search is under way (one search at a time per application). */
    private static Context searching;

    final Map<String, Integer> udidCounts = new HashMap<String, Integer>();
    private final Context context;
    private List<ResolveInfo> services;
    private int next;

    private UdidHolder(Context context) {
        // Uses the application context so the binding outlives the caller, with the given context
        // as fallback.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 不阻塞：还没有ID时开始查找，先返回空串
     */
    public static synchronized String getUdid(Context context) {
        // Once an ID is stored, it is returned from then on. Nothing here clears it.
        String id = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (id != null) {
            return id;
        }
        UdidHolder holder = new UdidHolder(context);
        // Compared against the application context, so repeated calls during a search do not start
        // a second one. The empty string returned meanwhile is not an ID.
        if (searching != holder.context) {
            searching = holder.context;
            holder.start();
        }
        return "";
    }

    private void start() {
        // This list includes this app's own service if it declares the action.
        services = context.getPackageManager().queryIntentServices(new Intent(ACTION), 0);
        bindNext();
    }

    /**
     * Binds one service at a time, and each connection continues the chain, so services are asked
     * in order. A refused or forbidden bind moves on to the next one. When none remain, finish
     * stores the result.
     */
    private void bindNext() {
        while (next < services.size()) {
            ResolveInfo info = services.get(next++);
            Intent intent = new Intent(ACTION).setComponent(
                    new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
            try {
                if (context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                    return;
                }
            } catch (SecurityException e) {
                // 不能绑定的服务跳过
            }
        }
        finish();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service != null) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // A random value that must be echoed back; replies that do not echo it are not
                // counted.
                int check = new SecureRandom().nextInt();
                data.writeInt(check);
                service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                if (reply.readInt() == check) {
                    String id = reply.readString();
                    if (id != null) {
                        Integer count = udidCounts.get(id);
                        udidCounts.put(id, count == null ? 1 : count + 1);
                    }
                }
            } catch (Exception e) {
                // 无响应的服务不计数
            } finally {
                // Parcels are recycled whether or not the call succeeded.
                data.recycle();
                reply.recycle();
            }
        }
        try {
            // Unbinds before the next bind, so at most one connection is open at a time.
            context.unbindService(this);
        } catch (Exception e) {
        }
        bindNext();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    private void finish() {
        String id;
        if (!udidCounts.isEmpty()) {
            // Ordered by UdidComparator, which reads udidCounts, so firstKey is the chosen ID. The
            // comparator must never return 0 for two different IDs, or one of them would be lost.
            TreeMap<String, Integer> sorted = new TreeMap<String, Integer>(new UdidComparator(this));
            sorted.putAll(udidCounts);
            id = sorted.firstKey();
        } else {
            id = generate();
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(KEY, id);
        // The ID is committed before searching is cleared, so a concurrent getUdid finds the saved
        // ID instead of starting again.
        editor.commit();
        // Same lock as the synchronized static getUdid.
        synchronized (UdidHolder.class) {
            searching = null;
        }
    }

    private String generate() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty or one listed ANDROID_ID is rejected. The fallback is a random 64-bit value in
        // hex, up to 16 digits with no leading zeros.
        if (androidId != null && androidId.length() > 0 && !"9774d56d682e549c".equals(androidId)) {
            return androidId;
        }
        return Long.toHexString(new SecureRandom().nextLong());
    }
}
