/*
 * Logs in a user with the certified service open, applies for certification, and opens the
 * certificate screen once its qualification data request has been served. One test approves the
 * application first. It checks the shown fields and the saved picture upload, then checks that
 * sharing adds no second upload. The other leaves the application unreviewed and checks the toasts
 * that save and share give.
 */
package com.mellavo.interlinking.activity;

import android.widget.TextView;

import com.mellavo.interlinking.CertifiedTestData;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.Screens;
import com.mellavo.interlinking.TestMoney;
import com.mellavo.interlinking.TestServer;
import com.mellavo.interlinking.windows.SharePopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Certified;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Generate and share my certificate image (CertificateManagerFragment layout_certificate_img). */
@RunWith(RobolectricTestRunner.class)
public class CreateCertificateActivityTest {
    private StubServer server;
    private Map<String, Object> user;
    private CreateCertificateActivity activity;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = TestServer.login();
        CertifiedTestData.openService(user);
    }

    private void open() {
        // The served list's size before opening marks where to look, so only a
        // getQualificationData request made by this opening satisfies the wait.
        int before = server.served.size();
        activity = Robolectric.buildActivity(CreateCertificateActivity.class).setup().get();
        TestServer.waitFor(() -> server.served.subList(before, server.served.size()).contains("api/CertifiedMicroBusiness_getQualificationData"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void savesTheCertificatePictureOnceThenSharesIt() {
        Map<String, Object> record = CertifiedTestData.apply(user, "阿花的小铺", 1);
        // The application is for 阿花的小铺. Approving it through Certified.review gives the server a
        // qualification record for the screen to load.
        Certified.review(server, (Long) record.get("id"), true, null);
        open();
        TestServer.waitFor(() -> "阿花的小铺".equals(text(R.id.tv_certificate_name)));
        // The number line prefixes the record's num with 证书编号：. The name, real name and year shown
        // all come from the approved data.
        assertEquals("证书编号：" + record.get("num"), text(R.id.tv_certificate_num));
        assertEquals("张三", text(R.id.tv_real_name));
        assertEquals("第1年", text(R.id.tv_total_time));

        Map<String, Object> certificate = server.findOne("qualification", "certifiedId", record.get("id"));
        // Saving uploads the picture. The wait ends when the qualification record's image field is
        // no longer empty, and that field must then hold a files/ URL on the stub server.
        TestMoney.click(activity.findViewById(R.id.btn_save_img));
        TestServer.waitFor(() -> !"".equals(certificate.get("image")));
        assertTrue(((String) certificate.get("image")).startsWith(server.getUrl() + "files/"));

        // The stored picture is shared without another upload.
        int uploads = server.table("upload").size();
        TestMoney.click(activity.findViewById(R.id.btn_share));
        assertTrue(Screens.latestPopup() instanceof SharePopupWindow);
        assertEquals(uploads, server.table("upload").size());
    }

    @Test
    public void saveAndShareNeedTheLoadedCertificate() {
        // Not yet reviewed: the server has no certificate to show.
        CertifiedTestData.apply(user, "待审核小铺", 1);
        // Opening still waits for the data request, but there is no certificate to show. Save and
        // share each refuse with their own toast.
        open();
        TestMoney.click(activity.findViewById(R.id.btn_save_img));
        assertEquals("数据加载失败，请退出重试！", Screens.latestToast());
        TestMoney.click(activity.findViewById(R.id.btn_share));
        assertEquals("数据加载出错，请重新加载试试", Screens.latestToast());
    }
}
