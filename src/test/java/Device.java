import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.drabedex.android.oversize.Host;


/**
 * The start command: runs the app in Robolectric on an 800x480 landscape screen and plays the steps
 * of the file named by -Dsteps (one a line: tap X Y, drag X1 Y1 X2 Y2, click ID|TEXT, type ID TEXT,
 * back, wait MS, shot FILE.png, screen, start CLASS, web URL, follow, install PKG). It plays the system's
 * part too: it starts the activities and services the app starts, finishes pages loading, answers the
 * camera, fires due alarms, runs downloads and installs packages. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = {Host.LoadingWebView.class, Host.LegacyStorageRequest.class})
public class Device {
    // The back stack, bottom first; the last controller is the top activity. open pushes onto it
    // and idle drops the ones that finish.
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    // The newest intent the app started, including camera and other-app intents that are never
    // opened; report and screen print it.
    private Intent lastIntent;
    // The window the last down went to. Move and up events go to it too, so a drag that leaves the
    // window still reaches it. A step must begin with a down.
    private View touched;
    // Started services by class, kept across steps and handed to Host.runServices on every idle
    // round.
    private final java.util.Map<Class<?>, android.app.Service> services = new java.util.HashMap<>();
    // A URL per WebView, filled by Host.finishPages; follow prefers it to the last loaded URL.
    // Weak keys let destroyed WebViews drop out.
    private final java.util.Map<WebView, String> finished = new java.util.WeakHashMap<>();

    @Test
    public void run() throws Exception {
        Host.setUp();
        Host.sdCard();
        // The media scanner: hands a scanned file back under its own file:// address.
        android.content.ContentProvider scanner = new android.content.ContentProvider() {
                    @Override
                    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
                        android.os.Bundle out = new android.os.Bundle();
                        out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
                        return out;
                    }

                    @Override
                    public boolean onCreate() {
                        return true;
                    }

                    @Override
                    public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
                        return null;
                    }

                    @Override
                    public String getType(android.net.Uri uri) {
                        return null;
                    }

                    @Override
                    public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
                        return null;
                    }

                    @Override
                    public int delete(android.net.Uri uri, String s, String[] a) {
                        return 0;
                    }

                    @Override
                    public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
                        return 0;
                    }
                };
        // Registered under MediaStore's authority, so the app's MediaStore calls through the
        // ContentResolver reach this provider.
        android.content.pm.ProviderInfo scannerInfo = new android.content.pm.ProviderInfo();
        scannerInfo.authority = MediaStore.AUTHORITY;
        scanner.attachInfo(RuntimeEnvironment.getApplication(), scannerInfo);
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, scanner);
        // Without -Dsteps there are no steps: the app launches, waits out the splash and prints
        // the screen.
        String file = System.getProperty("steps", "");
        List<String> steps = file.isEmpty() ? Collections.emptyList() : Files.readAllLines(Paths.get(file));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        report("launch " + launch.getComponent().getShortClassName());
        // The splash waits for the version check, then 1.5 s.
        for (int i = 0; i < 100 && top() != null && top().getClass().getSimpleName().equals("Welcome"); i++) {
            // At most 100 waits of 100 ms, or 10 s of clock, while Welcome is on top; after that
            // the steps run on whatever is showing.
            advance(100);
        }
        report("splash over");
        for (String line : steps) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            step(line);
            // Reported after the step has run and settled, so each line shows the state it left.
            report(line);
        }
        screen();
    }

    private void step(String line) throws Exception {
        // Arguments are positional; a missing one throws ArrayIndexOutOfBoundsException.
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "tap":
                // A tap has no move between down and up; both go to the window chosen by the down.
                touch(MotionEvent.ACTION_DOWN, a[1], a[2]);
                touch(MotionEvent.ACTION_UP, a[1], a[2]);
                break;
            case "drag": {
                float x1 = Float.parseFloat(a[1]), y1 = Float.parseFloat(a[2]);
                float x2 = Float.parseFloat(a[3]), y2 = Float.parseFloat(a[4]);
                touch(MotionEvent.ACTION_DOWN, x1, y1);
                // Ten even moves. For example, 100,100 to 300,100 moves through x = 120, 140, …,
                // 300.
                for (int i = 1; i <= 10; i++) {
                    touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
                }
                touch(MotionEvent.ACTION_MOVE, x2, y2); // the finger rests on the target
                touch(MotionEvent.ACTION_UP, x2, y2);
                break;
            }
            case "click":
                // The key is the rest of the line after "click ", so text with spaces works:
                // "click Save all" looks for "Save all".
                find(line.substring(6).trim()).performClick();
                break;
            // The text is everything after the id, inner spaces kept. The search starts at 5, past
            // "type ", so "type name Ann Lee" gives id name and text "Ann Lee".
            case "type":
                ((EditText) find(a[1])).setText(line.substring(line.indexOf(a[1], 5) + a[1].length()).trim());
                break;
            case "back": // the key goes to the focused window on top
                // Windows come topmost first; the first focusable one gets the key. If none is
                // focusable, nothing happens.
                for (View w : windows()) {
                    if (!flagged(w, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) {
                        Host.backKey(w);
                        break;
                    }
                }
                break;
            case "wait":
                advance(Long.parseLong(a[1]));
                break;
            case "shot":
                shot(a[1]);
                break;
            case "screen":
                screen();
                break;
            case "start":
                // Takes a fully qualified class name and goes through open, so the launch-mode
                // rule applies.
                open(new Intent(RuntimeEnvironment.getApplication(), Class.forName(a[1])));
                break;
            case "web":
                web(a[1]);
                break;
            case "follow":
                follow();
                break;
            case "install":
                Host.install(a[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        // Every step ends by settling, so activities the app started or finished are on or off the
        // stack before the next step.
        idle();
    }

    // ---- activities ----

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent) throws Exception {
        // Only the explicit component's class is used, so the intent must name a component.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE; // an example Activity is not in the manifest
        try {
            // The launch mode comes from the manifest; a class missing from it keeps standard
            // mode.
            launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                    new ComponentName(RuntimeEnvironment.getApplication(), cls), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // singleTask: if an instance is already on the stack, everything above it is paused,
        // stopped and destroyed and it gets onNewIntent. Every other mode pushes a new instance.
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getClass() == cls && launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                while (top() != c.get()) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                c.newIntent(intent);
                return;
            }
        }
        // The old top is only paused, never stopped. idle resumes it when the activity above it
        // finishes.
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Starts what the app started and drops what it finished, as a device does. */
    private void idle() throws Exception {
        // At most 20 rounds. The looper is idled again after finishPages because page callbacks
        // may post work. The loop returns on the first round that changes nothing, so an app that
        // keeps starting things stops after 20.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            finishPages();
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Application app = RuntimeEnvironment.getApplication();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                lastIntent = next;
                // Capture intents are answered here and never pushed.
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                    takePhoto(next);
                    changed = true;
                    continue;
                }
                // A component whose class loads is opened here. Other components count as another
                // app. Intents without a component are dropped and only kept in lastIntent.
                if (next.getComponent() != null && isOurs(next.getComponent().getClassName())) {
                    open(next);
                    changed = true;
                } else if (next.getComponent() != null) {
                    launchOther(next);
                }
            }
            if (Host.runServices(services)) {
                changed = true;
            }
            // Walks from the top down, so removing index i leaves the lower indices valid.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    stack.remove(i);
                    c.pause().stop().destroy();
                    changed = true;
                    // i equals the new size only when the removed activity was the top, so the one
                    // below is resumed. Removing a finishing activity lower down resumes nobody.
                    if (i == stack.size() && i > 0) {
                        stack.get(i - 1).resume();
                    }
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** Another app was launched: it is now the foreground app. */
    private void launchOther(Intent intent) {
        // Replaces the whole process list with that one package in the foreground.
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                intent.getComponent().getPackageName(), 1, null);
        process.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        android.app.ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class);
        shadowOf(am).setProcesses(java.util.Collections.singletonList(process));
    }

    /** Fires the alarms that have come due. */
    private void fireAlarms() throws Exception {
        android.app.AlarmManager am = RuntimeEnvironment.getApplication().getSystemService(android.app.AlarmManager.class);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // Only PendingIntent alarms are fired. Each is cancelled before its broadcast, so the
            // next call does not fire it again, while an alarm the receiver sets anew survives.
            if (alarm.triggerAtTime <= System.currentTimeMillis() && alarm.operation != null) {
                am.cancel(alarm.operation);
                Host.broadcast(shadowOf(alarm.operation).getSavedIntent());
            }
        }
    }

    /** The camera: saves a small JPEG where the app asked and returns RESULT_OK to the top activity. */
    private void takePhoto(Intent capture) throws IOException {
        // EXTRA_OUTPUT is read as a file path; the JPEG goes to that file.
        android.net.Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.io.File file = new java.io.File(output.getPath());
        file.getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff2196f3);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent; the app must read the photo from the file it named.
        shadowOf(top()).receiveResult(capture, Activity.RESULT_OK, null);
    }

    // True for any class on the test classpath, not only the app's.
    private static boolean isOurs(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Advances the clock and lets background threads run, in 50 ms slices. */
    private void advance(long ms) throws Exception {
        // Clock time goes in 50 ms slices; advance(120) runs 50, 50, 20. The real sleep gives
        // background threads the same wall time. advance(0) does nothing at all, not even idle.
        for (long done = 0; done < ms; done += 50) {
            long slice = Math.min(50, ms - done);
            Thread.sleep(slice);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(slice));
            fireAlarms();
            Host.downloads();
            idle();
        }
    }

    // ---- input ----

    private void touch(int action, String x, String y) {
        touch(action, Float.parseFloat(x), Float.parseFloat(y));
    }

    /** A gesture goes to the window its down touched: the topmost that holds the point or is touch-modal. */
    private void touch(int action, float x, float y) {
        // Only a down picks a window. Walking topmost first, it takes the first window that holds
        // the point or is touch-modal, since a modal window takes touches outside itself too. If
        // no window qualifies, get throws.
        for (int i = 0; action == MotionEvent.ACTION_DOWN; i++) {
            touched = windows().get(i);
            int[] at = at(touched);
            if (x >= at[0] && x < at[0] + touched.getWidth() && y >= at[1] && y < at[1] + touched.getHeight()
                    || !flagged(touched, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) {
                break;
            }
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        int[] at = at(touched);
        // Screen to window coordinates, using the same clamped position as the hit test.
        e.offsetLocation(-at[0], -at[1]);
        touched.dispatchTouchEvent(e);
        e.recycle();
        // Runs what the event posted before the next event comes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the top activity by id name or text, or a button of its newest dialog by text. */
    private View find(String key) {
        // The newest dialog's buttons win over views with the same text, but only for a showing
        // AlertDialog of the top activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing() && activity(dialog.getContext()) == top()) {
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button b = ((AlertDialog) dialog).getButton(which);
                if (b != null && b.getText().toString().equals(key)) {
                    return b;
                }
            }
        }
        Activity a = top();
        // getIdentifier returns 0 for an unknown name; the text search then runs.
        int id = a.getResources().getIdentifier(key, "id", a.getPackageName());
        View v = id == 0 ? null : a.findViewById(id);
        if (v == null) {
            // Only the activity's own views are searched by text, not dialogs or added windows.
            v = byText(a.getWindow().getDecorView(), key);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + key + " on " + a.getClass().getSimpleName());
        }
        return v;
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) {
                    // Depth-first, first match wins. A text view that isn't clickable gives way to
                    // its nearest clickable ancestor, so performClick reaches the handler; the
                    // root itself is returned as is.
                    return found.isClickable() || !(found.getParent() instanceof View) ? found : clickable(found);
                }
            }
        }
        return null;
    }

    private static View clickable(View v) {
        View p = v;
        // Stops at the window root, whose parent is not a View.
        while (p != null && !p.isClickable() && p.getParent() instanceof View) {
            p = (View) p.getParent();
        }
        return p != null && p.isClickable() ? p : v;
    }

    // ---- web pages ----

    /** The views the app added to the window manager itself, topmost first. */
    private static List<View> added() {
        List<View> out = new ArrayList<>();
        WindowManager wm = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        for (View w : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // Keeps window roots only, leaving out activity and dialog decor views. Each later
            // view goes in front, so the last added comes first.
            if (!(w.getParent() instanceof View) && w.getClass().getName().indexOf("DecorView") < 0) {
                out.add(0, w);
            }
        }
        return out;
    }

    private static boolean flagged(View window, int flag) {
        // Holds only for window roots, whose params are WindowManager.LayoutParams; other views
        // throw ClassCastException.
        return (((WindowManager.LayoutParams) window.getLayoutParams()).flags & flag) != 0;
    }

    /** Where a window stands on the screen: kept on the screen, as the window manager keeps it. */
    private static int[] at(View window) {
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        // Clamped to the 800x480 screen: a 300-wide window reported at x 600 stands at 500, a
        // negative position at 0. A window wider than the screen stands at 0.
        at[0] = Math.max(0, Math.min(at[0], 800 - window.getWidth()));
        at[1] = Math.max(0, Math.min(at[1], 480 - window.getHeight()));
        return at;
    }

    /** The windows on screen, topmost first: the app's added views, the top activity's showing dialogs, then that activity. */
    private List<View> windows() {
        List<View> out = added();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // getShownDialogs lists the newest last, so walking backwards puts the newest first.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && activity(dialogs.get(i).getContext()) == top()) {
                out.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (top() != null) {
            out.add(top().getWindow().getDecorView());
        }
        return out;
    }

    /** The activity a dialog was made for: its context wraps that activity. */
    private static Activity activity(Context context) {
        // Dialog contexts may wrap the activity in ContextWrappers. Returns null when none of them
        // is an Activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void finishPages() {
        Host.finishPages(finished);
    }

    private WebView webView() {
        WebView w = null;
        // The first WebView in the topmost window that holds one; lower windows are not searched.
        for (View window : windows()) {
            if (w == null) {
                w = Host.find(window, WebView.class);
            }
        }
        if (w == null) {
            throw new IllegalStateException("no WebView on " + top().getClass().getSimpleName());
        }
        return w;
    }

    /** Hands a URL to the page's WebViewClient as a navigation would; loads it if not taken over. */
    private void web(String url) {
        WebView w = webView();
        android.webkit.WebViewClient client = shadowOf(w).getWebViewClient();
        // A URL the client takes over is left to the app and not loaded.
        if (client != null && client.shouldOverrideUrlLoading(w, url)) {
            return;
        }
        w.loadUrl(url);
        // Lets the new page's callbacks run now, as a finished load would.
        finishPages();
    }

    /** Fetches the WebView's page and navigates to its first link, as a tap on it would. */
    private void follow() throws IOException {
        WebView w = webView();
        finishPages();
        String url = finished.getOrDefault(w, shadowOf(w).getLastLoadedUrl()); // the page, not a javascript: call
        web(Host.firstLink(url));
    }

    // ---- output ----

    private void shot(String file) throws IOException {
        // Screen-sized. Each window is drawn at its clamped position; whatever falls outside is
        // cut off.
        Bitmap b = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) { // the activity first, dialogs over it
            int[] at = at(windows.get(i));
            canvas.save();
            canvas.translate(at[0], at[1]);
            windows.get(i).draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality argument is ignored for it.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void screen() {
        Activity a = top();
        StringBuilder views = new StringBuilder();
        // Lists only the content view's subtree. Added windows are listed separately with their
        // positions; dialogs are not listed.
        describe(a.getWindow().getDecorView().findViewById(android.R.id.content), views);
        System.out.println("[screen] activity: " + a.getClass().getName());
        System.out.println("[screen] views: " + views);
        StringBuilder windows = new StringBuilder();
        for (View w : added()) {
            int[] at = at(w);
            windows.append(w.getClass().getSimpleName()).append('@').append(at[0]).append(',').append(at[1]).append(' ');
        }
        System.out.println("[screen] windows: " + windows);
        System.out.println("[screen] toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("[screen] started: " + lastIntent);
    }

    private static void describe(View v, StringBuilder out) {
        // Invisible and gone subtrees are left out.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Checked before ViewGroup, so a WebView shows its URL, not its children. TextView also
        // covers buttons and edit fields.
        if (v instanceof WebView) {
            out.append("WebView<").append(shadowOf((WebView) v).getLastLoadedUrl()).append("> ");
        } else if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            out.append(v.getClass().getSimpleName()).append("\"").append(t).append("\" ");
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // The content root gets no brackets, so the list starts with the layout's own views.
            if (v.getId() != android.R.id.content) {
                out.append(v.getClass().getSimpleName()).append("[ ");
            }
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), out);
            }
            if (v.getId() != android.R.id.content) {
                out.append("] ");
            }
        } else {
            out.append(v.getClass().getSimpleName()).append(" ");
        }
    }

    private void report(String step) {
        Activity a = top();
        System.out.println("[device] " + step + " | top: " + (a == null ? "-" : a.getClass().getSimpleName())
                + " | toast: " + ShadowToast.getTextOfLatestToast() + " | intent: " + lastIntent);
    }
}
