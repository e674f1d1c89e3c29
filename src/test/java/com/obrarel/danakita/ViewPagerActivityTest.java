/*
 * Checks the guide screen's last page: the pager holds three pages, and clicking the next button
 * on the third one starts MainActivity and finishes the guide.
 */
package com.obrarel.danakita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import danakita.kk1009.com.R;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {
    @Test
    public void lastPageOpensHomeAndClosesTheGuide() {
        ViewPagerActivity activity = Robolectric.setupActivity(ViewPagerActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping without a smooth scroll and then idling the main looper runs the queued work, so
        // the fragment at index 2 has a view before its button is looked up.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.contentFragments.get(2).getView().findViewById(R.id.next).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
