package com.drabedex.android.oversize;

import static com.drabedex.android.oversize.Host.drag;
import static com.drabedex.android.oversize.Host.open;
import static com.drabedex.android.oversize.Host.startedWithin;
import static com.drabedex.android.oversize.Host.tap;
import static org.junit.Assert.assertEquals;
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
public class NumbersGameTest {
    /** Baskets of the digits in the five slots: digit k (slot k) goes to the basket at this x. */
    private static final int[] BASKET_X = {70, 590, 460, 330, 200};

    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    private static int slotX(int k) {
        // Slots are 130 px apart in rows of five, tapped 30 px inside: slot 7 is at x 70 + 260 +
        // 30 = 360, y 230 + 30 = 260.
        return 70 + 130 * (k % 5) + 30;
    }

    private static int slotY(int k) {
        return (k < 5 ? 130 : 230) + 30;
    }

    @Test
    public void level0TapEveryDigit() {
        Activity a = open(MainNumActivity.class);
        for (int k = 0; k < 9; k++) {
            tap(a, slotX(k), slotY(k));
        }
        assertNull(startedWithin(2000));
        tap(a, slotX(9), slotY(9));
        tap(a, slotX(9), slotY(9)); // again before the page changes: it changes once
        assertEquals("[" + MainNum1Activity.class.getName() + "]", Host.allStartedWithin(1500).toString());
    }

    private static void round(Activity a) {
        for (int k = 0; k < 5; k++) {
            // One round drags the digits in slots 0 to 4, in order, from y 160 to their baskets at
            // y 260.
            drag(a, slotX(k), 160, BASKET_X[k] + 30, 260);
        }
    }

    @Test
    public void level1PutEachDigitInItsBasketInTwoRounds() {
        Activity a = open(MainNum1Activity.class);
        drag(a, slotX(0), 160, BASKET_X[1] + 30, 260); // digit 0 onto basket 1: back in its place, uncounted
        // Digit 1 onto basket 4 is also the wrong basket and is not counted.
        drag(a, slotX(1), 160, BASKET_X[4] + 30, 260);
        round(a);
        // One round of five does not end the level.
        assertNull(startedWithin(1500));
        tap(a, slotX(0), 160); // digit 5, tapped without a drag, stays in its place
        // The second round uses the same slot and basket positions; with only four of its digits
        // placed, the level stays open.
        for (int k = 0; k < 4; k++) {
            drag(a, slotX(k), 160, BASKET_X[k] + 30, 260);
        }
        assertNull(startedWithin(2000));
        drag(a, slotX(4), 160, BASKET_X[4] + 30, 260);
        tap(a, 400, 450); // a tap before the page changes: it changes once
        assertEquals("[" + MainNum2Activity.class.getName() + "]", Host.allStartedWithin(1500).toString());
    }

    @Test
    @Config(qualifiers = "w1600dp-h960dp-land-mdpi")
    public void level1DigitDroppedInItsBasketStaysThereOnALargerScreen() {
        Activity a = open(MainNum1Activity.class);
        android.view.View view = ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // The screen is twice as large, so every coordinate is doubled; the finger lets go at x =
        // 2 × (70 + 30) = 200.
        drag(a, 2 * slotX(0), 2 * 160, 2 * (BASKET_X[0] + 30), 2 * 260);
        int x = org.robolectric.util.ReflectionHelpers.getField(view, "product0PosX");
        assertTrue("dropped at " + x, x < 2 * (BASKET_X[0] + 30)); // left of the finger that let it go
    }

    @Test
    public void level2CountTheDuoji() {
        Activity a = open(MainNum2Activity.class);
        tap(a, slotX(0), 160); // 0 when four are shown: the level stays as it was
        // The right answers come in this order, with 0 last.
        for (int k : new int[] {4, 2, 3, 1}) {
            tap(a, slotX(k), 160);
        }
        assertNull(startedWithin(2000));
        tap(a, slotX(0), 160);
        assertEquals(MainNumActivity.class.getName(), startedWithin(1500));
    }

    @Test
    public void level3FindTheDigitWithoutAPair() {
        Activity a = open(MainNum3Activity.class);
        // Slot 3 is tapped once here; its second tap, below, is the one that ends the level.
        for (int k : new int[] {0, 2, 4, 1, 3, 0, 2, 4, 1}) {
            tap(a, slotX(k), 160);
        }
        assertNull(startedWithin(2000));
        tap(a, slotX(3), 160);
        assertEquals(MainNum4Activity.class.getName(), startedWithin(2000));
    }

    @Test
    public void level4FindTheDigit() {
        Activity a = open(MainNum4Activity.class);
        // Every slot but 6, so that only the tap on slot 6 below ends the level.
        for (int k : new int[] {0, 4, 7, 5, 3, 8, 9, 2, 1}) {
            tap(a, slotX(k), slotY(k));
        }
        assertNull(startedWithin(2000));
        tap(a, slotX(6), slotY(6));
        assertEquals(MainNumActivity.class.getName(), startedWithin(2000));
    }
}
