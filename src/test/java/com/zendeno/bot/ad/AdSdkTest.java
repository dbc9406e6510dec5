package com.zendeno.bot.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabedex.android.oversize.Host;
import com.zendeno.bot.ad.listener.O2OAdListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The ad SDK as a host app and the system drive it, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = {Host.LoadingWebView.class, Host.LegacyStorageRequest.class})
public class AdSdkTest {
    private StandInServer server;
    private Activity host;
    private final List<String> calls = new ArrayList<>();
    // Handed to Host.finishPages on every wait round in render().
    private final Map<WebView, String> finished = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = Host.setUp();
        // Defaults to 30 so timed ads stay open. The full-screen test lowers it to 3, while the
        // open-screen ad closes at five seconds regardless.
        server.durationShow = 30;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    // Records each listener callback by name, in order, so tests can compare calls.toString().
    private AdView listen(AdView ad) {
        ad.setAdListener(new O2OAdListener() {
            @Override
            public void onClose() {
                calls.add("close");
            }

            @Override
            public void onAdSuccess() {
                calls.add("success");
            }

            @Override
            public void onAdFailed() {
                calls.add("failed");
            }

            @Override
            public void onClick() {
                calls.add("click");
            }
        });
        return ad;
    }

    /** Waits for the server's answer, lets the creative page finish loading, and returns the advert id. */
    private String render() throws Exception {
        // Counting first means track logs from earlier requests cannot satisfy the wait.
        int before = server.requests("ad.adserver.example", "/request_advert_track_log").size();
        assertTrue(Host.waitFor(() -> server.requests("ad.adserver.example", "/request_advert_track_log").size() > before));
        Host.waitFor(() -> {
            Host.finishPages(finished);
            return calls.contains("success") || calls.contains("failed");
        });
        List<StandInServer.Request> logs = server.requests("ad.adserver.example", "/request_advert_track_log");
        // The advert id is taken from the newest track log.
        return StandInServer.jsonField(logs.get(logs.size() - 1).bodyText(), "advert_id");
    }

    private StandInServer.Request lastAdRequest() {
        List<StandInServer.Request> all = server.requests("ad.adserver.example", "/request_advert");
        return all.get(all.size() - 1);
    }

    // Returns the "value" of every track log for this advert, in the order the server received
    // them.
    private List<String> trackValues(String advertId) {
        List<String> values = new ArrayList<>();
        for (StandInServer.Request r : server.requests("ad.adserver.example", "/request_advert_track_log")) {
            if (StandInServer.jsonField(r.bodyText(), "advert_id").equals(advertId)) {
                values.add(StandInServer.jsonField(r.bodyText(), "value"));
            }
        }
        return values;
    }

