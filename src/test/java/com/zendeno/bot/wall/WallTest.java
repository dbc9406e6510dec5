package com.zendeno.bot.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;

import com.drabedex.android.oversize.Host;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The offer wall as a host app and the system drive it, against the stand-in wall server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = Host.LoadingWebView.class)
public class WallTest {
    private StandInServer server;
    private Application app;
    private OffersActivity wall;
    private OffersView view;
    private WebView web;
    /**
     * Handed to Host.runServices on every wait round in until().
     */
    private final Map<Class<?>, android.app.Service> services = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = Host.setUp();
        Host.sdCard();
        app = RuntimeEnvironment.getApplication();
        // The wall starts from a host activity. "site-1" comes back as api_key in fetchData.
        OffersManager.showOffers(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "site-1");
        Intent started = Host.nextStarted();
        assertEquals(OffersActivity.class.getName(), started.getComponent().getClassName());
        wall = Robolectric.buildActivity(OffersActivity.class, started).setup().get();
        view = (OffersView) ((android.view.ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        web = (WebView) ((android.view.ViewGroup) view.getChildAt(0)).getChildAt(0);
    }

    private boolean navigate(String url) {
        // Feeds the URL to the wall's own client. Returns whether the client handled it.
        return view.client.shouldOverrideUrlLoading(web, url);
    }

    private String page() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private List<String> reports(String advertId) {
        List<String> values = new ArrayList<>();
        for (StandInServer.Request r : server.requests("ad.offerwall.example", "/offer_wall/track_log")) {
            if (StandInServer.jsonField(r.bodyText(), "advert_id").equals(advertId)) {
                values.add(StandInServer.jsonField(r.bodyText(), "value"));
            }
        }
        return values;
    }

    private static String offer(String pkg, String appId, String url) throws Exception {
        String json = "{\"appName\":\"Example Game\",\"packageName\":\"" + pkg + "\",\"appId\":\"" + appId
                + "\",\"sessionId\":\"s-1\",\"appApkTimeout\":5000,\"appScore\":5,\"downloadUrl\":\"" + url + "\"}";
        // URLEncoder writes a space as '+', so the spaces in "Example Game" become %20 instead.
        return "o2o://download::/" + URLEncoder.encode(json, "UTF-8").replace("+", "%20");
    }

    /** Waits (services running) until the page or the toasts show the condition. */
    private boolean until(java.util.function.BooleanSupplier condition) throws Exception {
        // The download and the trial run in services, so those are run on every round.
        return Host.waitFor(() -> {
            try {
                Host.runServices(services);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return condition.getAsBoolean();
        });
    }

    @Test
    public void wallOpensOnItsDefaultPageAndAnswersFetchData() {
        assertEquals("file:///android_asset/oto_default.html", page());
        // While the network is up, the page is answered with '1'.
        assertTrue(navigate("o2o://networkStatus"));
        assertEquals("javascript:callJsMethodNetwork('1')", page());
        navigate("o2o://redirectToIntegralWall");
        assertEquals("http://offerwall.example/offerwall/android/list.html", page());
        java.util.Locale.setDefault(java.util.Locale.GERMANY); // a comma as the decimal separator
        navigate("o2o://fetchData");
        assertTrue(page().startsWith("javascript:sdkFn.callJsMethodInit('{\"api_key\":\"site-1\""));
        assertTrue(page().contains("\"latitude\":0.000000,\"longitude\":0.000000,"));
        Host.idleFor(0); // the OpenUDID lookup the first request started finishes and saves the id
        String udid = app.getSharedPreferences("openudid_prefs", 0).getString("openudid", "");
        assertFalse(udid.isEmpty());
        navigate("o2o://fetchData");
        // The id saved by the first lookup is sent with later fetchData requests.
        assertTrue(page().contains("\"openudid\":\"" + udid + "\""));
        java.util.Locale.setDefault(java.util.Locale.US);
    }

    @Test
    public void downloadInstallAndTrialAreReported() throws Exception {
        String url = "http://127.0.0.1:" + server.port() + "/apk/com.example.game.apk";
        navigate(offer("com.example.game", "offer-1", url));
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
        assertTrue(until(() -> page().equals("javascript:sdkFn.downloadComplete('offer-1')")));
        Intent installer = Host.nextStarted();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(StandInServer.apk("com.example.game").length(),
                new java.io.File(Uri.parse(installer.getDataString()).getPath()).length());
        assertTrue(Host.waitFor(() -> reports("offer-1").size() == 2));
        // Two reports come before the install, two more after the app is in front, and a last one
        // after the trial alarm.
        assertEquals("[128, 129]", reports("offer-1").toString());

        // the system installs it; the wall launches the app, which comes to the front
        Host.install("com.example.game");
        Host.idleFor(0);
        // A foreground process for the game stands for the launched app coming to the front.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.example.game", 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        assertTrue(Host.waitFor(() -> reports("offer-1").size() == 4));
        assertEquals("[128, 129, 130, 131]", reports("offer-1").toString());

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm trial = alarms.getNextScheduledAlarm();
        // appApkTimeout is 5000, so the trial alarm lies more than four seconds ahead.
        assertTrue(trial.triggerAtTime > System.currentTimeMillis() + 4000);
        // Broadcasting the alarm's saved intent ends the trial now instead of waiting for it.
        Host.broadcast(shadowOf(trial.operation).getSavedIntent());
        Host.idleFor(0);
        assertTrue(Host.waitFor(() -> "\"Example Game\"积分任务已完成".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("[128, 129, 130, 131, 132]", reports("offer-1").toString());
    }

    @Test
    public void appWithNoLauncherActivityStillStartsItsTrial() {
        com.zendeno.bot.wall.download.services.DownloadTaskExtra extra =
                new com.zendeno.bot.wall.download.services.DownloadTaskExtra();
        extra.setPackageName("com.example.service");
        extra.setAdvertId("offer-2");
        extra.setLivingTime(5000);
        // The extra is stored under the package name, where the package-added receiver looks it
        // up.
        com.zendeno.bot.wall.util.PrefsStore.put(app, "com.example.service", extra.toString());
        Host.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.service")));
        Host.idleFor(0);
        // Even with no launcher activity to open, the trial alarm is scheduled.
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm() != null);
    }

    @Test
    public void missingApkShowsTheFailureToast() throws Exception {
        navigate(offer("com.example.none", "offer-9", "http://127.0.0.1:" + server.port() + "/apk/com.example.none.apk"));
        assertTrue(until(() -> "文件不存在,Example Game下载失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void awardPointsReachTheListener() {
        List<Integer> points = new ArrayList<>();
        // Points go straight into the list.
        OffersManager.setOffersListener(points::add);
        navigate("o2o://awardPoints::/5");
        assertEquals("[5]", points.toString());
        // a page from elsewhere, opened in the wall, is not obeyed
        navigate("http://elsewhere.example/page.html");
        // After the wall moves to another site, the command is still reported as handled but no
        // points are awarded.
        assertTrue(navigate("o2o://awardPoints::/7"));
        assertEquals("[5]", points.toString());
    }

    @Test
    public void backAsksThePageAndCloseFinishes() {
        // Back asks the page what to do instead of finishing the wall.
        Host.backKey(wall.getWindow().getDecorView());
        assertEquals("javascript:sdkFn.backAction()", page());
        assertFalse(wall.isFinishing());
        navigate("o2o://closeIntegralWall");
        assertTrue(wall.isFinishing());
    }

    @Test
    public void noNetworkShowsTheErrorPage() {
        // With no active network, fetchData falls back to the default page and shows the network
        // toast.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        navigate("o2o://fetchData");
        assertEquals("file:///android_asset/oto_default.html", page());
        assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
    }
}
