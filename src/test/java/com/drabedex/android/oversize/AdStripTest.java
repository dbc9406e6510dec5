package com.drabedex.android.oversize;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.adsmogo.adview.AdsMogoLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AdStripTest {
    @Before
    public void setUp() throws Exception {
        Host.setUp();
    }

    /**
     * The banner is the first child of the content's second child; the content's first child is
     * the game view, which Host.touch sends touches to.
     */
    private static View banner(MainNum2Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void gameScreenShowsTheBannerAndRenewsItUntilPaused() {
        ActivityController<MainNum2Activity> c = Robolectric.buildActivity(MainNum2Activity.class).setup();
        View first = banner(c.get());
        assertTrue(first instanceof AdsMogoLayout);
        // Twenty seconds of main-looper time is enough for the strip to put in a new banner view
        // while the screen is resumed.
        Host.idleFor(20000);
        View second = banner(c.get());
        assertNotSame(first, second);
        c.pause();
        Host.idleFor(20000);
        // Once paused, the same twenty seconds leave the banner as it was.
        assertSame(second, banner(c.get()));
        c.stop().destroy();
        AdsMogo.closeAdsMogoInit(); // again, with nothing set up
    }
}