    @Test
    public void bannerLoadsItsCreativeAndReportsLoadedAndShown() throws Exception {
        LinearLayout container = new LinearLayout(host);
        host.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        AdView banner = listen(AdView.createBanner(host, container, 1, "host-ad-id"));
        java.util.Locale.setDefault(java.util.Locale.GERMANY); // a comma as the decimal separator
        banner.request();
        String advertId = render();
        // The locale goes back to US so later tests format numbers as usual.
        java.util.Locale.setDefault(java.util.Locale.US);
        assertEquals("[success]", calls.toString());
        StandInServer.Request request = lastAdRequest();
        // Coordinates must be written with a dot even under a locale whose decimal separator is a
        // comma.
        assertTrue(request.bodyText().contains("\"latitude\":0.000000,\"longitude\":0.000000,"));
        assertEquals("host-ad-id", StandInServer.jsonField(request.bodyText(), "api_key"));
        // A banner asks with show type 100. The popup test expects 5.
        assertEquals("100", StandInServer.jsonField(request.bodyText(), "show_type_value"));
        // Banner type 1 requests the 320*50 size.
        assertEquals("320*50", StandInServer.jsonField(request.bodyText(), "advert_size"));
        WebView web = (WebView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("http://ad.adserver.example/creative/" + advertId + ".html", shadowOf(web).getLastLoadedUrl());
        // The track logs arrive asynchronously, so the test waits for both before checking their
        // order.
        assertTrue(Host.waitFor(() -> trackValues(advertId).size() == 2));
        assertEquals("[2, 1]", trackValues(advertId).toString());
    }

    @Test
    public void popupClosesOnItsCloseButton() throws Exception {
        listen(AdView.createPopup(host, "host-ad-id")).request();
        render();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        StandInServer.Request request = lastAdRequest();
        assertEquals("5", StandInServer.jsonField(request.bodyText(), "show_type_value"));
        // The dialog's layout holds a square whose second child is the close image.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup square = (ViewGroup) layout.getChildAt(0);
        ((ImageView) square.getChildAt(1)).performClick();
        // Runs the posted main-looper work so the dismissal takes effect before the check.
        Host.idleFor(0);
        assertFalse(dialog.isShowing());
        assertEquals("[success, close]", calls.toString());
    }

    @Test
    public void fullScreenClosesOnItsTimer() throws Exception {
        server.durationShow = 3;
        listen(AdView.createFullScreen(host, "host-ad-id")).request();
        render();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must still be open at 2.9 s and closed by 3.1 s, which brackets the
        // three-second duration.
        Host.idleFor(2900);
        assertTrue(dialog.isShowing());
        Host.idleFor(200);
        assertFalse(dialog.isShowing());
        assertEquals("[success, close]", calls.toString());
    }

    @Test
    public void openScreenClosesAfterFiveSeconds() throws Exception {
        listen(AdView.createOpenScreen(host, "host-ad-id")).request();
        render();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The open-screen ad is bracketed the same way around five seconds, independent of
        // durationShow.
        Host.idleFor(4900);
        assertTrue(dialog.isShowing());
        Host.idleFor(200);
        assertFalse(dialog.isShowing());
        assertEquals("[success, close]", calls.toString());
    }

    @Test
    public void emptyAdIdIsRefusedByTheServer() throws Exception {
        listen(AdView.createPopup(host, "")).request();
        // The empty key reaches the server, and the only callback is a failure.
        assertTrue(Host.waitFor(() -> calls.contains("failed")));
        assertEquals("[failed]", calls.toString());
    }

    @Test
    public void noNetworkMeansNoRequest() throws Exception {
        ConnectivityManager cm = host.getSystemService(ConnectivityManager.class);
        // With no active network, request() sends nothing and calls no listener method.
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = server.requests("ad.adserver.example", "/request_advert").size();
        listen(AdView.createPopup(host, "host-ad-id")).request();
        // Real time passes so a background sender would have had its chance.
        Host.waitReal(300);
        assertEquals(before, server.requests("ad.adserver.example", "/request_advert").size());
        assertEquals("[]", calls.toString());
    }

    @Test
    public void bannerContainerTooSmallIsRefused() {
        LinearLayout container = new LinearLayout(host);
        // At 100x20 the container is too small. The layout is refused and request() reports the
        // failure at once, with no wait.
        container.setLayoutParams(new ViewGroup.LayoutParams(100, 20));
        AdView banner = listen(AdView.createBanner(host, container, 1, "host-ad-id"));
        assertFalse(banner.layoutValid);
        banner.request();
        assertEquals("[failed]", calls.toString());
        // a container of fixed size, before its first layout
        LinearLayout fixed = new LinearLayout(host);
        fixed.setLayoutParams(new ViewGroup.LayoutParams(480, 75));
        // A fixed 480x75 container is valid from its layout params alone.
        assertTrue(AdView.createBanner(host, fixed, 2, "host-ad-id").layoutValid);
    }

    @Test
    public void bridgeCommandsStartTheirIntentsAndCountClicks() throws Exception {
        LinearLayout container = new LinearLayout(host);
        host.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listen(AdView.createBanner(host, container, 1, "host-ad-id")).request();
        String advertId = render();
        WebView web = Host.find(container, WebView.class);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String landing = "http://ad.adserver.example/landing/1.html";
        // Clearing here means nextStarted returns only intents from the commands below.
        Host.clearStarted();

        assertTrue(client.shouldOverrideUrlLoading(web, "o2o://callWithPhone::/10086"));
        Intent dial = Host.nextStarted();
        assertEquals(Intent.ACTION_DIAL + " tel:10086", dial.getAction() + " " + dial.getDataString());
        client.shouldOverrideUrlLoading(web, "o2o://smsWithPhone:text::/10086:/hello");
        Intent sms = Host.nextStarted();
        assertEquals(Intent.ACTION_SENDTO + " smsto:10086 hello",
                sms.getAction() + " " + sms.getDataString() + " " + sms.getStringExtra("sms_body"));
        // The landing address is passed URL-encoded. The started intent carries it decoded.
        client.shouldOverrideUrlLoading(web, "o2o://openOutsideWithAddress::/" + URLEncoder.encode(landing, "UTF-8"));
        Intent view = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW + " " + landing, view.getAction() + " " + view.getDataString());
        client.shouldOverrideUrlLoading(web, "o2o://openInsideWithAddress::/" + URLEncoder.encode(landing, "UTF-8") + ":/Example");
        Intent inside = Host.nextStarted();
        assertEquals(AdActivity.class.getName(), inside.getComponent().getClassName());
        // An inside open starts AdActivity with the advert id and the decoded address as extras.
        assertEquals(advertId, inside.getStringExtra("advertId"));
        assertEquals(landing, inside.getStringExtra("url"));

        // Each of the four commands counts one click, and each sends one track log with value 0.
        assertEquals("[success, click, click, click, click]", calls.toString());
        assertTrue(Host.waitFor(() -> java.util.Collections.frequency(trackValues(advertId), "0") == 4));
    }

