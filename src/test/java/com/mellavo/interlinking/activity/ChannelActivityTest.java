/*
 * Seeds the local theme store from the stub server's theme table, then opens the channel editor.
 * It removes one channel by long press and picks another by tap. It then checks the screen's two
 * lists, the activity result and the selection the DAO keeps.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.db.YmThemeDao;
import com.mellavo.interlinking.entity.YmTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** NewsFrament's channel button opens ChannelActivity for result 1001. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    @Test
    public void removesAChannelAndOpensAnother() {
        StubServer server = TestServer.get();
        // The themes as NewsFrament keeps them after loading the server's list.
        Gson gson = new Gson();
        // The server rows are written to JSON and read back. The TypeToken carries the
        // List<YmTheme> element type, which Gson needs to build YmTheme objects rather than maps.
        List<YmTheme> themes = gson.fromJson(gson.toJson(server.table("theme")), new TypeToken<List<YmTheme>>() {
        }.getType());
        YmThemeDao dao = new YmThemeDao(RealmDBManager.getRealm());
        dao.saveYmTheme(themes);

        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        RecyclerView mine = (RecyclerView) activity.findViewById(R.id.rv_my_channel);
        RecyclerView more = (RecyclerView) activity.findViewById(R.id.rv_more_channel);
        // Five themes are shown as mine at the start. A long press on row 3 takes one away,
        // leaving 4 mine and putting 1 under more.
        assertEquals(5, mine.getAdapter().getItemCount());

        Screens.longClickRow(mine, 3);
        assertEquals(4, mine.getAdapter().getItemCount());
        assertEquals(1, more.getAdapter().getItemCount());
        // Tapping row 1 of the shortened list sets the editor's result. The checks below read
        // RESULT_OK, a select_position of 1 and the four names the DAO now holds as selected.
        Screens.clickRow(mine, 1);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("select_position", -1));
        List<String> names = new ArrayList<>();
        for (YmTheme theme : dao.getSelectThemeList()) {
            names.add(theme.getName());
        }
        assertEquals("[微商动态, 营销干货, 创业故事, 产品推荐]", names.toString());
        // Back to every channel shown, for the other tests.
        dao.saveSelectThemeList(new ArrayList<YmTheme>());
    }
}
