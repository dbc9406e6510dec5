package com.dordenex.peng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.argthdk.qinbaoarg.R;
import com.drabedex.android.oversize.DBHelper.DBHelper;
import com.drabedex.android.oversize.Host;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShareTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The returned server records requests, which the tests count by host and path.
        server = Host.setUp();
        // These statics outlive a test, so every test starts unbound, with ISACCESS false.
        ConfigHelper.USERINFO_TENCENT = null;
        ConfigHelper.USERINFO_SOHU = null;
        ConfigHelper.USERINFO_NETEASE = null;
        SystemConfig.ISACCESS = false;
    }

    private static AccountBindActivity bindScreen() {
        return Robolectric.buildActivity(AccountBindActivity.class).setup().get();
    }

    @Test
    public void sinaSignInPostsTheShareTextOnceAndRefusesItAgain() throws Exception {
        AccountBindActivity screen = bindScreen();
        screen.findViewById(R.id.accountbind_sina).performClick();
        // Confirms the sign-in dialog. Success finishes the screen and sends exactly one update
        // post.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(screen::isFinishing));
        assertEquals(screen.getString(R.string.weibosdk_send_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests("api.weibo.com", "/2/statuses/update.json").size());

        AccountBindActivity again = bindScreen(); // the kept token is valid: posts at once
        assertEquals(R.drawable.success, shadowOf(((ImageView) again.findViewById(R.id.sina_imageview)).getBackground())
                .getCreatedFromResId());
        again.findViewById(R.id.accountbind_sina).performClick();
        // The repeated post is refused with a toast, and the screen stays open.
        assertTrue(Host.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("发送失败")));
        assertFalse(again.isFinishing());
    }

    @Test
    public void sinaSignInCancelled() {
        AccountBindActivity screen = bindScreen();
        screen.findViewById(R.id.accountbind_sina).performClick();
        // Back on the dialog's window cancels sign-in.
        Host.backKey(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        assertEquals("Auth cancel", ShadowToast.getTextOfLatestToast());
    }

    /** Opens AuthorizeActivity as the bind screen does, and waits for its authorize page. */
    private ActivityController<AuthorizeActivity> authorize(int row) throws Exception {
        AccountBindActivity screen = bindScreen();
        // Cleared, so nextStarted returns the intent this click starts.
        Host.clearStarted();
        screen.findViewById(row).performClick();
        Intent intent = Host.nextStarted();
        assertEquals(AuthorizeActivity.class.getName(), intent.getComponent().getClassName());
        // Built by hand from the started intent; nothing here manages a stack for it.
        ActivityController<AuthorizeActivity> c = Robolectric.buildActivity(AuthorizeActivity.class, intent).setup();
        // Waits until the WebView exists and has loaded a URL: the authorize page.
        assertTrue(Host.waitFor(() -> c.get().findViewById(R.id.webView) != null
                && shadowOf((WebView) c.get().findViewById(R.id.webView)).getLastLoadedUrl() != null));
        return c;
    }

    /** The authorize page's one link, fetched as the WebView would. */
    private static String link(ActivityController<AuthorizeActivity> c) throws Exception {
        String url = shadowOf((WebView) c.get().findViewById(R.id.webView)).getLastLoadedUrl();
        return Host.firstLink(url);
    }

    /** Follows the page's link, then hands the restarted AuthorizeActivity intent to the running one. */
    private static void allow(ActivityController<AuthorizeActivity> c) throws Exception {
        WebView web = (WebView) c.get().findViewById(R.id.webView);
        // The client must take over the link, so the callback URL is never loaded in the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(c)));
        finishBind(c);
    }

    private static void finishBind(ActivityController<AuthorizeActivity> c) throws Exception {
        Intent[] back = new Intent[1];
        // The array lets the lambda hand the intent out. AuthorizeActivity is started again with a
        // userinfo extra; delivering it to the running instance finishes that instance.
        assertTrue(Host.waitFor(() -> (back[0] = Host.nextStarted()) != null));
        assertNotNull(back[0].getSerializableExtra("userinfo"));
        c.newIntent(back[0]);
        assertTrue(c.get().isFinishing());
        // Torn down by hand, as no stack does it.
        c.pause().stop().destroy();
    }

    @Test
    public void tencentBindSavesTheTokenAndPostsTheShareText() throws Exception {
        ActivityController<AuthorizeActivity> c = authorize(R.id.accountbind_tencent);
        allow(c);
        assertNotNull(ConfigHelper.USERINFO_TENCENT);
        assertEquals("已绑定该微博,分享成功", ShadowToast.getTextOfLatestToast());
        // One bind leaves exactly one WEIBO_ACCOUNT row.
        SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor cursor = db.rawQuery("select * from WEIBO_ACCOUNT", null)) {
            assertEquals(1, cursor.getCount());
        }
        assertTrue(Host.waitFor(() -> !server.requests("open.t.qq.com", "/api/t/add").isEmpty()));
        StandInServer.Request add = server.requests("open.t.qq.com", "/api/t/add").get(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_tencent_content),
                add.form().get("content"));
        // The post is signed with the saved token.
        assertEquals(ConfigHelper.USERINFO_TENCENT.getToken(), add.oauth().get("oauth_token"));

        AccountBindActivity reopened = bindScreen();
        assertEquals(R.drawable.success, shadowOf(((ImageView) reopened.findViewById(R.id.tencent_imageview))
                .getBackground()).getCreatedFromResId());
    }

    @Test
    public void sohuAndNeteaseBindsShowBoundOnTheNextOpen() throws Exception {
        // authorize builds a fresh bind screen each time, so the two binds run one after the
        // other.
        allow(authorize(R.id.accountbind_sohu));
        allow(authorize(R.id.accountbind_netease));
        assertEquals("sohu_weibo", ConfigHelper.USERINFO_SOHU.getWeiboId());
        assertEquals("netease_weibo", ConfigHelper.USERINFO_NETEASE.getWeiboId());
        AccountBindActivity reopened = bindScreen();
        for (int id : new int[] {R.id.sohu_imageview, R.id.netease_imageview}) {
            assertEquals(R.drawable.success,
                    shadowOf(((ImageView) reopened.findViewById(id)).getBackground()).getCreatedFromResId());
        }
        reopened.findViewById(R.id.accountbind_sohu).performClick();
        // A bound row only shows a toast; nothing is started.
        assertEquals("已绑定该微博", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void neteaseVerifierTypedByHand() throws Exception {
        ActivityController<AuthorizeActivity> c = authorize(R.id.accountbind_netease);
        // The verifier is read from the link instead of following it. With ISACCESS true, the
        // netease row opens InputVerifierActivity for typing it.
        String verifier = OAuth.getQueryParameter(link(c), "oauth_verifier");

        SystemConfig.ISACCESS = true;
        Host.clearStarted();
        bindScreen().findViewById(R.id.accountbind_netease).performClick();
        Intent input = Host.nextStarted();
        assertEquals(InputVerifierActivity.class.getName(), input.getComponent().getClassName());
        InputVerifierActivity typing = Robolectric.buildActivity(InputVerifierActivity.class, input).setup().get();
        ((EditText) typing.findViewById(R.id.verifier_text)).setText(verifier);
        // OK finishes the input screen and starts AuthorizeActivity again; finishBind hands that
        // intent to c.
        typing.findViewById(R.id.inputverifier_ok).performClick();
        assertTrue(typing.isFinishing());
        finishBind(c);
        assertEquals("netease_weibo", ConfigHelper.USERINFO_NETEASE.getWeiboId());
    }

    @Test
    public void authorizePageBackClosesIt() throws Exception {
        ActivityController<AuthorizeActivity> c = authorize(R.id.accountbind_sohu);
        c.get().findViewById(R.id.weibo_back_btn).performClick();
        // Runs posted work without moving the clock.
        Host.idleFor(0);
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        assertNull(ConfigHelper.USERINFO_SOHU);
    }

    @Test
    public void wrongConsumerSecretGetsNoTokenAndBindsNothing() throws Exception {
        // Counted first, so only the request from this call is awaited.
        int before = server.requests("api.t.sohu.com", "/oauth/request_token").size();
        AuthorizeActivity screen = Robolectric.buildActivity(AuthorizeActivity.class).setup().get();
        new OAuth("sohu_weibo", "consumerkey for sohu", "wrong secret").requestAccessToken(screen,
                AuthorizeActivity.CALLBACKURL, "http://api.t.sohu.com/oauth/request_token",
                "http://api.t.sohu.com/oauth/access_token", "http://api.t.sohu.com/oauth/authorize");
        assertTrue(Host.waitFor(() -> server.requests("api.t.sohu.com", "/oauth/request_token").size() > before));
        // Real time for the reply on the background thread: with a wrong secret no authorize page
        // appears and nothing is bound.
        Host.waitReal(500);
        assertNull(screen.findViewById(R.id.webView));
        assertNull(ConfigHelper.USERINFO_SOHU);
    }
}
