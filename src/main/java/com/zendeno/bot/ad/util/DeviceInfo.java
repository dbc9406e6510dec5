package com.zendeno.bot.ad.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zendeno.bot.ad.openudid.UdidHolder;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 设备信息：第一次使用时从系统收集一次，之后直接读取；取不到的项为空串，不抛异常
 */
public final class DeviceInfo {

    /**
     * Filled by the first successful init() and never replaced, so later contexts are ignored.
     */
    private static DeviceInfo instance;
    /**
     * This field and the screen size are static and captured once at init, so they do not follow
     * later network or rotation changes.
     */
    private static String networkingMode = "";
    private static int screenWidth;
    private static int screenHeight;

    private String imei = "";
    private String imsi = "";
    private String mac = "";
    private String ip = "";
    private String openudid = "";
    private String language = "";
    private String countryCode = "";
    private String timezone = "";
    /**
     * Unlike the string fields above, these four stay null when the value is unavailable.
     */
    private String mcc;
    private String mnc;
    private String lac;
    private String cid;
    private float latitude;
    private float longitude;
    private Context context;

    private DeviceInfo() {
    }

    public static synchronized void init(Context context) {
        if (instance != null) {
            return;
        }
        // Keeps the application context, not an activity, because the instance lives for the whole
        // process.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DeviceInfo info = new DeviceInfo();
        info.collectTelephony(app);
        info.collectWifi(app);
        info.collectLocation(app);
        info.language = Locale.getDefault().getLanguage();
        info.countryCode = Locale.getDefault().getCountry();
        info.timezone = TimeZone.getDefault().getID();
        // Set before getOpenudid() can run, since it retries with this context when the id was
        // empty.
        info.context = app;
        info.openudid = UdidHolder.getUdid(app);
        networkingMode = networkType(app);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Assigned last, so an exception part-way through leaves instance null and the next call
        // collects everything again.
        instance = info;
    }

    /**
     * Also initialises on first use; it never returns null unless init() throws.
     */
    public static DeviceInfo from(Context context) {
        init(context);
        return instance;
    }

    public static DeviceInfo getInstance(Context context) {
        return from(context);
    }

    private void collectTelephony(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return;
        }
        try {
            // Without permission both stay empty while the operator and cell fields below are
            // still collected.
            imei = nonNull(tm.getDeviceId());
            imsi = nonNull(tm.getSubscriberId());
        } catch (SecurityException e) {
            AdLogger.log("no phone state permission");
        }
        String operator = tm.getNetworkOperator();
        // The first three digits are the MCC and the rest the MNC, e.g. "46000" gives "460" and
        // "00"; three or fewer characters leave both null.
        if (operator != null && operator.length() > 3) {
            mcc = operator.substring(0, 3);
            mnc = operator.substring(3);
        }
        try {
            // Only GSM cells give LAC and CID; other cell types leave them null.
            if (tm.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation cell = (GsmCellLocation) tm.getCellLocation();
                lac = String.valueOf(cell.getLac());
                cid = String.valueOf(cell.getCid());
            }
        } catch (SecurityException e) {
            AdLogger.log("no location permission");
        }
    }

    private void collectWifi(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifi = wm == null ? null : wm.getConnectionInfo();
            if (wifi != null) {
                mac = nonNull(wifi.getMacAddress());
                int address = wifi.getIpAddress();
                ip = (address & 0xff) + "." + (address >> 8 & 0xff) + "." + (address >> 16 & 0xff) + "." + (address >> 24 & 0xff);
            }
        } catch (SecurityException e) {
            AdLogger.log("no wifi state permission");
        }
    }

    private void collectLocation(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only the cached network-provider fix is read; with none, latitude and longitude stay
            // 0.
            Location location = lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                latitude = (float) location.getLatitude();
                longitude = (float) location.getLongitude();
            }
        } catch (Exception e) {
            AdLogger.log("no location: " + e);
        }
    }

    private static String networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Wi-Fi is reported as "wifi"; any other type as its lower-cased type name, with a fixed
        // locale so the result does not depend on device language.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getTypeName().toLowerCase(Locale.US);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getWidth() {
        return screenWidth;
    }

    public static int getHeight() {
        return screenHeight;
    }

    public static String getNetworkingMode() {
        return networkingMode;
    }

    public static String getDeviceImei() {
        // Returns an empty string until init() has run; it does not trigger initialisation itself.
        return instance == null ? "" : instance.imei;
    }

    public static String getAdSource() {
        return "AdsExampleNet";
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }

    public String getOpenudid() {
        // An empty id is fetched again on every call until UdidHolder returns a non-empty one.
        if (openudid.length() == 0) {
            openudid = UdidHolder.getUdid(context);
        }
        return openudid;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getTimezone() {
        return timezone;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getChannel() {
        return "";
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getLac() {
        return lac;
    }

    public String getCid() {
        return cid;
    }
}
