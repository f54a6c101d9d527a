/*
 * Lets the user pick one video, builds a cover image from it, and publishes the video with a title
 * and a theme. Picking passes a permission check and then the media picker, and onActivityResult
 * stores the chosen file, its length in seconds and a JPEG cover written to imageFile. Publishing
 * is a fixed chain: clickPublish checks the input, uploadVideo sends the file and keeps the
 * returned URL in videoPath, uploadImage hands imageFile to photoManager, and the photoManager
 * success callback calls publish with both URLs. Each step reads the fields that the step before
 * it filled in.
 */
package com.mellavo.interlinking.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.VideoThemeSelectAdapter;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.ResourceUrl;
import com.mellavo.interlinking.entity.YmVideoTheme;
import com.mellavo.interlinking.exception.HttpTimeException;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.HttpUploadManager;
import com.mellavo.interlinking.http.api.PubVideoPostApi;
import com.mellavo.interlinking.http.api.UploadVideoApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.permission.AfterPermissionGranted;
import com.mellavo.interlinking.permission.PermissionUtils;
import com.mellavo.interlinking.utils.PhotoFile;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.windows.SelectStringPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class PublishVideoActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_video_title)
    EditText etVideoTitle;
    @BindView(R.id.tv_video_theme)
    TextView tvVideoTheme;
    @BindView(R.id.layout_video_theme)
    LinearLayout layoutVideoTheme;
    @BindView(R.id.btn_publish)
    Button btnPublish;

    /**
     * Web URL of the uploaded cover, set only in the photoManager success callback right before
     * publish runs.
     */
    private String imagePath;
    /**
     * imageFile is the one local cover file that onActivityResult writes and uploadImage sends.
     * file is the chosen video: null until a pick succeeds, and set back to null when reading the
     * pick fails, which is what clickPublish checks.
     */
    private File imageFile, file;
    private PhotoManager photoManager;

    private VideoThemeSelectAdapter themeSelectAdapter;

    /**
     * URL returned by the video upload, filled in before the cover upload starts.
     */
    private String videoPath;
    /**
     * Null until a theme is chosen in the popup; clickPublish refuses to go on while it is null.
     */
    private Long themeId;
    /**
     * Video length in whole seconds, taken from the media metadata in onActivityResult.
     */
    private Long duration;

    /**
     * Kept in a field so that onDestroy can recycle the last cover bitmap.
     */
    private Bitmap bitmap;

    @BindView(R.id.iv_video_image)
    ImageView videoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_publish_video);
        ButterKnife.bind(this);

        tvTitle.setText("发表视频");
        // The same folder and file name are used for every pick, so each new cover overwrites the
        // previous one.
        File path = new File(Environment.getExternalStorageDirectory(), "pictures");

        if (!path.exists()) {
            path.mkdir();
        }
        imageFile = new File(path, "temp.png");
        // The theme list comes from GlobalConfig.videoThemeList, so the popup only offers themes
        // already loaded into that list.
        themeSelectAdapter = new VideoThemeSelectAdapter(GlobalConfig.videoThemeList);
        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                // Index 0 is the cover because uploadImage clears the manager and then adds only
                // imageFile.
                imagePath = photoManager.getPhotoFiles().get(0).getWebUrl();
                publish(videoPath, imagePath);
            }

            @Override
            public void onError(PhotoFile photoFile) {
                SCToastUtil.showToast(context, "视频封面上传失败");
            }
        });
    }


    @OnClick(R.id.btn_publish)
    void clickPublish() {
        // Checks run in the order title, theme, video. The first one that fails shows a toast and
        // stops, so nothing is uploaded.
        if (TextUtils.isEmpty(etVideoTitle.getText().toString())) {

            SCToastUtil.showToast(this, "请填写标题");
            return;
        }
        if (themeId == null) {
            SCToastUtil.showToast(this, "请选择分类");
            return;
        }
        if (file == null) {
            SCToastUtil.showToast(this, "请选择视频文件");
            return;
        }

        // publish is not called here; it runs only after both the video and the cover uploads
        // succeed.
        uploadVideo();
    }

    @OnClick(R.id.layout_video_theme)
    void selectTheme() {
        closeImplicit(etVideoTitle);
        SelectStringPopupWindow popupWindow = new SelectStringPopupWindow(this,
                layoutVideoTheme, themeSelectAdapter, new SelectStringPopupWindow.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // The id and the label are both read at the same position, so the stored themeId
                // always matches the text shown.
                themeId = themeSelectAdapter.getData().get(position).getId();
                tvVideoTheme.setText(themeSelectAdapter.getData().get(position).getName());

            }

        });
    }

    @OnClick(R.id.iv_video_image)
    void selectVideo() {
        requestPermission();
    }


    //授权
    private void requestPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The picker opens only when all three permissions are already granted. Otherwise the
        // request uses code 1, the same value as the @AfterPermissionGranted annotation on
        // openPush.
        if (PermissionUtils.hasPermissions(this, perms)) {
            openPush();
        } else {
            PermissionUtils.requestPermissions(PublishVideoActivity.this, getString(R.string.need_read_state), 1, perms);
        }
    }

    @AfterPermissionGranted(1)
    void openPush() {
        // Request code 10002 is the value onActivityResult checks. The options allow only a single
        // video to be picked.
        MediaPickerActivity.open(this, 10002, new MediaOptions.Builder().selectVideo().canSelectMultiVideo(false).build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Grant results are passed on to PermissionUtils together with this activity.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, PublishVideoActivity.this);
    }

    private void publish(String path, String image) {
        // On success the activity returns RESULT_OK to its caller and closes. On failure it stays
        // open so the user can try again.
        PubVideoPostApi pubVideoPostApi = new PubVideoPostApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "发表成功");
                setResult(RESULT_OK);
                PublishVideoActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SCToastUtil.showToast(context, "发表视频失败");
            }
        }, this);
        pubVideoPostApi.setUserId(userId);
        pubVideoPostApi.setSessionId(sessionId);

        pubVideoPostApi.setSubject(etVideoTitle.getText().toString());
        pubVideoPostApi.setVideoImage(image);
        pubVideoPostApi.setVideoUrl(path);
        pubVideoPostApi.setThemeId(themeId);
        // duration may still be null if no pick succeeded, but clickPublish requires file, which
        // is set only after a successful pick.
        pubVideoPostApi.setFileLength(duration);
        HttpManager.getInstance().doHttpDeal(pubVideoPostApi);
    }

    private void uploadVideo() {
        // The limit is 30 * 1024 * 1024 = 31,457,280 bytes. A larger file stops here with a toast
        // before any upload starts.
        if (file.length() > 30 * 1024 * 1024) {
            SCToastUtil.showToast(context, "上传的视频文件不得大于30MB");
            return;
        }
        UploadVideoApi uploadVideoApi = new UploadVideoApi(new HttpOnNextListener<ResourceUrl>() {
            @Override
            public void onNext(ResourceUrl resourceUrl) {
                videoPath = resourceUrl.getUrl();
                // The cover is uploaded only after the video succeeds, so a failed video upload
                // never leaves an orphan cover.
                uploadImage();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only HttpTimeException gets this toast; every error first goes to the base
                // listener's onError.
                if (e instanceof HttpTimeException) {
                    SCToastUtil.showToast(context, "上传视频失败");
                }
            }
        }, this);

        uploadVideoApi.setFile(file);
        uploadVideoApi.setShowProgress(true);
        uploadVideoApi.setCancel(true);

        HttpUploadManager.getInstance().doHttpDeal(uploadVideoApi);

    }

    private void uploadImage() {
        // Clearing first keeps earlier files out of the upload so that only the current cover is
        // sent. The outcome arrives in the listener set up in onCreate.
        photoManager.deleteAllFile();
        photoManager.addFile(imageFile);
        photoManager.setInstantUpload(true);
        photoManager.reUploadByUnSuccess();

    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            // Only the first selected item is used, which matches the single-video option given to
            // the picker.
            MediaItem mediaItem = MediaPickerActivity.getMediaItemSelected(data).get(0);
            file = new File(mediaItem.getPathOrigin(PublishVideoActivity.this));

            //获取视频封面，时长
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(mediaItem.getPathOrigin(PublishVideoActivity.this));
            bitmap = ThumbnailUtils.createVideoThumbnail(mediaItem.getPathOrigin(PublishVideoActivity.this), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            // scale up and recycle the input bitmap
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 640, 320, 3);
            try {
                // METADATA_KEY_DURATION is in milliseconds, so 65432 ms becomes 65 seconds. A
                // missing value makes Long.valueOf throw, which lands in the catch below.
                duration = Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                FileOutputStream out = new FileOutputStream(imageFile);
                try {
                    // The stream is closed in the finally block even if compress throws, and that
                    // error still reaches the outer catch.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
                // The preview is shown only after the cover file has been written, so what the
                // user sees matches what will be uploaded.
                videoImage.setImageBitmap(bitmap);

            } catch (Exception e) {
                // Any failure, such as a null thumbnail, missing metadata or a failed write,
                // clears file so that clickPublish will not publish this pick.
                file = null;
                SCToastUtil.showToast(context, "文件读取失败");
            } finally {
                try {
                    // The retriever is released on every path, including after a failure.
                    mmr.release();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recycled check keeps a bitmap from being recycled twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
