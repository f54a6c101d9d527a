/*
 * Loads the user's certificate data, fills the certificate layout with it, and lets the user save
 * or share an image of that layout. When the record has no image yet, the layout is captured and
 * uploaded through PhotoManager. The returned address is then written to the server record and,
 * once accepted, to mQualificationData. The share flag links the share button to that asynchronous
 * chain: it is raised when sharing starts, and the popup opens only after the server accepts the
 * new image address.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.QualificationData;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.CertifiedQualificationDataApi;
import com.mellavo.interlinking.http.api.CertifiedQualificationImgApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ScreenshotUtil;
import com.mellavo.interlinking.utils.TimeUtil;
import com.mellavo.interlinking.windows.SharePopupWindow;

import java.io.File;

public class CreateCertificateActivity extends BasicActivity {

    @BindView(R.id.left_imbt)
    ImageView mLeftImbt;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.right_imbt)
    ImageView mRightImbt;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_certificate_num)
    TextView mTvCertificateNum;
    @BindView(R.id.tv_certificate_name)
    TextView mTvCertificateName;
    @BindView(R.id.layout_certificate)
    FrameLayout mLayoutCertificate;
    @BindView(R.id.btn_save_img)
    Button mBtnSaveImg;
    @BindView(R.id.tv_real_name)
    TextView mTvRealName;
    @BindView(R.id.tv_ws_num)
    TextView mTvWsNum;
    @BindView(R.id.tv_wx_num)
    TextView mTvWxNum;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R.id.iv_shop_qr_code)
    ImageView mIvShopQrCode;
    @BindView(R.id.tv_shop_code_desc)
    TextView mTvShopCodeDesc;
    @BindView(R.id.iv_complain_qr_code)
    ImageView mIvComplainQrCode;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.btn_share)
    Button mBtnShare;
    @BindView(R.id.tv_info)
    TextView mTvInfo;

    /**
     * Null until the data request succeeds; the save and share handlers check it before use.
     */
    private QualificationData mQualificationData;

    private PhotoManager mPhotoManager;

    /**
     * Raised by the share button so that the upload chain ends in the share popup; cleared once
     * the popup is shown.
     */
    private boolean share = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_certificate);
        ButterKnife.bind(this);

        mTvTitle.setText("微商证书");

        mPhotoManager = new PhotoManager(this, null);

        getCertificateJson();
    }

    //获取微商证书数据
    private void getCertificateJson() {

        CertifiedQualificationDataApi api = new CertifiedQualificationDataApi(new HttpOnNextListener<QualificationData>() {
            @Override
            public void onNext(QualificationData qualificationData) {
                // Stored before updateView because that method and both click handlers read the
                // field.
                mQualificationData = qualificationData;

                updateView();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(api);

    }

    private void updateView() {
        // All text comes from the one response; the year line adds one to the reported year, so a
        // year of 0 shows as 第1年.
        mTvCertificateNum.setText(getString(R.string.certificate_code, mQualificationData.getBean().getCode()));
        mTvCertificateName.setText(mQualificationData.getVo().getName());
        mTvRealName.setText(mQualificationData.getVo().getRealName());
        mTvWsNum.setText(userId + "");
        mTvWxNum.setText(mQualificationData.getVo().getWxNum());
        mTvTotalTime.setText("第" + (mQualificationData.getYear() + 1) + "年");
        // Start and end dates are parsed with the year-month-day format and reformatted in the
        // Chinese date format, joined by 至.
        mTvEndDate.setText(TimeUtil.getStringByFormat(TimeUtil.getDatelongMills(TimeUtil.dateFormatYMD, mQualificationData.getVo().getStartTime()), TimeUtil.dateFormatYMDofChinese)
                + "至" + TimeUtil.getStringByFormat(TimeUtil.getDatelongMills(TimeUtil.dateFormatYMD, mQualificationData.getVo().getEndTime()), TimeUtil.dateFormatYMDofChinese));
        mTvCreateTime.setText("签发时间：" + TimeUtil.getStringByFormat(TimeUtil.getDatelongMills(TimeUtil.dateFormatYMD, mQualificationData.getBean().getCreateTime()), TimeUtil.dateFormatYMDofChinese));

        Glide.with(this).load(mQualificationData.getVo().getShopQrCode())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mIvShopQrCode);

        // The complaint code image is a fixed path on the configured server, not part of the
        // response.
        Glide.with(this)
                .load(GlobalConfig.SERVER_URL + "images/qualifications/10.png")
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mIvComplainQrCode);

        //非默认的显示更多信息
        if (mQualificationData.getVo().getInfoItems().split(",").length > 2) {
            // Shown when infoItems splits into more than two comma-separated parts: "a,b,c" gives
            // 3 and shows it, while "a,b" gives 2 and hides it.
            mTvInfo.setVisibility(View.VISIBLE);
        } else {
            mTvInfo.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_save_img)
    void saveImg() {
        if (mQualificationData == null) {
            SCToastUtil.showToast(this, "数据加载失败，请退出重试！");
            return;
        }

        // The capture runs even when an image already exists; only a record with an empty image
        // goes on to upload, which reads the file at ScreenshotUtil.pathfile.
        ScreenshotUtil.getBitmapByView(this, mLayoutCertificate, true);
        if (TextUtils.isEmpty(mQualificationData.getBean().getImage())) {
            uploadImage();
        }
    }

    private void uploadImage() {
        // On a successful upload the returned image string goes to setImage, which records it on
        // the server.
        mPhotoManager.uploadImageSingle(new File(ScreenshotUtil.pathfile), new PhotoManager.OnUpLoadSingleListener() {
            @Override
            public void onSuccess(String image) {
                setImage(image);
            }
        });
    }

    private void setImage(final String image) {
        CertifiedQualificationImgApi api = new CertifiedQualificationImgApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The local record changes only after the server accepts the address, so later
                // share taps use it directly instead of capturing again.
                mQualificationData.getBean().setImage(image);

                if (share) {
                    new SharePopupWindow(CreateCertificateActivity.this, mBtnSaveImg, false, false, false,
                            mQualificationData.getBean().getImage(), null, null, null);
                    share = false;
                }

            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setId(mQualificationData.getBean().getId());
        api.setImage(image);

        HttpManager.getInstance().doHttpDeal(api);
    }

    @OnClick(R.id.btn_share)
    void share(View view) {
        share = true;
        if (mQualificationData == null || mQualificationData.getBean() == null) {
            SCToastUtil.showToast(this, "数据加载出错，请重新加载试试");
            return;
        }

        // Without a stored image, the layout is captured and uploaded, and the popup waits for
        // setImage to succeed; with one, the popup opens at once, anchored on the tapped view, and
        // the flag is cleared.
        if (TextUtils.isEmpty(mQualificationData.getBean().getImage())) {
            ScreenshotUtil.getBitmapByView(this, mLayoutCertificate, false);
            uploadImage();
        } else {
            new SharePopupWindow(this, view, false, false, false,
                    mQualificationData.getBean().getImage(), null, null, null);
            share = false;
        }

    }
}
