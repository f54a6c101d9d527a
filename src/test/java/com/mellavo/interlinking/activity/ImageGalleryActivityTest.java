/*
 * Opens the full-screen gallery with three copies of the stub server's launch image and a start
 * index of 1. It checks that the pager and the indicator row each hold three entries, that the
 * pager starts on the second image, and that tapping a page finishes the activity.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.mellavo.interlinking.ProductsTestData;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** View product images full screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageGalleryActivityTest {

    @Test
    public void showsImagesFromIndexAndClosesOnTap() {
        String image = TestServer.get().getUrl() + "files/launch.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGalleryActivity.class);
        // The images travel as one comma-separated string; three copies make a pager count of 3
        // and three indicator children.
        intent.putExtra(ImageGalleryActivity.EXTRA_IMAGES, image + "," + image + "," + image);
        intent.putExtra(ImageGalleryActivity.EXTRA_INDEX, 1);
        ImageGalleryActivity activity = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.img_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.home_ads_add_pic)).getChildCount());

        // Runs before getChildAt(0) so the pager has a child view to tap.
        ProductsTestData.layout(pager);
        pager.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
