/*
 * Walks the three intro pages with the arrow button and checks that only the last page's image
 * leads on to the menu. Each arrow tap moves the pager one page, and the arrow hides itself on the
 * last page; tapping the image there starts MainActivity and finishes the intro. Opening the intro
 * alone already records it as seen.
 */
package com.evvalor.metoo;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evvalor.metoo.activity.IntroActivity;
import com.evvalor.metoo.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The intro pages. */
public class IntroTest extends AppTestCase {

    @Test
    public void arrowPagesToTheLastPageWhichLeadsToTheMenu() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.vpIntro);
        View arrow = intro.findViewById(R.id.btnArrow);
        assertTrue(data().getIntro());
        assertEquals(3, pager.getAdapter().getCount());

        arrow.performClick();
        // Half a second of main-looper time lets the page change settle before the pager is read.
        idleMain(500);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, arrow.getVisibility());

        // A page before the last leads nowhere when tapped.
        Fragment second = intro.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpIntro + ":1");
        // An image tap on a page before the last starts nothing, so the start queue stays empty.
        second.getView().findViewById(R.id.image).performClick();
        assertNull(shadowOf(intro).getNextStartedActivity());

        arrow.performClick();
        idleMain(500);
        assertEquals(2, pager.getCurrentItem());
        // The arrow disappears on the last page, yet the intro stays open until that page's image
        // is tapped.
        assertEquals(View.GONE, arrow.getVisibility());
        assertFalse(intro.isFinishing());

        // A FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
        // position 2 finds the last page.
        Fragment last = intro.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpIntro + ":2");
        last.getView().findViewById(R.id.image).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // The intro finishes once it hands over to the menu.
        assertTrue(intro.isFinishing());
    }
}
