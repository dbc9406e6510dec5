package com.drabedex.android.oversize;

import static com.drabedex.android.oversize.Host.open;
import static com.drabedex.android.oversize.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;
import android.content.Intent;

import com.dordenex.peng.AccountBindActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home page's buttons and the help, song-links and feedback pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PagesTest {
    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void homePageButtonsOpenTheirPages() throws Exception {
        Activity home = open(MainActivity.class);
        // Each row is the tap's x and y and the activity that tap should start.
        Object[][] buttons = {
                {40, 150, MainColorActivity.class}, {314, 150, MainNewActivity.class},
                {588, 150, MainNumActivity.class}, {616, 20, MainHelpActivity.class},
                {686, 80, AccountBindActivity.class}, {30, 80, IdeaActivity.class}, {60, 20, NewActivity.class}};
        for (Object[] b : buttons) {
            Host.clearStarted();
            Thread.sleep(600); // the click sound of the last tap is over
            tap(home, (Integer) b[0], (Integer) b[1]);
            Intent started = null;
            // Up to 40 rounds of 50 ms of real time (2 s), with the main looper run; if nothing
            // starts, the assertion fails.
            for (int i = 0; i < 40 && started == null; i++) {
                Host.waitReal(50);
                started = Host.nextStarted();
            }
            assertEquals(((Class<?>) b[2]).getName(), started.getComponent().getClassName());
        }
        // two games tapped one after the other: each button opens its own game
        Host.clearStarted();
        tap(home, 40, 150);
        Thread.sleep(40); // the first button is still bouncing
        tap(home, 314, 150);
        Host.waitReal(1500);
        List<String> started = Host.allStartedWithin(0);
        // Sorted because the test does not fix which of the two starts comes first.
        java.util.Collections.sort(started);
        assertEquals("[" + MainColorActivity.class.getName() + ", " + MainNewActivity.class.getName() + "]",
                started.toString());
    }

    @Test
    public void helpAsksTheWebsiteAndGoesBack() {
        Activity help = open(MainHelpActivity.class);
        // The link to the website is handed to a browser through an ACTION_VIEW intent.
        tap(help, 280, 260);
        Intent view = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.kidsapp.example/", view.getDataString());
        // Back finishes the page only after about 500 ms: still open at 400 ms, finishing by 600
        // ms.
        tap(help, 700, 45);
        Host.idleFor(400);
        assertFalse(help.isFinishing());
        Host.idleFor(200);
        assertTrue(help.isFinishing());
    }

    @Test
    public void songRowsOpenTheirAddressesAndBackFinishes() {
        Activity songs = open(NewActivity.class);
        String[] pages = {"143455", "143472", "143473", "143475"};
        for (int k = 0; k < 4; k++) {
            // The row ids are looked up by name at run time, accountbind_qinbao1 to
            // accountbind_qinbao4, matching pages[0] to pages[3].
            int id = songs.getResources().getIdentifier("accountbind_qinbao" + (k + 1), "id", songs.getPackageName());
            songs.findViewById(id).performClick();
            Intent view = Host.nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://app.kidsongs.example/mobile/erge/" + pages[k] + ".html", view.getDataString());
        }
        songs.findViewById(R.id.accountbind_back).performClick();
        assertTrue(songs.isFinishing());
    }

    @Test
    public void feedbackPageShowsItsFieldsAndBackFinishes() {
        Activity idea = open(IdeaActivity.class);
        assertNotNull(idea.findViewById(R.id.et_work));
        assertNotNull(idea.findViewById(R.id.et_email));
        assertNotNull(idea.findViewById(R.id.et_user));
        idea.findViewById(R.id.accountbind_back).performClick();
        assertTrue(idea.isFinishing());
    }
}
