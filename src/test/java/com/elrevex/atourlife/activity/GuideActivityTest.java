/*
 * Sets the guide's ViewPager page directly and reads the card's visibility after each change. It
 * then clicks the button and idles the main looper before checking which activity was started.
 */
package com.elrevex.atourlife.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elrevex.atourlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide's button shows on its last page and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void lastPageShowsTheButtonThatOpensMain() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        View card = guide.findViewById(R.id.card_view);
        // Three pages means index 2 is the last; if the page count changes, the indices used below
        // must follow it.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, card.getVisibility());

        pager.setCurrentItem(1);
        assertEquals(View.GONE, card.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, card.getVisibility());

        guide.findViewById(R.id.bt).performClick();
        // Idles the main looper so work posted by the click runs before the started intent and the
        // finishing state are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
