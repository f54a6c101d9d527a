/*
 * Runs a form that creates a new certification request or edits an existing one. It reads the
 * cached user info and, if the intent carries a CertifiedDetail, fills the form from it and
 * switches to edit mode. Photos arrive through takeSuccess, which uses selectImageMode to decide
 * where they go. Pictures for the certificate grid are queued in PhotoManager for upload at submit
 * time. The three ID photos are each uploaded right away, and the returned URL is stored. Submit
 * validates the form, then starts PhotoManager's upload. Its success callback sends the update
 * request if a detail was passed, or the add request if not.
 */
package com.mellavo.interlinking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.CertThemeSelectAdapter;
import com.mellavo.interlinking.adapter.MainAdapter;
import com.mellavo.interlinking.entity.BaseItem;
import com.mellavo.interlinking.entity.CertifiedDetail;
import com.mellavo.interlinking.entity.CertifiedType;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.CertifiedAddInfoApi;
import com.mellavo.interlinking.http.api.CertifiedTypeListApi;
import com.mellavo.interlinking.http.api.CertifiedUpdateInfo;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.PhotoFile;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.RegexUtils;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.FullyGridLayoutManager;
import com.mellavo.interlinking.windows.SelectStringPopupWindow;
import com.mellavo.interlinking.windows.TakePhotoConfig;
import com.mellavo.interlinking.windows.TakePhotoPopWindow;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddCertificateActivity extends BasicActivity {

    /**
     * Intent extra key for the CertifiedDetail. When it is present the screen is in edit mode;
     * when it is absent or null, submitting creates a new record.
     */
    public static final String EXTRA_CERTIFICATE = "extra_certificate";

    @BindView(R.id.et_certificate_name)
    EditText mEtCertificateName;//认证名称
    @BindView(R.id.et_certificate_content)
    EditText mEtCertificateContent;//认证简介
    @BindView(R.id.tv_certificate_num)
    TextView mTvCertificateNum;//申请认证人数
    @BindView(R.id.tv_nick)
    TextView mTvNick;//用户昵称
    @BindView(R.id.iv_user_head)
    ImageView mIvUserHead;//用户头像
    @BindView(R.id.tv_certificate_images)
    RecyclerView mTvCertificateImages;//认证图片集合
    @BindView(R.id.et_real_name)
    EditText mEtRealName;//真实姓名
    @BindView(R.id.et_id_num)
    EditText mEtIdNum;//身份证号
    @BindView(R.id.iv_id_hand)
    ImageView mIvIdHand;//手持
    @BindView(R.id.iv_id_front)
    ImageView mIvIdFront;//正面照
    @BindView(R.id.iv_id_reverse)
    ImageView mIvIdReverse;//反面照
    @BindView(R.id.left_imbt)
    ImageView mLeftImbt;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.right_imbt)
    ImageView mRightImbt;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    private CertifiedDetail mCertifiedDetail;
    private UserInfo mUserInfo;

    /**
     * Entries shown in the image grid. In edit mode it is seeded with the saved URLs, and photos
     * taken later add their local original paths. Its size limits how many more pictures can be
     * picked (8 in total) and must be at least 1 to pass validation.
     */
    private ArrayList<String> certificateImages = new ArrayList<>();
    private MainAdapter selectImageAdapter;
    /**
     * URLs of the hand-held, front and back ID photos. They are set only from the existing detail
     * or after a single upload succeeds, so an empty value means that photo is still missing.
     */
    private String imageHand, imageFont, imageBack;
    /**
     * Set by each picker entry point just before its popup opens, so that the next takeSuccess
     * result goes to the right target.
     */
    private int selectImageMode = 0;//0 认证图片,1 手持,2 正面,3 反面

    @BindView(R.id.tv_type)
    TextView mTvType;//类型
    /**
     * Id of the chosen category. It stays null until the user picks one or edit mode loads it, and
     * checkValues rejects null.
     */
    private Long type;

    CertThemeSelectAdapter themeSelectAdapter;
    /**
     * Replaced as a whole by the server list when getThemeList's response arrives.
     */
    private List<CertifiedType> ymThemeList = new ArrayList<>();

    /**
     * Created in onCreate before updateView, because edit mode registers the existing grid URLs
     * with it. Its upload callback is what actually sends the add or update request.
     */
    private PhotoManager photoManager;


    /**
     * Passing null as the detail opens the screen in create mode, because getSerializableExtra
     * then returns null.
     */
    public static void startAction(Context context, CertifiedDetail certifiedDetail) {
        Intent intent = new Intent(context, AddCertificateActivity.class);
        intent.putExtra(EXTRA_CERTIFICATE, certifiedDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_certificate);
        ButterKnife.bind(this);
        mTvTitle.setText("微商认证");
        mTvRight.setText("提交");
        mTvRight.setVisibility(View.VISIBLE);


        // The cached UserInfo must already be in preferences: updateView reads its nick and image
        // without a null check.
        mUserInfo = (UserInfo) PreferenceUtil.readObject(this, "userInfo");

        mCertifiedDetail = (CertifiedDetail) getIntent().getSerializableExtra(EXTRA_CERTIFICATE);

        // When PhotoManager reports success, the request is chosen by mode. A passed-in detail
        // means editCertificate; otherwise addCertificate runs. An upload error only shows a retry
        // toast and leaves the screen open.
        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                if (mCertifiedDetail != null) {
                    editCertificate();
                } else {
                    addCertificate();
                }
            }

            @Override
            public void onError(PhotoFile file) {
                SCToastUtil.showToast(AddCertificateActivity.this, "上传失败，请重试");
            }
        });

        // The response handler writes into themeSelectAdapter, which is created on the statement
        // just below this call.
        getThemeList();

        themeSelectAdapter = new CertThemeSelectAdapter(ymThemeList);

        updateView();

    }

    /**
     * 获取认证主题列表
     */
    private void getThemeList() {
        CertifiedTypeListApi typeListApi = new CertifiedTypeListApi(new HttpOnNextListener<List<CertifiedType>>() {
            @Override
            public void onNext(List<CertifiedType> themes) {

                // Swaps in the server list and refreshes the adapter. The loop then shows the name
                // of the category whose id equals the current type. For example, a saved type of 3
                // shows the name of the item with id 3. A null type matches nothing, so the label
                // stays unchanged.
                ymThemeList = themes;
                themeSelectAdapter.setNewData(ymThemeList);

                for (CertifiedType certifiedType : themes) {
                    if (certifiedType.getId().equals(type)) {
                        mTvType.setText(certifiedType.getName());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }


        }, this);
        HttpManager.getInstance().doHttpDeal(typeListApi);

    }

    /**
     * Fills the user header, prefills every field in edit mode, and then builds the image grid.
     * The grid is built last so that it starts with the seeded URLs.
     */
    private void updateView() {
        //初始化用户信息
        mTvNick.setText(mUserInfo.getNick());
        Glide.with(this).load(mUserInfo.getImage()).centerCrop().error(R.drawable.icon_empty_logo).into(mIvUserHead);

        //如果是编辑状态,填充现有数据
        if (mCertifiedDetail != null) {
            //初始化认证图片
            if (!TextUtils.isEmpty(mCertifiedDetail.getCertifiedImage())) {
                // The saved images are stored as one comma-separated string. For example, "u1,u2"
                // yields two grid entries, and each URL is also registered with photoManager
                // through addNotUpLoadFile.
                String[] images = mCertifiedDetail.getCertifiedImage().split(",");
                for (String path : images) {
                    certificateImages.add(path);
                    photoManager.addNotUpLoadFile(path);
                }
            }
            type = mCertifiedDetail.getType();
            mEtCertificateName.setText(mCertifiedDetail.getCertifiedName());
            mEtCertificateContent.setText(mCertifiedDetail.getContent());
            mEtRealName.setText(mCertifiedDetail.getRealName());
            mEtIdNum.setText(mCertifiedDetail.getIdentityNum());
            // Prefilling the three URLs lets validation pass in edit mode without retaking the ID
            // photos.
            imageHand = mCertifiedDetail.getPersonalImage();
            imageFont = mCertifiedDetail.getIdFrontImage();
            imageBack = mCertifiedDetail.getIdBackImage();
            Glide.with(this).load(mCertifiedDetail.getPersonalImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.icon_image_loading).into(mIvIdHand);
            Glide.with(this).load(mCertifiedDetail.getIdFrontImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.icon_image_loading).into(mIvIdFront);
            Glide.with(this).load(mCertifiedDetail.getIdBackImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.icon_image_loading).into(mIvIdReverse);
            // Formats the detail's applicant count into the certificate_num string resource.
            mTvCertificateNum.setText(getString(R.string.certificate_num, mCertifiedDetail.getNum()));


        }

        //图片列表
        selectImageAdapter = new MainAdapter(this, certificateImages, new MainAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only a tap at the index equal to the image count opens the picker. Taps on
                // existing images do nothing here.
                if (position == certificateImages.size()) {
                    selectImageMode = 0;
                    openCamera();
                }
            }
        });
        // Lays the grid out in four columns.
        mTvCertificateImages.setLayoutManager(new FullyGridLayoutManager(this, 4));
        mTvCertificateImages.setAdapter(selectImageAdapter);
    }

    /*
     *打开照相机
     */
    private void openCamera() {
        TakePhotoConfig.Builder builder = new TakePhotoConfig.Builder();
        // Limits the selection to the slots left under a cap of 8. For example, with 3 images
        // already in the grid, at most 5 more can be picked.
        builder.setMaxSize(8 - certificateImages.size());
        // The popup is anchored to the real-name field, not to the tapped grid tile.
        new TakePhotoPopWindow(this, mEtRealName, getTakePhoto(), builder.create());
    }

    /**
     * 选择主题
     */
    @OnClick(R.id.tv_type)
    void selectTheme() {
        new SelectStringPopupWindow(this, mTvType, themeSelectAdapter, new SelectStringPopupWindow.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Reads the id and name from the adapter's current data at the tapped position.
                // That data is the server list once it has loaded.
                type = themeSelectAdapter.getData().get(position).getId();
                mTvType.setText(themeSelectAdapter.getData().get(position).getName());
            }
        });
    }

    @OnClick(R.id.tv_right)
    void submit() {
        // Nothing is uploaded until every check passes. The request itself is sent later, from the
        // PhotoManager success callback set up in onCreate.
        if (checkValues()) {
            photoManager.reUploadByUnSuccess();
        }
    }


    /**
     * 检查参数
     */
    private boolean checkValues() {
        // The checks run in order, and the first failure shows its toast and returns false, so the
        // user sees one message at a time. The description field is never checked.
        if (TextUtils.isEmpty(mEtCertificateName.getText().toString())) {
            SCToastUtil.showToast(this, "请填写认证名称");
            return false;
        } else if (TextUtils.isEmpty(mEtRealName.getText().toString())) {
            SCToastUtil.showToast(this, "请填写真实姓名");
            return false;
        } else if (TextUtils.isEmpty(mEtIdNum.getText().toString())) {
            SCToastUtil.showToast(this, "请填写身份证号");
            return false;
        } else if (!RegexUtils.checkIdCard(mEtIdNum.getText().toString())) {
            SCToastUtil.showToast(this, "请填写正确的身份证号");
            return false;
        } else if (TextUtils.isEmpty(imageHand)) {
            SCToastUtil.showToast(this, "请上传手持身份证照片");
            return false;
        } else if (TextUtils.isEmpty(imageFont)) {
            SCToastUtil.showToast(this, "请上传身份证正面照片");
            return false;
        } else if (TextUtils.isEmpty(imageBack)) {
            SCToastUtil.showToast(this, "请上传身份证反面照片");
            return false;
        } else if (certificateImages.size() <= 0) {
            SCToastUtil.showToast(this, "请上传至少一张认证照片");
            return false;
        } else if (type == null) {
            SCToastUtil.showToast(this, "请选择分类");
            return false;
        }
        return true;
    }

    /**
     * 提交认证
     */
    private void addCertificate() {
        // On success it shows a toast, returns RESULT_OK to the caller and closes the screen.
        // userId and sessionId are inherited fields.
        CertifiedAddInfoApi addInfoApi = new CertifiedAddInfoApi(new HttpOnNextListener<BaseItem>() {
            @Override
            public void onNext(BaseItem baseItem) {
                SCToastUtil.showToast(context, "提交成功");
                setResult(RESULT_OK);
                finish();
            }
        }, this);
        addInfoApi.setUserId(userId);
        addInfoApi.setSessionId(sessionId);
        addInfoApi.setCertifiedName(mEtCertificateName.getText().toString());
        addInfoApi.setContent(mEtCertificateContent.getText().toString());
        addInfoApi.setIdBackImage(imageBack);
        addInfoApi.setIdentityNum(mEtIdNum.getText().toString());
        addInfoApi.setIdFrontImage(imageFont);
        addInfoApi.setPersonalImage(imageHand);
        addInfoApi.setRealName(mEtRealName.getText().toString());
        // Sends the comma-joined URLs from photoManager rather than certificateImages, because the
        // grid list can still hold local file paths.
        addInfoApi.setCertifiedImage(photoManager.jointWebUrl(","));
        addInfoApi.setType(type);
        HttpManager.getInstance().doHttpDeal(addInfoApi);
    }

    /**
     * 更新认证
     */
    private void editCertificate() {

        // Builds the same fields as addCertificate plus the record id. On success it returns
        // RESULT_OK and finishes.
        CertifiedUpdateInfo updateInfo = new CertifiedUpdateInfo(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "修改成功");
                setResult(RESULT_OK);
                finish();
            }
        }, this);

        updateInfo.setUserId(userId);
        updateInfo.setSessionId(sessionId);
        // Safe to dereference here, since this method is only reached when mCertifiedDetail is
        // non-null.
        updateInfo.setId(mCertifiedDetail.getId());
        updateInfo.setCertifiedName(mEtCertificateName.getText().toString());
        updateInfo.setContent(mEtCertificateContent.getText().toString());
        updateInfo.setIdBackImage(imageBack);
        updateInfo.setIdentityNum(mEtIdNum.getText().toString());
        updateInfo.setIdFrontImage(imageFont);
        updateInfo.setPersonalImage(imageHand);
        updateInfo.setRealName(mEtRealName.getText().toString());
        updateInfo.setCertifiedImage(photoManager.jointWebUrl(","));
        updateInfo.setType(type);

        HttpManager.getInstance().doHttpDeal(updateInfo);
    }

    /**
     * 上传手持身份证照片
     */
    @OnClick(R.id.iv_id_hand)
    void selectImageHand(View view) {
        // Mode 1 routes the result to the hand-held photo. A limit of 1 keeps it to a single
        // image, and the tapped view anchors the popup.
        selectImageMode = 1;
        TakePhotoConfig.Builder builder = new TakePhotoConfig.Builder();
        builder.setMaxSize(1);
        new TakePhotoPopWindow(this, view, getTakePhoto(), builder.create());
    }

    /**
     * 上传身份证正面照片
     */
    @OnClick(R.id.iv_id_front)
    void selectImageFront(View view) {
        // Mode 2 routes the single picked image to the front-side photo.
        selectImageMode = 2;
        TakePhotoConfig.Builder builder = new TakePhotoConfig.Builder();
        builder.setMaxSize(1);
        new TakePhotoPopWindow(this, view, getTakePhoto(), builder.create());
    }

    /**
     * 上传身份证反面照片
     */
    @OnClick(R.id.iv_id_reverse)
    void selectImageReverse(View view) {
        // Mode 3 routes the single picked image to the back-side photo.
        selectImageMode = 3;
        TakePhotoConfig.Builder builder = new TakePhotoConfig.Builder();
        builder.setMaxSize(1);
        new TakePhotoPopWindow(this, view, getTakePhoto(), builder.create());
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        switch (selectImageMode) {//0 认证图片,1 手持,2 正面,3 反面
            case 0:
                List<File> photoFiles = new ArrayList<>();
                // Grid photos are not uploaded here. Each original path is added to the grid, and
                // a matching File is queued in photoManager for upload at submit time.
                if (result != null) {
                    for (TImage images : result.getImages()) {
                        certificateImages.add(images.getOriginalPath());
                        photoFiles.add(new File(images.getOriginalPath()));
                    }
                    selectImageAdapter.setData(certificateImages);
                    photoManager.addFiles(photoFiles);
                }
                break;
            case 1:
                // The ID photo is uploaded at once. Only on success is it displayed and its URL
                // stored, so a failed upload leaves the previous value, or none, in place.
                photoManager.uploadImageSingle(new File(result.getImage().getOriginalPath()), new PhotoManager.OnUpLoadSingleListener() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        Glide.with(context).load(imageUrl).centerCrop().error(R.drawable.icon_image_loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvIdHand);
                        imageHand = imageUrl;
                    }
                });
                break;
            case 2:
                photoManager.uploadImageSingle(new File(result.getImage().getOriginalPath()), new PhotoManager.OnUpLoadSingleListener() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        Glide.with(context).load(imageUrl).centerCrop().error(R.drawable.icon_image_loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvIdFront);
                        imageFont = imageUrl;
                    }
                });
                break;
            case 3:
                photoManager.uploadImageSingle(new File(result.getImage().getOriginalPath()), new PhotoManager.OnUpLoadSingleListener() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        Glide.with(context).load(imageUrl).centerCrop().error(R.drawable.icon_image_loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvIdReverse);
                        imageBack = imageUrl;
                    }
                });
                break;
        }
    }
}
