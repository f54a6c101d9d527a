/*
 * Opens the city picker, narrows its list by typing a filter, and picks the single match. It then
 * checks the city and province names and ids the picker returns as its result.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick a city (started for result 20001 by MineInfoActivity and others). */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

    @Test
    public void filtersAndReturnsThePickedCity() {
        CityActivity activity = Robolectric.buildActivity(CityActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.country_lvcountry);
        int all = list.getAdapter().getCount();

        ((EditText) activity.findViewById(R.id.filter_edit)).setText("hang");
        // The list updates through the main looper, so the looper is idled before the rows are
        // counted.
        ShadowLooper.idleMainLooper();
        // the hot-city header stays first; the filter leaves only Hangzhou below it
        assertEquals(2, list.getAdapter().getCount());
        // More than two rows before filtering shows that the count of 2 comes from the filter.
        assertTrue(all > 2);
        assertEquals("杭州", ((City) list.getAdapter().getItem(1)).getShortCityName());

        // Position 1 is the Hangzhou row under the header. The click finishes the picker with
        // RESULT_OK, carrying the city id 401 and province id 4 with their names.
        list.performItemClick(null, 1, 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("杭州", result.getStringExtra("cityName"));
        assertEquals(401L, result.getLongExtra("cityId", 0));
        assertEquals("浙江省", result.getStringExtra("provinceName"));
        assertEquals(4L, result.getLongExtra("provinceId", 0));
    }
}
