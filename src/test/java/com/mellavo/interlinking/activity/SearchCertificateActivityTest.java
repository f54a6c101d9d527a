/*
 * Tests SearchCertificateActivity: a keyword submitted from the search box lists certified
 * merchants whose name matches, and tapping a row opens CertificateDetailActivity with that
 * merchant's id. setUp logs in and creates the screen. Each test adds its own merchants through
 * CertifiedTestData before searching, so the result depends on those rows. search() fires the
 * keyboard's search action.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mellavo.interlinking.CertifiedTestData;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.adapter.CertificateAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search certified merchants (CertificateListActivity et_search opens SearchCertificateActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchCertificateActivityTest {
    private StubServer server;
    private SearchCertificateActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        // Logs in before the screen is created.
        TestServer.login();
        activity = Robolectric.buildActivity(SearchCertificateActivity.class).setup().get();
    }

    private void search(String text) {
        EditText box = (EditText) activity.findViewById(R.id.et_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void findsMerchantsByNameAndOpensOne() {
        // Two merchants with the 搜索- prefix, of which only the first contains 茶叶, so a correct
        // name filter returns exactly one.
        Map<String, Object> found = CertifiedTestData.merchant("搜索-茶叶专营", 4);
        CertifiedTestData.merchant("搜索-童装", 3);
        search("茶叶");
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.rv_list);
        CertificateAdapter adapter = (CertificateAdapter) rows.getAdapter();
        // Search results arrive asynchronously; the adapter's data being non-empty marks that they
        // were applied.
        TestServer.waitFor(() -> !adapter.getData().isEmpty());
        // Exactly one result shows the 童装 merchant was filtered out.
        assertEquals(1, adapter.getData().size());
        assertEquals("搜索-茶叶专营", adapter.getData().get(0).getCertifiedName());

        Screens.clickRow(rows, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CertificateDetailActivity.class.getName(), detail.getComponent().getClassName());
        // extra_id carries the merchant id; getLongExtra returns 0 when the extra is absent, which
        // would fail this comparison.
        assertEquals(found.get("id"), detail.getLongExtra("extra_id", 0));
    }

    @Test
    public void saysWhenNothingMatches() {
        search("没有这样的店");
        // An empty result is reported by toast; the test waits because it follows the asynchronous
        // search.
        TestServer.waitFor(() -> "暂时没有您搜索的相关内容".equals(Screens.latestToast()));
    }
}
