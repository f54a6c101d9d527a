/*
 * Tests AddCertificateActivity against the stub server: a first application, an edit of a refused
 * record, and the order of the form's checks. setUp logs a new account in and calls
 * CertifiedTestData.openService for it; each test then opens the activity through open(). Helpers
 * fill fields, upload ID photos through the photo popup, choose a type from a popup list and
 * submit. Each result is read from the latest toast and from the server's certified table.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellavo.interlinking.CertifiedTestData;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.entity.CertifiedDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stubserver.Certified;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Apply for or edit a certification (CertificateManagerFragment opens AddCertificateActivity). */
@RunWith(RobolectricTestRunner.class)
public class AddCertificateActivityTest {
    private StubServer server;
    private Map<String, Object> user;

    @Before
    public void setUp() {
        server = TestServer.get();
        // Each test gets a new account, so lookups by userId see only this test's records.
        user = TestServer.login();
        CertifiedTestData.openService(user);
    }

    private AddCertificateActivity open(CertifiedDetail detail) {
        // As CertificateManagerFragment.add() opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCertificateActivity.class)
                .putExtra("extra_certificate", detail);
        // served lists every path answered so far; counting from its current size makes the wait
        // match only this activity's own type-list request, not an earlier one.
        int before = server.served.size();
        AddCertificateActivity activity = Robolectric.buildActivity(AddCertificateActivity.class, intent).setup().get();
        TestServer.waitFor(() -> server.served.subList(before, server.served.size()).contains("api/CertifiedMicroBusiness_typeList"));
        return activity;
    }

