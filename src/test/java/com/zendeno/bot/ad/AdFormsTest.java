package com.zendeno.bot.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabedex.android.oversize.Host;
import com.zendeno.bot.ad.listener.O2OAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The four ad forms as a host app calls them, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = Host.LoadingWebView.class)
public class AdFormsTest {
    private StandInServer server;
    private Activity host;
    private final List<String> calls = new ArrayList<>();
    private final Map<WebView, String> finished = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = Host.setUp();
        server.durationShow = 30;
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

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
        int before = server.requests("ad.adserver.example", "/request_advert_track_log").size();
        assertTrue(Host.waitFor(() -> server.requests("ad.adserver.example", "/request_advert_track_log").size() > before));
        Host.waitFor(() -> {
            Host.finishPages(finished);
            return calls.contains("success") || calls.contains("failed");
        });
        List<StandInServer.Request> logs = server.requests("ad.adserver.example", "/request_advert_track_log");
        return StandInServer.jsonField(logs.get(logs.size() - 1).bodyText(), "advert_id");
    }

    private StandInServer.Request lastAdRequest() {
        List<StandInServer.Request> all = server.requests("ad.adserver.example", "/request_advert");
        return all.get(all.size() - 1);
    }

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
        banner.request();
        String advertId = render();
        assertEquals("[success]", calls.toString());
        StandInServer.Request request = lastAdRequest();
        assertEquals("host-ad-id", StandInServer.jsonField(request.bodyText(), "api_key"));
        assertEquals("100", StandInServer.jsonField(request.bodyText(), "show_type_value"));
        assertEquals("320*50", StandInServer.jsonField(request.bodyText(), "advert_size"));
        WebView web = (WebView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("http://ad.adserver.example/creative/" + advertId + ".html", shadowOf(web).getLastLoadedUrl());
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
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup square = (ViewGroup) layout.getChildAt(0);
        ((ImageView) square.getChildAt(1)).performClick();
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
        Host.idleFor(4900);
        assertTrue(dialog.isShowing());
        Host.idleFor(200);
        assertFalse(dialog.isShowing());
        assertEquals("[success, close]", calls.toString());
    }

    @Test
    public void emptyAdIdIsRefusedByTheServer() throws Exception {
        listen(AdView.createPopup(host, "")).request();
        assertTrue(Host.waitFor(() -> calls.contains("failed")));
        assertEquals("[failed]", calls.toString());
    }

    @Test
    public void noNetworkMeansNoRequest() throws Exception {
        ConnectivityManager cm = host.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = server.requests("ad.adserver.example", "/request_advert").size();
        listen(AdView.createPopup(host, "host-ad-id")).request();
        Host.waitReal(300);
        assertEquals(before, server.requests("ad.adserver.example", "/request_advert").size());
        assertEquals("[]", calls.toString());
    }

    @Test
    public void bannerContainerTooSmallIsRefused() {
        LinearLayout container = new LinearLayout(host);
        container.setLayoutParams(new ViewGroup.LayoutParams(100, 20));
        AdView banner = listen(AdView.createBanner(host, container, 1, "host-ad-id"));
        assertFalse(banner.layoutValid);
        banner.request();
        assertEquals("[failed]", calls.toString());
    }
}
