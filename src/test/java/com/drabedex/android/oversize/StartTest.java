package com.drabedex.android.oversize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drabedex.android.oversize.control.MainView;
import com.drabedex.android.oversize.domain.ImageButton;
import com.drabedex.android.oversize.task.AsyncUpdate;
import com.drabedex.android.oversize.task.CheckVersionTask;
import com.drabedex.android.oversize.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {
    private StandInServer server;
    private final List<int[]> reports = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = Host.setUp();
        server.clientVersion = "1";
    }

    /**
     * Polls up to 100 rounds of 50 ms real sleep plus 100 ms of looper time for the activity the
     * splash starts. next stays null if nothing starts.
     */
    private Intent splashOver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<Welcome> welcome = Robolectric.buildActivity(Welcome.class, launch).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            Host.idleFor(100);
            next = Host.nextStarted();
        }
        assertTrue(welcome.get().isFinishing());
        return next;
    }

    @Test
    public void launcherOpensHomePageAfterSplash() throws Exception {
        Intent next = splashOver();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(((android.view.ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0) instanceof MainView);

        server.clientVersion = "20261213101500"; // a build number too long for an int
        // A version that cannot be parsed must not keep the splash from moving on.
        assertEquals(MainActivity.class.getName(), splashOver().getComponent().getClassName());
    }

    @Test
    public void homePageOpensEvenWhenServerIsDown() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // A proxy on port 1 makes every HTTP connection fail, which gives the server-down case.
        System.setProperty("http.proxyPort", "1");
        try {
            assertEquals(MainActivity.class.getName(), splashOver().getComponent().getClassName());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /**
     * Runs a version check with update type 4. Results come through the main looper, so each 20 ms
     * round idles it until the first report arrives or 100 rounds pass.
     */
    private CheckVersionTask check() throws Exception {
        CheckVersionTask task = new CheckVersionTask(RuntimeEnvironment.getApplication(), new AsyncUpdate() {
            @Override
            public void updateViews(int asyncUpdateType, int result) {
                reports.add(new int[] {asyncUpdateType, result});
            }
        }, 4);
        task.execute();
        for (int i = 0; i < 100 && reports.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return task;
    }

    @Test
    public void versionCheckReportsTheServersVersionOrFailure() throws Exception {
        server.clientVersion = "version 12";
        server.splitAfter = 8; // "12" comes after a pause
        CheckVersionTask task = check();
        // Later checks get the answer in one piece again.
        server.splitAfter = 0;
        // The report is the update type (4) followed by the result, 1 when a version was read.
        // From "version 12" the task keeps "12".
        assertEquals("[4, 1]", java.util.Arrays.toString(reports.get(0)));
        assertEquals("12", task.getClientVersion().getClientVersion());

        reports.clear();
        server.clientVersion = "none";
        check();
        // An answer with no version gives 0, the same as a failed connection further down.
        assertEquals("[4, 0]", java.util.Arrays.toString(reports.get(0)));

        reports.clear();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            check();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertEquals("[4, 0]", java.util.Arrays.toString(reports.get(0)));
    }

    @Test
    public void pictureWithAnAddressThatIsNoUriIsNull() {
        // The space makes the address no valid URI. getPicture2 gives null for it instead of
        // throwing.
        assertNull(new com.drabedex.android.oversize.net.HttpConnectionWraper(RuntimeEnvironment.getApplication(),
                "http://app.example/a picture.png").getPicture2());
    }

    @Test
    public void imageButtonHitsItsRectangleAndScalesItsBitmap() {
        ImageButton b = new ImageButton(RuntimeEnvironment.getApplication(), R.drawable.back, 680, 30);
        // Both corners count as hits: x from 680 to 680 + width and y from 30 to 30 + height are
        // inclusive.
        assertTrue(b.IsClick(680, 30) && b.IsClick(680 + b.getmBitWidth(), 30 + b.getmBitHeight()));
        assertTrue(!b.IsClick(679, 30) && !b.IsClick(680, 31 + b.getmBitHeight()));

        // Scaling from 800x480 to 1600x720 doubles the width and multiplies the height by 1.5.
        ImageButton scaled = new ImageButton(RuntimeEnvironment.getApplication(), R.drawable.back, 0, 0,
                800, 480, 1600, 720);
        assertEquals(b.getmBitWidth() * 2, scaled.getmBitWidth());
        assertEquals(b.getmBitHeight() * 3 / 2, scaled.getmBitHeight());
    }

    @Test
    public void isContainTellsOverlappingRectangles() {
        // Rectangles are given as x, y, width, height. Sharing the single pixel at 9,9 counts, and
        // so does full containment. Touching at x = 10 does not count.
        assertTrue(Tools.isContain(0, 0, 10, 10, 9, 9, 10, 10));
        assertTrue(Tools.isContain(5, 5, 2, 2, 0, 0, 10, 10));
        assertTrue(!Tools.isContain(0, 0, 10, 10, 10, 0, 10, 10));
        assertTrue(!Tools.isContain(0, 0, 10, 10, 0, 20, 10, 10));
    }
}