    private static void text(AddCertificateActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void submit(AddCertificateActivity activity) {
        TestServer.click(activity.findViewById(R.id.tv_right));
        ShadowLooper.idleMainLooper();
    }

    /** Picks one picture for an ID photo through the photo popup; it uploads at once. */
    private void pickIdPhoto(AddCertificateActivity activity, int id) {
        // The wait below needs exactly one new upload row, so each pick must upload once.
        int uploads = server.table("upload").size();
        // Puts one copy of the launch image in a temporary picker folder, which the picker hands
        // back.
        Screens.pictureToPick();
        TestServer.click(activity.findViewById(id));
        TestServer.click(Screens.latestPopup().getContentView().findViewById(R.id.item_popupwindows_photo));
        TestServer.waitFor(() -> server.table("upload").size() == uploads + 1);
    }

    private static void pickType(AddCertificateActivity activity, int position) {
        TestServer.click(activity.findViewById(R.id.tv_type));
        RecyclerView types = (RecyclerView) Screens.latestPopup().getContentView().findViewById(R.id.rv_list);
        // The popup list fills from the server; position 1 needs at least 2 rows before its row
        // can be clicked.
        TestServer.waitFor(() -> types.getAdapter().getItemCount() > position);
        Screens.clickRow(types, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void appliesWithIdAndCertificatePhotosForReview() {
        AddCertificateActivity activity = open(null);
        text(activity, R.id.et_certificate_name, "小美的护肤店");
        text(activity, R.id.et_certificate_content, "十年护肤经验");
        text(activity, R.id.et_real_name, "王小美");
        text(activity, R.id.et_id_num, "110101199003071233");
        pickIdPhoto(activity, R.id.iv_id_hand);
        pickIdPhoto(activity, R.id.iv_id_front);
        pickIdPhoto(activity, R.id.iv_id_reverse);
        final RecyclerView images = (RecyclerView) activity.findViewById(R.id.tv_certificate_images);
        Screens.addPicture(images);
        // After the one pick the grid holds two items.
        TestServer.waitFor(() -> images.getAdapter().getItemCount() == 2);
        pickType(activity, 1);
        assertEquals("美妆护肤", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());

        submit(activity);
        TestServer.waitFor(activity::isFinishing);

        assertEquals("提交成功", Screens.latestToast());
        Map<String, Object> record = server.findOne("certified", "userId", user.get("id"));
        assertEquals("小美的护肤店", record.get("certifiedName"));
        assertEquals("王小美", record.get("realName"));
        // The list's second row, shown as 美妆护肤, is saved as type 2.
        assertEquals(2L, record.get("type"));
        // A new application starts unreviewed, with isChecked 0.
        assertEquals(0, record.get("isChecked"));
        // Photos are saved as URLs under the server's files path, where the uploads landed.
        assertTrue(((String) record.get("personalImage")).startsWith(server.getUrl() + "files/"));
        assertTrue(((String) record.get("certifiedImage")).startsWith(server.getUrl() + "files/"));
    }

    @Test
    public void editsRefusedCertificationWhichWaitsForReviewAgain() {
        // Creates a type 1 record, then refuses it with a note, giving the refused state that the
        // edit starts from.
        Map<String, Object> record = CertifiedTestData.apply(user, "旧名字", 1);
        Certified.review(server, (Long) record.get("id"), false, "照片不清晰");
        // The record as the app's lookup returns it; the Gson round trip turns that map into the
        // CertifiedDetail extra open() passes.
        Map<?, ?> mine = (Map<?, ?>) CertifiedTestData.call(user, "api/CertifiedMicroBusiness_getRecordByUserId", "").get("data");
        Gson gson = new Gson();
        AddCertificateActivity activity = open(gson.fromJson(gson.toJson(mine), CertifiedDetail.class));
        assertEquals("旧名字", ((EditText) activity.findViewById(R.id.et_certificate_name)).getText().toString());
        // The type label fills only once the type list arrives, so the test waits for the label of
        // type 1.
        TestServer.waitFor(() -> "服装鞋包".equals(((TextView) activity.findViewById(R.id.tv_type)).getText().toString()));
        text(activity, R.id.et_certificate_name, "新名字");

        submit(activity);
        TestServer.waitFor(activity::isFinishing);

        assertEquals("修改成功", Screens.latestToast());
        assertEquals("新名字", record.get("certifiedName"));
        // Saving an edit sends the record back to review and clears the refusal note, while the
        // untouched images keep their names from apply.
        assertEquals(0, record.get("isChecked"));
        assertEquals("", record.get("mark"));
        assertEquals("c1.jpg,c2.jpg", record.get("certifiedImage"));
    }

    @Test
    public void checksEveryFieldInOrder() {
        AddCertificateActivity activity = open(null);
        submit(activity);
        assertEquals("请填写认证名称", Screens.latestToast());
        text(activity, R.id.et_certificate_name, "小店");
        submit(activity);
        assertEquals("请填写真实姓名", Screens.latestToast());
        text(activity, R.id.et_real_name, "李四");
        submit(activity);
        assertEquals("请填写身份证号", Screens.latestToast());
        text(activity, R.id.et_id_num, "110101199003071234");
        submit(activity);
        // This number and the one below differ only in their last digit, so the format check
        // covers that final digit.
        assertEquals("请填写正确的身份证号", Screens.latestToast());
        text(activity, R.id.et_id_num, "110101199003071233");
        submit(activity);
        assertEquals("请上传手持身份证照片", Screens.latestToast());
        pickIdPhoto(activity, R.id.iv_id_hand);
        submit(activity);
        assertEquals("请上传身份证正面照片", Screens.latestToast());
        pickIdPhoto(activity, R.id.iv_id_front);
        submit(activity);
        assertEquals("请上传身份证反面照片", Screens.latestToast());
        pickIdPhoto(activity, R.id.iv_id_reverse);
        submit(activity);
        assertEquals("请上传至少一张认证照片", Screens.latestToast());
        final RecyclerView images = (RecyclerView) activity.findViewById(R.id.tv_certificate_images);
        Screens.addPicture(images);
        TestServer.waitFor(() -> images.getAdapter().getItemCount() == 2);
        submit(activity);
        assertEquals("请选择分类", Screens.latestToast());
        // No record exists, so no failed submit reached the server.
        assertEquals(null, server.findOne("certified", "userId", user.get("id")));
    }
}
