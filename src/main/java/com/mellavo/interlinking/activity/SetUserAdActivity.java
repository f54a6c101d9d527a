/*
 * Manages the user's own advertisement, which is an image plus an optional link, along with its
 * review status and expiry. onCreate begins by asking for the ad's expiry time. If a time comes
 * back, the existing ad is loaded and the form is filled; an empty time or a no-data error instead
 * sends the user to OpenAdActivity to open ad service. Picking an image uploads it through
 * PhotoManager and stores the returned URL in imageUrl. submit validates the form and then either
 * adds a new ad or updates the loaded one. Server errors about unopened or expired service route
 * back to OpenAdActivity, and its result decides whether the screen reloads or closes.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.ExpireTime;
import com.mellavo.interlinking.entity.UserAd;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.AdExpireTimeApi;
import com.mellavo.interlinking.http.api.AddUserAdAppi;
import com.mellavo.interlinking.http.api.MineAdApi;
import com.mellavo.interlinking.http.api.UpdateUserAdApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.PhotoFile;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.windows.TakePhotoConfig;
import com.mellavo.interlinking.windows.TakePhotoPopWindow;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetUserAdActivity extends BasicActivity {

    private static final int CHOOSE_BIG_PICTURE = 5;
    @BindView(R.id.ad_image)
    ImageView adImage;
    @BindView(R.id.ad_image_layout)
    FrameLayout adImageLayout;
    @BindView(R.id.et_url)
    EditText etUrl;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.back_reason)
    TextView backReason;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.tv_expire_time)
    TextView tvExpireTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private PhotoManager photoManager;

    /**
     * 上传图片的集合
     */
    private ArrayList<String> images = new ArrayList<>();

    /**
     * Decides the screen's first step. An empty expiry string means ad service was never opened;
     * otherwise the expiry is shown and the current ad is fetched.
     */
    private HttpOnNextListener<ExpireTime> expireTimeHttpOnNextListener = new HttpOnNextListener<ExpireTime>() {
        @Override
        public void onNext(ExpireTime o) {
            if (TextUtils.isEmpty(o.getExpireTime())) {
                open();
            } else {
                tvExpireTime.setText(getString(R.string.expire_time, o.getExpireTime()));
                getUserAd();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Only the NO_DATA code opens the service page. For any other error the screen stays
            // as it is after super.onError runs.
            if (e instanceof HttpTimeException) {
                int code = ((HttpTimeException) e).getCode();
                if (HttpTimeException.NO_DATA == code) {
                    open();
                }
            }
        }
    };

    private UserAd mineAd;

    /**
     * Keeps the fetched ad so that save later knows to update it by id instead of adding a new
     * one.
     */
    private HttpOnNextListener<UserAd> userAdHttpOnNextListener = new HttpOnNextListener<UserAd>() {
        @Override
        public void onNext(UserAd o) {
            mineAd = o;
            updateView();
        }
    };

    private HttpOnNextListener<BaseResultEntity> submitNext = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity baseResultEntity) {
            SCToastUtil.showToast(context, "提交成功，工作人员将在一个工作日内审核");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (e instanceof HttpTimeException) {
                int code = ((HttpTimeException) e).getCode();
                switch (code) {
                    case HttpTimeException.NO_OPEN:
                        // 开通广告
                        open();
                        break;
                    case HttpTimeException.EXPIRE:
                        // 续费
                        renew();
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_ad);

        ButterKnife.bind(this);

        tvTitle.setText("自营广告设置");

        tvRight.setText("续费");
        tvRight.setVisibility(View.VISIBLE);

        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                // uploadImage empties the manager before adding the new file, so the first photo
                // file is always the image just picked.
                imageUrl = photoManager.getPhotoFiles().get(0).getWebUrl();
            }

            @Override
            public void onError(PhotoFile p) {
                SCToastUtil.showToast(context, "图片上传失败，请重试");
            }
        });

        // Everything else on the screen waits for this request, and the ad itself is fetched only
        // after an expiry time arrives.
        getExpireTime();
    }

    /**
     * Holds the ad image URL to submit. updateView sets it from the loaded ad, and a successful
     * upload replaces it. Until then it keeps the earlier value, or null, which submit rejects.
     */
    private String imageUrl;

    @OnClick(R.id.tv_right)
    void goRenew() {
        renew();
    }

    private void getExpireTime() {
        AdExpireTimeApi adExpireTimeApi = new AdExpireTimeApi(expireTimeHttpOnNextListener, this);
        adExpireTimeApi.setUserId(userId);
        adExpireTimeApi.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(adExpireTimeApi);
    }

    private void getUserAd() {
        MineAdApi mineAdApi = new MineAdApi(userAdHttpOnNextListener, this);
        mineAdApi.setUserId(userId);
        mineAdApi.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(mineAdApi);
    }


    private void updateView() {
        if (mineAd != null) {
            Glide.with(this).load(mineAd.getImage()).centerCrop().into(adImage);
            imageUrl = mineAd.getImage();
            etUrl.setText(mineAd.getUrl());
            // Places the cursor after the existing link.
            etUrl.setSelection(mineAd.getUrl().length());
            // 0 means under review, 1 means live and 2 means rejected, which also reveals the
            // rejection reason. Any other value leaves the status text unchanged.
            switch (mineAd.getIsCheck()) {
                case 0:
                    // 未审核
                    tvStatus.setText("状态：审核中");
                    break;
                case 1:
                    // 正常显示
                    tvStatus.setText("状态：正常投放");
                    break;
                case 2:
                    // 审核失败
                    tvStatus.setText("状态：审核失败");
                    layoutBack.setVisibility(View.VISIBLE);
                    backReason.setText(mineAd.getRemark());
                    break;
            }
        }
    }

    @OnClick(R.id.ad_image)
    void selectImage() {
        TakePhotoConfig.Builder builder = new TakePhotoConfig.Builder();
        // Allows one image, cropped to a 288 by 100 aspect ratio.
        builder.setAspectY(100).setAspectX(288).setIsScale(true).setCrop(true);
        builder.setMaxSize(1);
        TakePhotoConfig takePhotoConfig = builder.create();
        new TakePhotoPopWindow(this, tvExpireTime, getTakePhoto(), takePhotoConfig);
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        if (TextUtils.isEmpty(imageUrl)) {
            SCToastUtil.showToast(this, "请选择需要上传的广告图");
            return;
        }
        // The link is optional. An empty field skips the check and is sent as an empty string,
        // while non-empty text must pass the same whole-string URL pattern as the shop screen.
        if (etUrl.getText().length() > 0) {
            String part1 = "(https?|ftp|file)://";
            String part2 = "[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
            Pattern p = Pattern.compile(part1 + part2);
            Matcher m = p.matcher(etUrl.getText().toString());
            if (!m.matches()) {
                SCToastUtil.showToast(this, "请输入正确合法的广告的URL地址");
                return;
            }
        }

        save();
    }

    public void save() {
        // No loaded ad means a new ad is added; otherwise the update carries the loaded ad's id.
        // Both requests report their outcome to submitNext.
        if (mineAd == null) {
            AddUserAdAppi addUserAdAppi = new AddUserAdAppi(submitNext, this);
            addUserAdAppi.setUserId(userId);
            addUserAdAppi.setSessionId(sessionId);
            addUserAdAppi.setImage(imageUrl);
            addUserAdAppi.setUrl(etUrl.getText().toString());
            HttpManager.getInstance().doHttpDeal(addUserAdAppi);
        } else {
            UpdateUserAdApi updateUserAdApi = new UpdateUserAdApi(submitNext, this);
            updateUserAdApi.setUserId(userId);
            updateUserAdApi.setSessionId(sessionId);
            updateUserAdApi.setImage(imageUrl);
            updateUserAdApi.setUrl(etUrl.getText().toString());
            updateUserAdApi.setId(mineAd.getId());
            HttpManager.getInstance().doHttpDeal(updateUserAdApi);
        }

    }

    /**
     * type 0 asks OpenAdActivity to open ad service, and renew sends 1 to extend it. Both use
     * request code 102, which onActivityResult handles.
     */
    private void open() {
        Intent intent = new Intent(context, OpenAdActivity.class);
        intent.putExtra("type", 0);
        startActivityForResult(intent, 102);
    }

    private void renew() {
        Intent intent = new Intent(context, OpenAdActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            // Result code 2 re-runs the expiry check to refresh the screen. Any other result,
            // including cancelling, closes this screen.
            if (resultCode == 2) {
                getExpireTime();
            } else {
                finish();
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (result != null) {
            // The preview shows the local file right away, but imageUrl changes only when the
            // upload reports success.
            uploadImage(new File(result.getImage().getOriginalPath()));
            Glide.with(SetUserAdActivity.this).load(result.getImage().getOriginalPath()).centerCrop().into(adImage);
        }
    }

    /**
     * 上传新添加的图片
     *
     * @param file
     */
    private void uploadImage(File file) {
        // Clearing first leaves a single file in the manager, which the onSuccess callback relies
        // on when it reads index 0.
        photoManager.deleteAllFile();
        photoManager.addFile(file);
        photoManager.setInstantUpload(true);
    }
}
