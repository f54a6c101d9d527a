/*
 * Lets the user pick a new background image and returns the uploaded result to the caller.
 * startAction opens the screen for a result and passes the current image URL, and onCreate shows
 * that URL and creates a PhotoManager. Tapping the image opens a cropped photo picker, and
 * takeSuccess previews the pick and gives the file to the manager. Tapping the right-hand title
 * text calls save, and the result is written and the screen closed only in the manager's onSuccess
 * callback.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.utils.PhotoFile;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.windows.TakePhotoConfig;
import com.mellavo.interlinking.windows.TakePhotoPopWindow;
import com.jph.takephoto.model.TResult;

import java.io.File;

public class SetBackImageActivity extends BasicActivity {

    public static final String EXTRA_BACK_IMAGE = "extra_back_image";

    @BindView(R.id.left_imbt)
    ImageView mLeftImbt;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.right_imbt)
    ImageView mRightImbt;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_back_image)
    ImageView mIvBackImage;

    private PhotoManager mPhotoManager;

    private String backImage;

    /**
     * The caller's onActivityResult receives request code 0x9c46. SetShopUrlActivity.startAction
     * uses the same code, so a caller that launches both screens must tell their results apart by
     * the extras.
     */
    public static void startAction(Activity activity, String url) {
        Intent intent = new Intent(activity, SetBackImageActivity.class);
        intent.putExtra(EXTRA_BACK_IMAGE, url);
        activity.startActivityForResult(intent, 0x9c46);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_back_image);

        ButterKnife.bind(this);

        backImage = getIntent().getStringExtra(EXTRA_BACK_IMAGE);
        Glide.with(this)
                .load(backImage)
                .centerCrop()
                .into(mIvBackImage);

        mPhotoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                // Reuses the launching intent, so EXTRA_BACK_IMAGE is overwritten with the string
                // from jointWebUrl(",") and any other extras the caller set come back unchanged.
                Intent intent = getIntent();
                intent.putExtra(EXTRA_BACK_IMAGE, mPhotoManager.jointWebUrl(","));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(PhotoFile p) {

            }
        });

        mTvRight.setText("确定");
        mTvRight.setVisibility(View.VISIBLE);
        mTvTitle.setText("添加背景图");
    }

    @OnClick(R.id.tv_right)
    void save() {
        mPhotoManager.reUploadByUnSuccess();
    }

    @OnClick(R.id.iv_back_image)
    void selectImage() {
        TakePhotoConfig.Builder builder = new TakePhotoConfig.Builder();

        // Allows one image, cropped to a 1080 by 450 aspect ratio.
        builder.setMaxSize(1).setCrop(true).setAspectX(1080).setAspectY(450).setIsScale(true);
        TakePhotoConfig config = builder.create();
        new TakePhotoPopWindow(this, mIvBackImage, getTakePhoto(), config);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (result != null) {
            Glide.with(SetBackImageActivity.this)
                    .load(result.getImage().getOriginalPath())
                    .centerCrop()
                    .into(mIvBackImage);
            // Only queues the file with the manager. Unlike SetUserAdActivity, instant upload is
            // not switched on here, and the only upload call shown is the one in save.
            mPhotoManager.addFile(new File(result.getImage().getOriginalPath()));
        }
    }
}
