/*
 * Tests SearchActivity opened from the main screen's search button: submitting a keyword from the
 * keyboard lists matching posts, and tapping one opens its detail page. open() starts MainActivity
 * through Screens and builds SearchActivity from the intent the button started. search() types
 * into the box and fires the IME search action the way a keyboard would.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mellavo.interlinking.MainActivity;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.YmPost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search posts from the 头条 tab's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static SearchActivity open() {
        // Called for its setup of the stub server before MainActivity starts; the return value is
        // not used.
        TestServer.get();
        MainActivity main = Screens.startMain();
        TestServer.click(main, R.id.btn_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static void search(SearchActivity activity, String keyWord) {
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        box.setText(keyWord);
        // Sends IME_ACTION_SEARCH straight to the box, which runs the editor action listener as
        // the keyboard search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void findsPostByKeywordAndOpensIt() {
        SearchActivity activity = open();
        search(activity, "直播");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // Waits for both data and a laid-out first row, since the adapter can report items before
        // row 0 has a view to read.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() >= 1 && Screens.row(list, 0) != null);
        assertEquals("直播带货入门指南", ((TextView) Screens.row(list, 0).findViewById(R.id.tv_post_title)).getText().toString());

        Screens.clickRow(list, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(YmPostDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page receives the chosen post as the serializable extra_post; id 704 is the
        // post expected to match 直播.
        assertEquals(704L, (long) ((YmPost) detail.getSerializableExtra("extra_post")).getId());
    }

    @Test
    public void saysSoWhenNothingMatches() {
        SearchActivity activity = open();
        search(activity, "没有这样的文章");
        // With no matches the screen reports it through a toast instead of listing rows.
        TestServer.waitFor(() -> "暂时没有您搜索的相关内容".equals(Screens.latestToast()));
    }
}
