/*
 * Opens the photo viewer the way the errand detail screen does: it taps the second of order 1010's
 * two photos and reuses the started intent. It then checks the 1-based position counter and
 * paging, and that tapping a photo or pressing back closes the viewer.
 */
package com.dorronor.waimaistaff.activity;

import static com.dorronor.waimaistaff.activity.RunOrderDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.dorronor.waimaistaff.AppTest;
import com.dorronor.waimaistaff.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LookImageActivityTest extends AppTest {

    /** Taps the second photo of errand 1010 (two photos) and returns the viewer it starts. */
    private static Intent tapSecondPhoto() throws Exception {
        RunOrderDetailActivity d = RunOrderDetailActivityTest.open("1010", 2);
        GridView pics = d.findViewById(R.id.pics);
        // getView builds the cell for position 1, and performItemClick reports position 1 and id
        // 1, as a real tap on that cell would.
        pics.performItemClick(pics.getAdapter().getView(1, null, pics), 1, 1);
        return shadowOf(d).getNextStartedActivity();
    }

    @Test
    public void swipesBetweenPhotosAndClosesOnTap() throws Exception {
        Intent it = tapSecondPhoto();
        LookImageActivity a = Robolectric.buildActivity(LookImageActivity.class, it).setup().get();
        View root = a.getWindow().getDecorView();
        // The counter is 1-based: the second photo reads "2" of "2".
        assertEquals("2", text(root, R.id.current_img));
        assertEquals("2", text(root, R.id.img_count));
        ViewPager pager = a.findViewById(R.id.look_img_pager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals("1", text(root, R.id.current_img));
        pager.findViewById(R.id.img).performClick();
        assertTrue(a.isFinishing());

        // A second instance is built from the same intent because the first has already finished.
        ActivityController<LookImageActivity> again = Robolectric.buildActivity(LookImageActivity.class, it).setup();
        again.get().onBackPressed();
        assertTrue(again.get().isFinishing());
    }
}
