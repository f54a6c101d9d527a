/*
 * Edits every profile field on MineInfoActivity, then checks both the stub server's user row and
 * the UserInfo saved in preferences. The picture picker is pointed at a temporary folder through
 * the picker.dir system property, cleared in tearDown so later tests do not inherit it. The avatar
 * upload is seen in the server's upload table before saving; nick, birthday, sex and city are
 * checked after the save finishes the screen. Popups and dialogs are reached through Robolectric's
 * latest popup window and latest dialog.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit my profile (MineFragment layout_user_info -> MineInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest {
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("picker.dir");
    }

    private static PopupWindow latestPopup() {
        // Idles the main looper first, so a popup shown by a posted task exists before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void editsAvatarNickBirthdaySexAndCity() throws Exception {
        StubServer server = TestServer.get();
        Map<String, Object> user = TestServer.login();
        // A tiny face.png starting with the PNG signature bytes is the one picture in the picker
        // folder.
        Files.write(new File(pictures.getRoot(), "face.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        System.setProperty("picker.dir", pictures.getRoot().getPath());
        final MineInfoActivity activity = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        assertEquals(user.get("nick"), ((EditText) activity.findViewById(R.id.mine_nick_edit)).getText().toString());

        // avatar: pick from the album, uploaded at once
        int uploads = server.table("upload").size();
        TestServer.click(activity, R.id.mine_logo_update);
        latestPopup().getContentView().findViewById(R.id.item_popupwindows_photo).performClick();
        TestServer.waitFor(() -> server.table("upload").size() > uploads);
        final String avatar = (String) server.table("upload").get(uploads).get("url");

        ((EditText) activity.findViewById(R.id.mine_nick_edit)).setText("新昵称");

        TestServer.click(activity, R.id.mine_age_edit);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May and the field reads 1990-05-06.
        date.updateDate(1990, 4, 6);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        assertEquals("1990-05-06", ((TextView) activity.findViewById(R.id.mine_age_edit)).getText().toString());

        TestServer.click(activity, R.id.mine_sex_text);
        RecyclerView sexes = (RecyclerView) latestPopup().getContentView().findViewById(R.id.rv_list);
        // The third row of the sex list shows 女 and is saved as sex 2.
        sexes.getChildAt(2).performClick();
        assertEquals("女", ((TextView) activity.findViewById(R.id.mine_sex_text)).getText().toString());

        TestServer.click(activity, R.id.mine_city_edit);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), pick.getComponent().getClassName());
        // The city screen's result is delivered directly with both ids and names; the field shows
        // province, a space, then city.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("cityId", 401L)
                .putExtra("provinceId", 4L).putExtra("cityName", "杭州").putExtra("provinceName", "浙江省"));
        assertEquals("浙江省 杭州", ((TextView) activity.findViewById(R.id.mine_city_edit)).getText().toString());

        TestServer.click(activity, R.id.save_info);
        TestServer.waitFor(activity::isFinishing);

        assertEquals("已更新！", ShadowToast.getTextOfLatestToast());
        assertEquals("新昵称", user.get("nick"));
        assertEquals(avatar, user.get("image"));
        assertEquals("1990-05-06", user.get("birthday"));
        assertEquals(2L, user.get("sex"));
        assertEquals(401L, user.get("cityId"));
        assertEquals(4L, user.get("provinceId"));
        UserInfo stored = PreferenceUtil.readObject(activity, "userInfo");
        assertEquals("新昵称", stored.getNick());
        assertEquals(avatar, stored.getImage());
        // The saved profile carries the chosen city id as well as the new nick and avatar.
        assertTrue(stored.getCityId() == 401);
    }
}
