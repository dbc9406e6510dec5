package com.drabedex.android.oversize;

import static com.drabedex.android.oversize.Host.open;
import static com.drabedex.android.oversize.Host.startedWithin;
import static com.drabedex.android.oversize.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The fixed 800x480 landscape screen at mdpi makes one dp one pixel, so every tap coordinate below
 * is a screen pixel on that layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SizeGameTest {
    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    @Test
    public void level0BiggestThenSmallestCloud() {
        Activity a = open(MainNewActivity.class);
        tap(a, 570, 170); // the small cloud when the biggest is asked for: the level stays as it was
        tap(a, 180, 170);
        // A wrong tap or an unfinished answer must start nothing for two seconds. Only the second
        // tap on the same point moves on to the next level.
        assertNull(startedWithin(2000));
        tap(a, 180, 170);
        assertEquals(MainNew1Activity.class.getName(), startedWithin(1500));
    }

    @Test
    public void level0CloudsStopSwayingOnceThePageHasClosed() throws Exception {
        Activity a = open(MainNewActivity.class);
        android.view.View view = ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        a.finish();
        Thread.sleep(3300); // the sway under way comes back to its start
        // The position is read twice, 400 ms apart. Equal values show that the sway ended with
        // finish().
        int x = org.robolectric.util.ReflectionHelpers.getField(view, "product1PosX");
        Thread.sleep(400);
        assertEquals(x, (int) org.robolectric.util.ReflectionHelpers.getField(view, "product1PosX"));
    }

    @Test
    public void level1FindTheObjectWithThisShape() {
        Activity a = open(MainNew1Activity.class);
        // These four shapes are the wrong ones. Each tap lands 30 px to the right of the listed x.
        for (int x : new int[] {640, 215, 75, 500}) {
            tap(a, x + 30, 165);
        }
        assertNull(startedWithin(2000));
        tap(a, 360 + 30, 165);
        assertEquals(MainNew2Activity.class.getName(), startedWithin(1500));
    }

    @Test
    public void level2WhichPictureTheBlocksMake() {
        Activity a = open(MainNew2Activity.class);
        tap(a, 585, 335);
        tap(a, 385, 335);
        assertNull(startedWithin(2000));
        tap(a, 170, 345);
        // Finishing level 2 goes back to the first level, as finishing level 4 does.
        assertEquals(MainNewActivity.class.getName(), startedWithin(1500));
    }

    @Test
    public void level3SmallestAndLargestApple() {
        Activity a = open(MainNew3Activity.class);
        tap(a, 80, 200);
        tap(a, 470, 200);
        tap(a, 220, 160);
        assertNull(startedWithin(2000));
        tap(a, 570, 160);
        assertEquals(MainNew4Activity.class.getName(), startedWithin(2000));
    }

    @Test
    public void level4OrderTheFruitsBySize() {
        Activity a = open(MainNew4Activity.class);
        tap(a, 650, 200);
        tap(a, 80, 190);
        tap(a, 260, 160);
        assertNull(startedWithin(2000));
        tap(a, 470, 160);
        assertEquals(MainNewActivity.class.getName(), startedWithin(2000));
    }
}
