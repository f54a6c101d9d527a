/*
 * Drives SearchProductActivity under Robolectric. Each test builds the activity and types a query
 * into et_search. The search helper then fires the keyboard's search action. The test waits on
 * TestServer until either the result list or the latest toast shows the expected outcome. setUp
 * calls TestServer.get() before any activity is built.
 */
package com.mellavo.interlinking.activity;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mellavo.interlinking.ProductsTestData;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Search products by name (opened from the product center's search box). */
@RunWith(RobolectricTestRunner.class)
public class SearchProductActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    private static void search(SearchProductActivity activity, String text) {
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        box.setText(text);
        // Fires the search action on the box, as a user pressing the keyboard's search key would;
        // typing the text alone is not treated as the search here.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void findsGoodsByName() {
        SearchProductActivity activity = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        search(activity, "藕粉");
        // The wait ends only once the list has at least one row and one row shows the expected
        // name, so the absence check below runs against a filled list rather than an empty one.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() >= 1
                && ProductsTestData.withText(list, "杭州藕粉") != null);
        assertNull(ProductsTestData.withText(list, "手剥山核桃"));
    }

    @Test
    public void saysWhenNothingMatches() {
        SearchProductActivity activity = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        search(activity, "没有这种东西");
        // When nothing matches, the outcome is read from the latest toast, not from the list.
        TestServer.waitFor(() -> "暂时没有您搜索的相关内容".equals(Screens.latestToast()));
    }
}
