package com.drabedex.android.oversize;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

/** What the tests need of the host: the stand-in server, sounds, WiFi, touches, web pages and the clock. */
public final class Host {
    private Host() {
    }

    /** Remembers every WebView the app loads a page into, shown or not, so its page can finish loading; keeps its history. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        /**
         * Weak keys, so views of destroyed activities can still be collected; the map is wrapped
         * because there is no weak set class.
         */
        static final Set<WebView> LOADED = Collections.newSetFromMap(new WeakHashMap<>());
        @RealObject
        WebView self;
        /** The history's current page. */
        String page;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            // A javascript: URL runs in the page and never becomes a history entry.
            if (!url.startsWith("javascript:") && !url.equals(page)) { // the same page again is a reload
                pushEntryToHistory(url);
                page = url;
            }
            // Every load registers the view, javascript: ones too, so finishPages can see it.
            LOADED.add(self);
        }

        /** The page shown, as a device reports it: a javascript: URL runs in the page and leaves it. */
        @Implementation
        @Override
        protected String getUrl() {
            return page;
        }

        /** Going back or forward shows that page. */
        @Implementation
        @Override
        protected void goBack() {
            super.goBack();
            // The shadow's back and forward only move the history; loading the page again makes
            // getLastLoadedUrl report it, so finishPages fires onPageFinished for it.
            page = super.getUrl();
            super.loadUrl(page);
        }

        @Implementation
        @Override
        protected void goForward() {
            super.goForward();
            page = super.getUrl();
            super.loadUrl(page);
        }
    }

    /**
     * The framework's legacy external storage (the app targets SDK 10): a public directory is made under the
     * SD card, whatever its name.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), dirType);
            // mkdirs returns false if the directory already exists, which is fine here.
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }

    /** The system's download manager: fetches each waiting download to its destination and announces it. */
    public static void downloads() {
        ShadowDownloadManager dm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
        // Request ids are scanned from 0, skipping ids with no request, until as many requests as
        // the manager holds have been seen.
        for (long id = 0, seen = 0; seen < dm.getRequestCount(); id++) {
            DownloadManager.Request request = dm.getRequest(id);
            if (request == null) {
                continue;
            }
            seen++;
            ShadowDownloadManager.ShadowRequest r = shadowOf(request);
            // Requests that already succeeded or failed are skipped, so a second call only fetches
            // new downloads.
            if (r.getStatus() == DownloadManager.STATUS_SUCCESSFUL || r.getStatus() == DownloadManager.STATUS_FAILED) {
                continue;
            }
            java.io.File file = new java.io.File(r.getDestination().getPath());
            try (java.io.InputStream in = new java.net.URL(r.getUri().toString()).openStream()) {
                // REPLACE_EXISTING lets a download go over a file left at the destination instead
                // of throwing.
                java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                r.setTotalSize(file.length());
                r.setBytesSoFar(file.length());
                r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (java.io.IOException e) {
                // Any I/O failure marks the request failed; it is still announced below.
                r.setStatus(DownloadManager.STATUS_FAILED);
            }
            // The completion broadcast goes out for success and failure alike, through the
            // manifest receivers.
            broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }

    /** Pages loaded into WebViews finish loading, as on a device (needs the LoadingWebView shadow). */
    public static void finishPages(Map<WebView, String> finished) {
        // Copied because the callbacks may load more pages and change LOADED while it is iterated.
        for (WebView w : new ArrayList<>(LoadingWebView.LOADED)) {
            String url = shadowOf(w).getLastLoadedUrl();
            // Only http(s) pages finish, and a view's URL is finished only once, as long as the
            // same map is passed on each call.
            if (url != null && url.startsWith("http") && !url.equals(finished.get(w))) {
                finished.put(w, url);
                if (shadowOf(w).getWebChromeClient() != null) {
                    shadowOf(w).getWebChromeClient().onProgressChanged(w, 100);
                }
                if (shadowOf(w).getWebViewClient() != null) {
                    shadowOf(w).getWebViewClient().onPageFinished(w, url);
                }
            }
        }
    }

    public static StandInServer setUp() throws Exception {
        // Every sound reports 600000 ms (ten minutes), so none ends by itself during a test.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // clickTime is static and is reset so that a tap from an earlier test cannot block the
        // first tap of this one.
        MyApplication.clickTime = 0;
        // A new process: the ad SDK collects the device's facts again.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zendeno.bot.ad.util.DeviceInfo.class, "instance", null);
        return StandInServer.start();
    }

    /** Down and up at x,y on the activity's content. */
    public static void tap(Activity a, float x, float y) {
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        touch(a, MotionEvent.ACTION_UP, x, y);
    }

    /** Down on the piece, moves onto the target (resting there for one more move, as a finger does), up. */
    public static void drag(Activity a, float x1, float y1, float x2, float y2) {
        touch(a, MotionEvent.ACTION_DOWN, x1, y1);
        // Five even steps to the target: from x 100 to 600 the moves land at 200, 300, 400, 500
        // and 600.
        for (int i = 1; i <= 5; i++) {
            touch(a, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
        }
        touch(a, MotionEvent.ACTION_MOVE, x2, y2);
        touch(a, MotionEvent.ACTION_UP, x2, y2);
    }

    public static void touch(Activity a, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, with no meta keys.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        View content = a.findViewById(android.R.id.content);
        View view = ((android.view.ViewGroup) content).getChildAt(0);
        view.dispatchTouchEvent(e);
        e.recycle();
        // Messages posted by the event are run before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // A frame is drawn after each event, as on a device: the canvas buttons take their drawn positions.
        view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(800, 480,
                android.graphics.Bitmap.Config.RGB_565)));
    }

    /** The back key, down and up, through a window (a dialog's or an activity's), as a device sends it. */
    public static void backKey(View window) {
        shadowOf(Looper.getMainLooper()).idle(); // the window is up
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Real time for background threads, with the main looper kept running. */
    public static void waitReal(long ms) throws InterruptedException {
        // Steps of 50 ms, so a wait that is not a multiple of 50 is rounded up: 120 gives 150.
        for (long done = 0; done < ms; done += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts a screen as the app does. */
    public static <T extends Activity> T open(Class<T> cls) {
        // setup takes the activity through create, start, resume and visible, as a launch does.
        return org.robolectric.Robolectric.buildActivity(cls).setup().get();
    }

    /** The class name of the activity started within ms (null if none), after clearing earlier starts. */
    public static String startedWithin(long ms) {
        List<String> started = allStartedWithin(ms);
        // The newest start wins when several came in.
        return started.isEmpty() ? null : started.get(started.size() - 1);
    }

    /** The class names of the activities started within ms, oldest first, after clearing earlier starts. */
    public static List<String> allStartedWithin(long ms) {
        idleFor(ms);
        List<String> started = new ArrayList<>();
        // Drains the queue, so a later call sees only activities started after this one.
        for (Intent i; (i = nextStarted()) != null;) {
            started.add(i.getComponent().getClassName());
        }
        return started;
    }

    /** Forgets the activities started so far. */
    public static void clearStarted() {
        while (nextStarted() != null) {
        }
    }

    /** Waits in real time (main looper running) until the condition holds; false after 5 s. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms give the 5 s; the condition is checked after each idle, before
        // sleeping.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The first view of that type in the tree, or null. */
    public static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // Depth-first, children in order; a view that is not a group ends the search there.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Fetches a page through the network and returns its first link, as a tap on it would follow. */
    public static String firstLink(String url) throws java.io.IOException {
        String page;
        try (java.io.InputStream in = new java.net.URL(url).openConnection().getInputStream()) {
            page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // Only the first double-quoted href is taken, and only &amp; is unescaped.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"([^\"]*)\"").matcher(page);
        if (!m.find()) {
            throw new IllegalStateException("no link on " + url);
        }
        return m.group(1).replace("&amp;", "&");
    }

    /** An SD card with room to spare. */
    public static void sdCard() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // 1,048,576 blocks in all, with half of them (524,288) free and available.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(),
                1 << 20, 1 << 19, 1 << 19);
    }

    /**
     * The system delivers a broadcast to the manifest receivers it resolves to, one by one (as it does for
     * an app that targets an SDK before implicit broadcasts were limited).
     */
    public static void broadcast(Intent intent) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Each receiver gets its own copy, made explicit with its component, so the caller's
        // intent is left unchanged.
        for (android.content.pm.ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            app.sendBroadcast(new Intent(intent).setComponent(
                    new android.content.ComponentName(r.activityInfo.packageName, r.activityInfo.name)));
        }
    }

    /** The system installs a package (with a launcher activity) and announces it with PACKAGE_ADDED. */
    public static void install(String pkg) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is named after the package: "a.b" gives "a.b.MainActivity".
        android.content.ComponentName main = new android.content.ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + pkg)));
    }

    /** Runs the services the app started (created once each); true if there were any. */
    public static boolean runServices(Map<Class<?>, android.app.Service> running) throws ClassNotFoundException {
        boolean any = false;
        Intent start;
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // The component must name a Service subclass, or asSubclass throws ClassCastException.
            Class<? extends android.app.Service> cls = Class.forName(start.getComponent().getClassName())
                    .asSubclass(android.app.Service.class);
            // One instance per class is kept in the map and reused across calls; only
            // onStartCommand runs again.
            android.app.Service service = running.get(cls);
            if (service == null) {
                service = org.robolectric.Robolectric.buildService(cls, start).create().get();
                running.put(cls, service);
            }
            // The start id passed is the number of services created so far, not the number of
            // starts.
            service.onStartCommand(start, 0, running.size());
            any = true;
        }
        return any;
    }

    /** The next activity the app started (null if none). */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
