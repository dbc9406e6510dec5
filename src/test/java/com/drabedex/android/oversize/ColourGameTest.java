package com.drabedex.android.oversize;

import static com.drabedex.android.oversize.Host.drag;
import static com.drabedex.android.oversize.Host.open;
import static com.drabedex.android.oversize.Host.startedWithin;
import static com.drabedex.android.oversize.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ColourGameTest {
    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void level0TapEverySwatch() {
        Activity a = open(MainColorActivity.class);
        // Swatches lie 100 px apart along y = 170, from x = 70: swatch 5 is at 570, and swatch 6
        // at 670 is the one that ends the level.
        for (int k = 0; k < 6; k++) {
            tap(a, 70 + 100 * k, 170);
        }
        // startedWithin drains the started queue, so only starts from the next taps are counted
        // afterwards.
        assertNull(startedWithin(2000));
        tap(a, 70 + 100 * 6, 170);
        tap(a, 70 + 100 * 6, 170); // again before the page changes: it changes once
        assertEquals("[" + MainColor1Activity.class.getName() + "]", Host.allStartedWithin(2000).toString());
    }

    @Test
    public void level1NameTheBoardsColour() {
        Activity a = open(MainColor1Activity.class);
        tap(a, 250, 120); // orange while the board shows red: the level stays as it was
        for (int[] p : new int[][] {{50, 100}, {410, 100}, {230, 300}, {230, 100}, {360, 200}}) {
            // Each pair is a piece's position; 20 is added in x and y before tapping it.
            tap(a, p[0] + 20, p[1] + 20);
        }
        assertNull(startedWithin(2000));
        tap(a, 100 + 20, 200 + 20);
        tap(a, 100 + 20, 200 + 20); // again before the page changes: it changes once
        assertEquals("[" + MainColor2Activity.class.getName() + "]", Host.allStartedWithin(1500).toString());
    }

    @Test
    public void level2DragTheNamedColourOntoTheBoard() {
        Activity a = open(MainColor2Activity.class);
        int[][] order = {{170, 200}, {50, 100}, {410, 100}, {290, 200}, {290, 100}, {50, 200}, {170, 100}};
        for (int[] p : order) {
            // Before each drop nothing has started; only the last colour in the order ends the
            // level.
            assertNull(startedWithin(0));
            drag(a, p[0] + 20, p[1] + 20, 640, 160);
            // Two seconds of looper time between drops, so each drop is handled before the next
            // drag.
            Host.idleFor(2000);
        }
        // The last level of the drag game leads back to the first colour level.
        assertEquals(MainColorActivity.class.getName(), startedWithin(2000));
    }

    @Test
    public void level3FindTheFruits() {
        Activity a = open(MainColor3Activity.class);
        tap(a, 80, 160);
        tap(a, 570, 180);
        assertNull(startedWithin(2000));
        tap(a, 280, 170);
        assertEquals(MainColor4Activity.class.getName(), startedWithin(2000));
    }

    @Test
    public void level4NameTheFruitsColour() {
        Activity a = open(MainColor4Activity.class);
        tap(a, 330, 160);
        tap(a, 450, 300);
        assertNull(startedWithin(2000));
        tap(a, 550, 160);
        assertEquals(MainColorActivity.class.getName(), startedWithin(2000));
    }

    @Test
    public void arrowsPageThroughTheChainAndWrap() {
        Activity first = open(MainColorActivity.class);
        // Reset so that this arrow tap is not refused by the 500 ms guard measured from an earlier
        // tap.
        MyApplication.clickTime = 0;
        // The left arrow on the first page wraps to the last page and finishes the current one.
        tap(first, 50, 350);
        assertEquals(MainColor4Activity.class.getName(), startedWithin(0));
        assertTrue(first.isFinishing());

        Activity last = open(MainColor4Activity.class);
        MyApplication.clickTime = 0;
        tap(last, 730, 350);
        assertEquals(MainColorActivity.class.getName(), startedWithin(0));

        Activity middle = open(MainColor2Activity.class);
        MyApplication.clickTime = 0;
        tap(middle, 730, 350);
        assertEquals(MainColor3Activity.class.getName(), startedWithin(0));
        // clickTime is not reset here, so the arrow of the new screen falls within 500 ms and is
        // refused.
        tap(open(MainColor3Activity.class), 50, 350); // within 500 ms of the last arrow
        assertNull(startedWithin(0));
    }

    @Test
    public void backFinishesAfterHalfASecond() {
        Activity a = open(MainColor3Activity.class);
        // Back finishes the page only after about 500 ms: it is still open at 400 ms and finishing
        // by 600 ms.
        tap(a, 700, 45);
        Host.idleFor(400);
        assertFalse(a.isFinishing());
        Host.idleFor(200);
        assertTrue(a.isFinishing());
    }
}
