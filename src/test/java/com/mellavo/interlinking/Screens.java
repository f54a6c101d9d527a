package com.mellavo.interlinking;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Small helpers for driving screens: rows of lists, popups, toasts, the device picture picker. */
public final class Screens {

    /**
     * Starts the main screen as a newly started app would, with new tab fragments.
     */
    public static MainActivity startMain() {
        TestServer.freshTabs();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lays the list out and clicks its row at the adapter position. */
    public static View clickRow(RecyclerView list, int position) {
        View row = row(list, position);
        row.performClick();
        return row;
    }

    public static void longClickRow(RecyclerView list, int position) {
        row(list, position).performLongClick();
    }

    /** Lays the list out and returns its row at the adapter position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The list (rv_list) of the fragment page a pager shows; null until the page has its view. */
    public static RecyclerView pageList(ViewPager pager) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.rv_list);
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Submits the phone form's fields one by one: each step shows its check's message. */
    public static void checkPasswordForm(Activity activity) {
        String[][] steps = {
                {"", "", "", "", "请填写图片验证码"},
                {"1234", "", "", "", "请填写验证码"},
                {"1234", "12345", "", "", "验证码为6位数字，请填写完整"},
                {"1234", "123456", "", "", "请填写密码"},
                {"1234", "123456", "12345", "", "密码不能少于6位"},
                {"1234", "123456", "654321", "", "请确认密码"},
                {"1234", "123456", "654321", "654322", "两次密码不一致"},
        };
        for (String[] step : steps) {
            type(activity, R.id.et_image_captcha, step[0]);
            type(activity, R.id.et_captcha, step[1]);
            type(activity, R.id.et_password, step[2]);
            type(activity, R.id.et_submit_password, step[3]);
            TestServer.click(activity, R.id.btn_login);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Makes the device's picture picker hand back one picture (a copy of the launch image). */
    public static void pictureToPick() {
        try {
            File dir = Files.createTempDirectory("picker").toFile();
            try (InputStream in = StubServer.class.getResourceAsStream("seed/launch.png")) {
                Files.copy(in, new File(dir, "photo.png").toPath());
            }
            System.setProperty("picker.dir", dir.getAbsolutePath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks a picture through the add tile of an image grid and the photo popup. */
    public static void addPicture(RecyclerView images) {
        pictureToPick();
        clickRow(images, images.getAdapter().getItemCount() - 1);
        latestPopup().getContentView().findViewById(R.id.item_popupwindows_photo).performClick();
    }
}
