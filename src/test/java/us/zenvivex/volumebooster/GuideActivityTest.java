/*
 * Checks that the guide pager holds three pages and that only its rightmost page shows the button.
 * That button must open the boost screen. The test moves to the middle page so that all three
 * pages are built, then identifies pages by their layout position rather than by child order.
 */
package us.zenvivex.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void lastOfThreePagesOpensBoost() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());

        // The indicator moves the pager only once it is bound to it; page 1 keeps all three pages built.
        ((CirclePageIndicator) guide.findViewById(R.id.indicator)).setCurrentItem(1);
        // Idling lets the page change and layout settle before the pager is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getChildCount());

        View last = null;
        View shownButton = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Child order need not match page order, so the last page is found as the child laid
            // out furthest to the right.
            if (last == null || page.getLeft() > last.getLeft()) {
                last = page;
            }
            View button = page.findViewById(R.id.imageButton);
            if (button.getVisibility() == View.VISIBLE) {
                // A failure here means a second page is also showing its button.
                assertEquals(null, shownButton);
                shownButton = button;
            }
        }
        // The single visible button must belong to that rightmost page.
        assertEquals(last.findViewById(R.id.imageButton), shownButton);

        shownButton.performClick();
        assertEquals(BoostActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
