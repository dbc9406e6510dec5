package com.zendeno.bot.wall.download.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.drabedex.android.oversize.Host;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The wall's download manager: its lists as the service's commands change them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Every task made in these tests shares the one extra below; JUnit makes a new test object for
     * each test, so no extra is carried across tests.
     */
    private Application app;
    private DownloadManager manager;
    private final DownloadTaskExtra extra = new DownloadTaskExtra();

    @Before
    public void setUp() {
        Host.sdCard();
        app = RuntimeEnvironment.getApplication();
        manager = new DownloadManager(app);
        extra.setAdvertId("offer-1");
    }

    private static String url(int i) {
        return "http://offerwall.example/apk/" + i + ".apk";
    }

    private void enqueue(int i) {
        manager.enqueue(url(i), new File(app.getCacheDir(), i + ".apk").getPath(), extra);
    }

    @Test
    public void stopMovesEveryTaskToWaitingWithItsExtraAndEndsTheDispatcher() throws Exception {
        for (int i = 0; i < 2; i++) {
            // Two tasks go straight into the downloading list without being enqueued, and three
            // more are enqueued, so stopping must gather 2 + 3 = 5 tasks.
            manager.downloading.add(new DownloadTask(app, url(i), new File(app.getCacheDir(), i + ".apk"),
                    new ManagerListener(manager), extra));
        }
        for (int i = 2; i < 5; i++) {
            enqueue(i);
        }
        manager.stopRunning();
        // The waiting list is read by its field name, so renaming that field breaks this test.
        List<DownloadTask> waiting = ReflectionHelpers.getField(manager, "waiting");
        assertEquals(5, waiting.size());
        assertEquals(0, manager.getDownloadingCount());
        for (DownloadTask task : waiting) {
            // Each task keeps the extra it was made with while it is moved to waiting.
            assertEquals("offer-1", task.getExtra().getAdvertId());
        }
        manager.startRunning(); // the dispatcher waits for a task
        manager.stopRunning();
        // The join is bounded at 3000 ms, so a dispatcher that never ends fails the assertion
        // below instead of hanging the run.
        manager.join(3000);
        assertFalse(manager.isAlive());
    }

    @Test
    public void removalIsReportedWithTheRemovedTask() {
        List<String> removed = new ArrayList<>();
        HandlerHolder holder = new HandlerHolder(null);
        // The holder's handler is swapped for one on the main looper that records only messages
        // with what == 5.
        ReflectionHelpers.setField(holder, "handler", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 5) {
                    removed.add(((DownloadTask) msg.obj).getUrl());
                }
            }
        });
        // The senders map is static, so the entry is removed in the finally block and no other
        // test sees it.
        DownloadManager.senders.put("test", holder);
        try {
            for (int i = 0; i < 3; i++) {
                enqueue(i);
            }
            manager.removeTask(url(0));
            // The recording handler runs on the main looper, so the removal message is read only
            // after that looper has run.
            Host.idleFor(0);
            // Exactly one removal is expected, and only for the task that was removed.
            assertEquals("[" + url(0) + "]", removed.toString());
        } finally {
            DownloadManager.senders.remove("test");
        }
    }
}
