package com.adsmogo.adapters.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.model.obj.Ration;
import com.drabedex.android.oversize.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The three adapters as the AdsMogo SDK drives them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AdaptersTest {
    /**
     * A Youmi ration key must be this JSON with AppID and AppSecret; a plain key is refused.
     */
    private static final String YOUMI_KEY = "{\"AppID\":\"id\",\"AppSecret\":\"secret\"}";
    private final List<String> calls = new ArrayList<>();
    private AdsMogoLayout host;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new AdsMogoLayout(activity, "key");
        activity.setContentView(host);
    }

    private static Ration ration(String key) {
        Ration ration = new Ration();
        ration.key = key;
        ration.name = "net";
        return ration;
    }

    /**
     * Each listener call is recorded as text, so a test compares the whole sequence as one list
     * string.
     */
    private <T extends AdsMogoAdapter> T listen(T adapter) {
        adapter.setAdsMogoCoreListener(new AdsMogoCoreListener() {
            @Override
            public void requestAdSuccess(ViewGroup adView, int networkType) {
                calls.add("success " + networkType);
            }

            @Override
            public void requestAdFail(ViewGroup adView) {
                calls.add("fail " + (adView == null ? "null" : adView.getClass().getSimpleName()));
            }

            @Override
            public void playEnd() {
                calls.add("playEnd");
            }
        });
        return adapter;
    }

    @Test
    public void adwoSplashEndsOnTimeoutOrReportsItsAd() {
        AdwoSplashAdapter adwo = listen(new AdwoSplashAdapter(host, ration("adwo")));
        adwo.handle();
        // Nothing by 7.9 s, playEnd by 8.1 s: the splash timeout falls between them.
        Host.idleFor(7900);
        assertEquals("[]", calls.toString());
        Host.idleFor(200);
        assertEquals("[playEnd]", calls.toString());

        calls.clear();
        adwo.handle();
        // Once the ad is received and loaded, the timeout adds no playEnd; only success with type
        // 33 is reported.
        adwo.onReceiveAd();
        adwo.onLoadAdComplete();
        Host.idleFor(9000);
        assertEquals("[success 33]", calls.toString());

        calls.clear();
        // Fails after the timer has started: one fail with a null view, and the running timer adds
        // no playEnd later.
        listen(new AdwoSplashAdapter(host, ration("adwo")) {
            @Override
            public void startSplashTimer() {
                super.startSplashTimer();
                throw new IllegalStateException("set-up failed after the timer started");
            }
        }).handle();
        Host.idleFor(9000);
        assertEquals("[fail null]", calls.toString());
    }

    @Test
    public void adChinaSplashEndsOnTimeoutOrReportsItsAd() {
        AdChinaSplashAdapter adChina = listen(new AdChinaSplashAdapter(host, ration("adchina")));
        adChina.handle();
        // AdChina's splash also ends by 8.1 s.
        Host.idleFor(8100);
        assertEquals("[playEnd]", calls.toString());

        calls.clear();
        adChina.handle();
        adChina.onReceiveFullScreenAd();
        adChina.onDisplayFullScreenAd();
        Host.idleFor(9000);
        assertEquals("[success 21]", calls.toString());
    }

    @Test
    public void youmiRefusesAKeyThatIsNotItsJson() {
        listen(new YoumiAdapter(host, ration("plain-key"))).handle();
        // The failure is reported at once, during handle, and nothing else follows.
        assertEquals("[fail null]", calls.toString());
        Host.idleFor(9000);
        assertEquals(1, calls.size());
    }

    @Test
    public void youmiBannerIsAddedAndFailsOnTimeout() {
        Ration ration = ration(YOUMI_KEY);
        // The banner timeout comes from ration.timeOut: 3 s here, so the failure with the AdView
        // is in by 3.1 s.
        ration.timeOut = 3000;
        listen(new YoumiAdapter(host, ration)).handle();
        LinearLayout box = (LinearLayout) host.getChildAt(0);
        assertTrue(box.getChildAt(0) instanceof net.youmi.android.banner.AdView);
        Host.idleFor(3100);
        assertEquals("[fail AdView]", calls.toString());
    }

    @Test
    public void youmiInterstitialIsReadyWithTheRationsName() {
        // With ad type 128 the ready listener gets the ration's name and the core listener gets
        // nothing, even after 9 s.
        host.getAdsMogoConfigCenter().setAdType(128);
        List<String> ready = new ArrayList<>();
        YoumiAdapter youmi = listen(new YoumiAdapter(host, ration(YOUMI_KEY)));
        youmi.setAdsMogoReadyCoreListener(ready::add);
        youmi.handle();
        assertEquals("[net]", ready.toString());
        assertTrue(youmi.isReadyed());
        Host.idleFor(9000);
        assertEquals("[]", calls.toString());
    }

    @Test
    public void finishedYoumiReportsNothingOnTimeout() {
        YoumiAdapter youmi = listen(new YoumiAdapter(host, ration(YOUMI_KEY)));
        youmi.handle();
        // finish before the timeout keeps the timer from reporting.
        youmi.finish();
        Host.idleFor(9000);
        assertEquals("[]", calls.toString());
    }
}