    private static final String LANDING = "http://ad.adserver.example/landing/start.html";

    // Opens AdActivity with the same extras the openInside command puts on its intent.
    private static ActivityController<AdActivity> browser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class)
                .putExtra("advertId", "advert-1").putExtra("url", LANDING);
        return Robolectric.buildActivity(AdActivity.class, intent).setup();
    }

    @Test
    public void browserToolbarNavigatesOpensOutsideAndCloses() {
        AdActivity activity = browser().get();
        WebView web = Host.find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals(LANDING, shadowOf(web).getLastLoadedUrl());
        web.loadUrl("http://ad.adserver.example/landing/2.html"); // the user went on to a second page
        // The toolbar has id 1 and five cells, each holding its button as the first child: back,
        // forward, stop or reload, open outside, close.
        ViewGroup toolbar = activity.findViewById(1);
        android.view.View[] buttons = new android.view.View[5];
        for (int k = 0; k < 5; k++) {
            buttons[k] = ((ViewGroup) toolbar.getChildAt(k)).getChildAt(0);
        }
        assertTrue(web.canGoBack() && !web.canGoForward());
        buttons[0].performClick();
        assertTrue(!web.canGoBack() && web.canGoForward());
        assertEquals(LANDING, shadowOf(web).getLastLoadedUrl());
        buttons[1].performClick();
        assertTrue(web.canGoBack() && !web.canGoForward());
        assertEquals("http://ad.adserver.example/landing/2.html", shadowOf(web).getLastLoadedUrl());
        android.view.View progress = Host.find(activity.getWindow().getDecorView(), android.widget.ProgressBar.class);
        buttons[2].performClick(); // loading: stop
        assertEquals(android.view.View.GONE, progress.getVisibility());
        buttons[2].performClick(); // stopped: reload
        assertEquals(1, shadowOf(web).getReloadInvocations());
        Host.clearStarted();
        buttons[3].performClick();
        // Opening outside uses the page now shown, not the start page.
        assertEquals("http://ad.adserver.example/landing/2.html", Host.nextStarted().getDataString());
        buttons[4].performClick();
        assertTrue(activity.isFinishing());
    }

    // Writes the bytes to a temporary file, points AdStorage.photoPath at it, then delivers an OK
    // capture result with no data intent, as a camera return would.
    private AdActivity photo(byte[] bytes) throws Exception {
        java.io.File file = java.io.File.createTempFile("photo", ".jpg");
        java.nio.file.Files.write(file.toPath(), bytes);
        com.zendeno.bot.ad.storage.AdStorage.photoPath = file.getPath();
        AdActivity activity = browser().get();
        activity.onActivityResult(AdConstants.REQUEST_CODE_CAPTURE, Activity.RESULT_OK, null);
        return activity;
    }

    private String lastRecordValue() {
        List<StandInServer.Request> records = server.requests("ad.adserver.example", "/record_shanpai_info");
        // Gives "" when nothing has been recorded yet, so waits can compare without a null.
        return records.isEmpty() ? "" : StandInServer.jsonField(records.get(records.size() - 1).bodyText(), "value");
    }

    @Test
    public void recognisedPhotoOpensItsLandingPage() throws Exception {
        int before = server.requests("ad.adserver.example", "/record_shanpai_info").size();
        // Unlike the text in the next test, these bytes get recognised.
        AdActivity activity = photo(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3});
        WebView web = Host.find(activity.getWindow().getDecorView(), WebView.class);
        // The wait ends on a landing page other than the start page.
        assertTrue(Host.waitFor(() -> shadowOf(web).getLastLoadedUrl().matches("http://ad.adserver.example/landing/\\d+.html")
                && !shadowOf(web).getLastLoadedUrl().equals(LANDING)));
        // The activity's intent is updated to the page it moved to.
        assertEquals(shadowOf(web).getLastLoadedUrl(), activity.getIntent().getStringExtra("url"));
        assertEquals(before + 1, server.requests("ad.adserver.example", "/record_shanpai_info").size());
        // A recognised photo records 4. The unrecognised case records 5.
        assertEquals("4", lastRecordValue());
    }

    @Test
    public void unrecognisedPhotoCallsCaptureFailure() throws Exception {
        AdActivity activity = photo("not a photo".getBytes("UTF-8"));
        WebView web = Host.find(activity.getWindow().getDecorView(), WebView.class);
        assertTrue(Host.waitFor(() -> "javascript:captureFailure()".equals(shadowOf(web).getLastLoadedUrl())));
        assertEquals("图片识别失败，请重试.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(Host.waitFor(() -> "5".equals(lastRecordValue())));
    }

    @Test
    public void floatIconOpensTheAdAndReportsItsRemoval() {
        List<String> events = new ArrayList<>();
        com.zendeno.bot.ad.listener.AdEventListener listener = new com.zendeno.bot.ad.listener.AdEventListener() {
            public void onPageLoaded() {
            }

            public void onShown() {
            }

            public void onClicked() {
            }

            public void onError() {
                events.add("click");
            }

            public void onDismissed() {
                events.add("dismissed");
            }
        };
        android.content.Context app = RuntimeEnvironment.getApplication();
        android.view.WindowManager wm = (android.view.WindowManager) app.getSystemService(android.content.Context.WINDOW_SERVICE);
        // a window manager that refuses the window, as one does without the overlay permission
        org.robolectric.util.ReflectionHelpers.setStaticField(AdCloser.class, "windowManager",
                java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {android.view.WindowManager.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("addView")) {
                                throw new android.view.WindowManager.BadTokenException("permission denied for window type 2002");
                            }
                            return method.invoke(wm, args);
                        }));
        try {
            // The refusing window manager makes this first call throw, and the test swallows the
            // exception.
            AdCloser.showFloatWindow(app, LANDING, "advert-1", listener);
        } catch (android.view.WindowManager.BadTokenException refused) {
        }
        // With the field cleared, the next call shows its icon through the working window manager.
        org.robolectric.util.ReflectionHelpers.setStaticField(AdCloser.class, "windowManager", null);
        AdCloser.showFloatWindow(app, LANDING, "advert-1", listener);
        List<android.view.View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        android.view.View icon = windows.get(windows.size() - 1);
        assertTrue(icon instanceof AdFloatWindow);
        Host.clearStarted();
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point make a tap. Because the icon lives outside any
        // activity, the intent it starts needs FLAG_ACTIVITY_NEW_TASK.
        icon.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        Intent open = Host.nextStarted();
        assertEquals(AdActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(LANDING, open.getStringExtra("url"));
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Removing the icon reports onDismissed and takes the view off the window manager.
        AdCloser.removeFloatWindow(app, listener);
        assertEquals("[click, dismissed]", events.toString());
        assertFalse(((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews().contains(icon));
    }

    @Test
    public void downloadWithAddressEndsInTheInstaller() throws Exception {
        Host.sdCard();
        LinearLayout container = new LinearLayout(host);
        host.setContentView(container);
        listen(AdView.createBanner(host, container, 1, "host-ad-id")).request();
        render();
        WebView web = Host.find(container, WebView.class);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "o2o://downloadWithAddress::/"
                + URLEncoder.encode("http://ad.adserver.example/app/game.apk", "UTF-8") + ":/Game");
        Host.clearStarted();
        Host.downloads();
        Host.idleFor(0);
        Intent install = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getDataString(), install.getDataString().endsWith("/OTOSDK/game.apk"));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(StandInServer.apk("com.example.game").length(), new java.io.File(install.getData().getPath()).length());
    }

    // This binder echoes the request int and then the given id, the same reply shape the own
    // service gives.
    private static android.os.IBinder answering(String id) {
        return new android.os.Binder() {
            @Override
            protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
                reply.writeInt(data.readInt());
                reply.writeString(id);
                return true;
            }
        };
    }

    @Test
    public void openUdidServiceEchoesAndHolderPicksTheMostFrequentId() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.os.IBinder own = Robolectric.buildService(com.zendeno.bot.ad.openudid.OpenUDID_service.class).create().get()
                .onBind(new Intent("org.OpenUDID.GETUDID"));
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        data.writeInt(42);
        own.transact(1, data, reply, 0);
        assertEquals(42, reply.readInt());
        assertEquals(null, reply.readString()); // nothing stored yet

        Intent action = new Intent("org.OpenUDID.GETUDID");
        // There are three other providers, and two of them agree on id-B.
        String[][] others = {{"org.one", "id-A"}, {"org.two", "id-B"}, {"org.three", "id-B"}};
        for (String[] other : others) {
            android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
            info.serviceInfo = new android.content.pm.ServiceInfo();
            info.serviceInfo.packageName = other[0];
            info.serviceInfo.name = other[0] + ".UdidService";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(action, info);
            android.content.ComponentName name = new android.content.ComponentName(other[0], other[0] + ".UdidService");
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setComponent(name),
                    name, answering(other[1]));
        }
        // The first call gives "" while the bindings are pending. After the looper runs, the most
        // frequent id wins.
        assertEquals("", com.zendeno.bot.ad.openudid.UdidHolder.getUdid(app));
        Host.idleFor(0);
        assertEquals("id-B", com.zendeno.bot.ad.openudid.UdidHolder.getUdid(app));

        // Rewinding both parcels lets them be reused for a second transaction.
        data.setDataPosition(0);
        reply.setDataPosition(0);
        own.transact(1, data, reply, 0); // the own service now serves the chosen id
        reply.setDataPosition(0);
        assertEquals(42, reply.readInt());
        assertEquals("id-B", reply.readString());
    }

    @Test
    public void imageProviderOpensTheFileItIsGiven() throws Exception {
        java.io.File file = java.io.File.createTempFile("image", ".png");
        java.nio.file.Files.write(file.toPath(), new byte[] {7, 8, 9});
        android.os.ParcelFileDescriptor fd = new com.zendeno.bot.ad.provider.ImageProvider()
                .openFile(android.net.Uri.parse("content://com.zendeno.bot.ad.provider" + file.getPath()), "r");
        try (java.io.FileInputStream in = new java.io.FileInputStream(fd.getFileDescriptor())) {
            assertEquals(3, in.readAllBytes().length);
        }
    }
}
