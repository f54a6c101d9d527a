/*
 * Starts the plaza sub-list screen with parentId 1, as the plaza does, and waits for its three
 * entries. It then checks their names and descriptions. Tapping an entry opens WebActivityWithJs
 * with that entry's address and title, and the recommend button opens WantRecommendActivity.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mellavo.interlinking.Listings;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Browse a plaza sub-list and open its pages. */
@RunWith(RobolectricTestRunner.class)
public class NecessaryActivityTest {

    @Test
    public void subListShowsEntriesAndOpensTheirPages() {
        TestServer.get();
        // As PlazaFragment starts it for the entry with id 1.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NecessaryActivity.class).putExtra("parentId", 1L);
        NecessaryActivity activity = Robolectric.buildActivity(NecessaryActivity.class, start).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // Entries load asynchronously. The server holds three under parent 1, so a count of 3
        // means loading is complete.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Lays out the rows so getChildAt can read the first and second entry views.
        Listings.laidOut(list);
        assertEquals("微信", ((TextView) list.getChildAt(0).findViewById(R.id.necessary_name)).getText().toString());
        assertEquals("查快递单号的物流进度", ((TextView) list.getChildAt(1).findViewById(R.id.necessary_desc)).getText().toString());

        // The second entry is tapped, so the extras checked are its page address under webUrl and
        // its title under webTitle.
        Listings.click(list.getChildAt(1));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivityWithJs.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.kuaidi100.com/", page.getStringExtra("webUrl"));
        assertEquals("快递查询", page.getStringExtra("webTitle"));

        Listings.click(activity.findViewById(R.id.btn_recommend));
        assertEquals(WantRecommendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
