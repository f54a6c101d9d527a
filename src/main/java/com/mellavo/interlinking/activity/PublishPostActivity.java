/*
 * Screen for writing a new post, or editing one passed in as a serialized YmPost. onCreate
 * requests the themes the user may post to and builds an image grid; in edit mode it preloads the
 * post's images, subject and content. When images are present, pubishClick only validates and
 * starts uploading whatever is unsent. Publishing then happens in the PhotoManager success
 * callback, which calls publish to send a create or edit request. The publish button is disabled
 * while work is pending and re-enabled when an upload or request fails.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.MainAdapter;
import com.mellavo.interlinking.adapter.ThemeSelectAdapter;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.YmPost;
import com.mellavo.interlinking.entity.YmTheme;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.CanPublishYmThemeApi;
import com.mellavo.interlinking.http.api.EditPostApi;
import com.mellavo.interlinking.http.api.PubPostApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.PhotoFile;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.windows.SelectStringPopupWindow;
import com.mellavo.interlinking.windows.TakePhotoConfig;
import com.mellavo.interlinking.windows.TakePhotoPopWindow;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表自媒体
 */
public class PublishPostActivity extends BasicActivity {
    /**
     * Intent key for a Serializable YmPost; when present, the screen edits that post instead of
     * creating one.
     */
    public static final String EXTRA_POST = "EXTRA_POST";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.theme)
    TextView theme;
    @BindView(R.id.btn_publish)
    Button btnPublish;

    /**
     * Image paths shown in the grid. Its size drives the click-position check in updateView and
     * the eight-image cap in openCamera.
     */
    private ArrayList<String> images = new ArrayList<>();
    private MainAdapter selectImageAdapter;
    private PhotoManager photoManager;

    private ThemeSelectAdapter themeSelectAdapter;
    /**
     * -1 means no theme chosen. check() rejects any value of 0 or below, so publishing needs
     * either a pick in selectTheme or a matching theme found for an edited post.
     */
    private long themeId = -1;

    /**
     * Shared by create and edit requests. Success returns RESULT_OK to the caller and closes the
     * screen; failure only re-enables the button, leaving the form as typed.
     */
    private HttpOnNextListener<BaseResultEntity> publishNext = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity baseResultEntity) {
            SCToastUtil.showToast(PublishPostActivity.this, "发布成功");
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            btnPublish.setEnabled(true);
        }
    };

    private HttpOnNextListener<List<YmTheme>> themeNext = new HttpOnNextListener<List<YmTheme>>() {
        @Override
        public void onNext(List<YmTheme> ymThemes) {
            themeSelectAdapter = new ThemeSelectAdapter(ymThemes);
            // In edit mode, the post's theme is preselected if it is among those returned. If it
            // is not, themeId keeps its previous value and check() may ask the user to pick one.
            if (ymPost != null) {
                for (YmTheme ymTheme : ymThemes) {
                    if (ymTheme.getId() == ymPost.getThemeId()) {
                        theme.setText(ymTheme.getName());
                        themeId = ymTheme.getId();
                    }
                }
            }
        }
    };
    private YmPost ymPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_post);
        ButterKnife.bind(this);

        tvTitle.setText("发表自媒体");

        // Null for a new post; non-null switches updateView, themeNext and publish into edit mode.
        ymPost = (YmPost) getIntent().getSerializableExtra(EXTRA_POST);

        // The upload outcome drives publishing: success sends the request with the uploaded URLs,
        // and failure restores the button so the user can retry.
        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                publish();
            }

            @Override
            public void onError(PhotoFile errorTag) {
                SCToastUtil.showToast(context, "图片上传失败！");
                btnPublish.setEnabled(true);
            }
        });

        // themeSelectAdapter is assigned only in themeNext's onNext, so it stays null until the
        // theme response arrives.
        getCanPublishTheme();
        updateView();
    }

    private void updateView() {
        if (ymPost != null) {
            // Existing images come as one comma-joined string. For example, "a.jpg,,b.jpg" splits
            // into three pieces and the empty one is skipped, leaving two images. Each is
            // registered through addNotUpLoadFile rather than addFiles, which takeSuccess uses for
            // newly taken photos.
            String[] split = ymPost.getImage().split(",");
            for (String s : split) {
                if (TextUtils.isEmpty(s)) continue;
                images.add(s);
                photoManager.addNotUpLoadFile(s);
            }

            title.setText(ymPost.getSubject());
            content.setText(ymPost.getContent());
        }

        selectImageAdapter = new MainAdapter(this, images, new MainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Only a click at position images.size(), one past the last image, opens the
                // picker; clicks on existing images do nothing here.
                if (pos == images.size()) {
                    openCamera();
                }
            }
        });
        selectImageAdapter.setPhotoManager(photoManager);
        rvImages.setLayoutManager(new GridLayoutManager(this, 4));
        rvImages.setAdapter(selectImageAdapter);
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast. The rules are:
     * title at most 125 characters (empty allowed), content non-empty and at most 1000 characters,
     * and a theme chosen.
     */
    public boolean check() {
        if (title.length() > 125) {
            SCToastUtil.showToast(this, "标题最大长度为125个字符");
            return false;
        }

        if (TextUtils.isEmpty(content.getText().toString())) {
            SCToastUtil.showToast(this, "请输入自媒体内容");
            return false;
        }

        if (content.length() > 1000) {
            SCToastUtil.showToast(this, "自媒体内容最大长度为1000个字符");
            return false;
        }

        if (themeId <= 0) {
            SCToastUtil.showToast(this, "请选择自媒体的栏目");
            return false;
        }
        return true;
    }

    @OnClick(R.id.btn_publish)
    void pubishClick() {
        if (!check()) return;

        // With no images there is nothing to upload, so the request is sent at once.
        if (images == null || images.size() <= 0) {
            publish();
            btnPublish.setEnabled(false);
        } else {
            // reUploadByUnSuccess returns a count. When it is positive, for example 2, the user is
            // told to wait for that many images and the button stays enabled. When it is 0 the
            // button is disabled and publish is left to the upload success callback set up in
            // onCreate.
            int surplusSize = photoManager.reUploadByUnSuccess();
            if (surplusSize > 0) {
                SCToastUtil.showToast(context, "等待" + surplusSize + "张图片压缩完成");
                btnPublish.setEnabled(true);
            } else {
                btnPublish.setEnabled(false);
            }
        }
    }

    @OnClick(R.id.layout_theme)
    void selectTheme() {
        new SelectStringPopupWindow(this, theme, themeSelectAdapter, new SelectStringPopupWindow.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Reads the chosen theme from the adapter's data at the popup's position, keeping
                // its id for the request and its name for display.
                themeId = themeSelectAdapter.getData().get(position).getId();
                theme.setText(themeSelectAdapter.getData().get(position).getName());
            }
        });
    }

    private void publish() {
        // Create and edit requests carry the same fields; only edit adds the post id. Images are
        // sent as one comma-joined string from the photo manager, matching how updateView splits
        // them.
        if (ymPost == null) {
            PubPostApi pubPostApi = new PubPostApi(publishNext, this);
            pubPostApi.setUserId(userId);
            pubPostApi.setSessionId(sessionId);
            pubPostApi.setSubject(title.getText().toString());
            pubPostApi.setContent(content.getText().toString());
            pubPostApi.setImage(photoManager.jointWebUrl(","));
            pubPostApi.setThemeId(themeId);
            HttpManager.getInstance().doHttpDeal(pubPostApi);
        } else {
            EditPostApi editPostApi = new EditPostApi(publishNext, this);
            editPostApi.setUserId(userId);
            editPostApi.setSessionId(sessionId);
            editPostApi.setSubject(title.getText().toString());
            editPostApi.setContent(content.getText().toString());
            editPostApi.setImage(photoManager.jointWebUrl(","));
            editPostApi.setThemeId(themeId);
            editPostApi.setPostId(ymPost.getId());
            HttpManager.getInstance().doHttpDeal(editPostApi);
        }
    }

    private void getCanPublishTheme() {
        CanPublishYmThemeApi api = new CanPublishYmThemeApi(themeNext, this);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void openCamera() {
        TakePhotoConfig.Builder builder = new TakePhotoConfig.Builder();
        // Caps the total at eight images: with 3 already present, the picker may return up to 5
        // more.
        builder.setMaxSize(8 - images.size());
        new TakePhotoPopWindow(this, rvImages, getTakePhoto(), builder.create());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        // The local images list shadows the field, so this.images is the grid's list. New paths
        // are appended to it, and the matching files are handed to the photo manager.
        List<File> files = new ArrayList<>();
        if (result != null) {
            List<TImage> images = result.getImages();
            for (TImage image : images) {
                this.images.add(image.getOriginalPath());
                files.add(new File(image.getOriginalPath()));
            }
            selectImageAdapter.setData(this.images);
            photoManager.addFiles(files);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoManager.deleteAllFile();
    }
}
