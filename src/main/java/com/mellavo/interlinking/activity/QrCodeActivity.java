/*
 * Shows the QR code image the caller passes in, lets the user pick and crop a replacement, and
 * uploads it, returning its web URL. The starting image comes from the QR_CODE extra. takeSuccess
 * shows the picked image and queues it in mPhotoManager, and save starts the upload. The upload
 * listener puts the URL in the result under the same QR_CODE key and closes the activity.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.PhotoFile;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.windows.TakePhotoConfig;
import com.mellavo.interlinking.windows.TakePhotoPopWindow;
import com.jph.takephoto.model.TResult;

import java.io.File;

public class QrCodeActivity extends BasicActivity {

    /**
     * The same key carries the starting image in the launch intent and the uploaded URL in the
     * result.
     */
    public static final String QR_CODE = "QR_CODE";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;

    /**
     * Replaced in onCreate by the QR_CODE extra from the launch intent.
     */
    private String mQrCode = "";
    private PhotoManager mPhotoManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        ButterKnife.bind(this);

        mTvTitle.setText("设置二维码");

        mQrCode = getIntent().getStringExtra(QR_CODE);
        mPhotoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                // Index 0 is the first file queued by takeSuccess.
                String qr_code = mPhotoManager.getPhotoFiles().get(0).getWebUrl();

                Intent i = new Intent();
                i.putExtra(QR_CODE, qr_code);
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onError(PhotoFile photoFile) {
                SCToastUtil.showToast(QrCodeActivity.this, "上传失败，请重试");
            }
        });

        updateView(mQrCode);
    }

    private void updateView(String path) {
        // Loads the image into a square as wide as the screen, center-cropped, with Glide's disk
        // cache enabled for it.
        Glide.with(this).load(path).override(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenWidth()).
                centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvQrCode);
    }

    @OnClick(R.id.iv_qr_code)
    void selectImage(){
        TakePhotoConfig takePhotoConfig = new TakePhotoConfig.Builder().setCrop(true)
                .setMaxSize(1)
                .create();
        // The popup is anchored to the QR image and uses the activity's take-photo instance; the
        // picked image comes back through takeSuccess.
        new TakePhotoPopWindow(this, mIvQrCode, getTakePhoto(), takePhotoConfig);
    }

    @OnClick(R.id.btn_save)
    void save() {
        // Both a null list and an empty list mean nothing has been picked, so no upload is
        // started.
        if (mPhotoManager.getPhotoFiles() == null || mPhotoManager.getPhotoFiles().size() <= 0) {
            SCToastUtil.showToast(this, "请选择二维码再上传");
            return;
        }

        mPhotoManager.reUploadByUnSuccess();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (result != null) {
            // The preview uses the local file path before any upload; the web URL is known only
            // after save succeeds.
            updateView(result.getImage().getOriginalPath());
            mPhotoManager.addFile(new File(result.getImage().getOriginalPath()));
        }
    }
}
