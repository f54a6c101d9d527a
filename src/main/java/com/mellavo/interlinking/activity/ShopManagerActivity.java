/*
 * Shows and edits the current user's shop. On create it reads a cached UserInfo from preferences,
 * then either requests the shop at once when that user already has a shop id, or first refreshes
 * the user info and requests the shop from its callback. Both network callbacks feed updateView,
 * which fills the form from whichever of the shop and user objects has arrived so far. The logo
 * goes through a photo popup, takeSuccess and PhotoManager, which uploads at once and stores the
 * web URL in shopImage; the QR code and region come back through onActivityResult. Saving
 * validates the form, posts the edit, then sets finish and reloads user info so that callback
 * closes the screen once the cache is fresh.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.db.CityDao;
import com.mellavo.interlinking.db.ProvinceDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.entity.YmShop;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.EditShopApi;
import com.mellavo.interlinking.http.api.MineUserInfoApi;
import com.mellavo.interlinking.http.api.ShopInfoApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.GlideRoundTransform;
import com.mellavo.interlinking.utils.PhotoFile;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.RegexUtils;
import com.mellavo.interlinking.utils.RequestCodeConstant;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.windows.TakePhotoConfig;
import com.mellavo.interlinking.windows.TakePhotoPopWindow;
import com.jph.takephoto.model.TResult;

import java.io.File;

/**
 * 店铺管理
 */

public class ShopManagerActivity extends BasicActivity {
    @BindView(R.id.min_num_edit)
    EditText mMinNumEdit;
    @BindView(R.id.btn_switch)
    Switch mBtnSwitch;
    @BindView(R.id.shop_desc_edit)
    EditText mShopDescEdit;
    @BindView(R.id.tel_num_edit)
    EditText mTelNumEdit;
    @BindView(R.id.shop_city)
    TextView mShopCity;
    @BindView(R.id.wx_num_edit)
    EditText mWxNumEdit;
    @BindView(R.id.shop_name_edit)
    EditText mShopNameEdit;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_shop_logo)
    ImageView mShopLogo;

    /**
     * Starts as the copy cached in preferences and is replaced by each user info response; it
     * supplies the WeChat number, phone, QR code and region shown in the form.
     */
    private UserInfo mUserInfo;
    /**
     * Null until the shop response arrives; checkValues refuses to save while it is null, which
     * keeps updateShopInfo from reading its id too early.
     */
    private YmShop mYmShop;
    /**
     * qrImage starts empty, so the save check fails until a QR code is loaded from user info or
     * picked; shopImage holds the logo URL, set either from the shop response or from an upload.
     */
    private String qrImage = "", shopImage;
    /**
     * Region ids sent on save, where 0 means unset and is rejected by checkValues; filled from
     * user info in updateView or from the area picker result.
     */
    private long cityId, provinceId;
    //是否结束页面
    private boolean finish = false;

    /**
     * Both DAOs are built in onCreate over the Realm from RealmDBManager and are used only to turn
     * the user's region ids into display names.
     */
    private CityDao mCityDao;
    private ProvinceDao mProvinceDao;

    /**
     * Uploads the chosen logo; its listener copies the uploaded file's web URL into shopImage.
     */
    private PhotoManager photoManager;

    /**
     * Order matters: views are bound before any request or updateView touches them, and the DAOs
     * exist before updateView can look up region names.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manager);
        ButterKnife.bind(this);
        mTvTitle.setText("店铺管理");
        // Same preferences key that mineUserInfoNext writes, so each refresh is what the next
        // opening of this screen reads.
        mUserInfo = (UserInfo) PreferenceUtil.readObject(this, "userInfo");
        mCityDao = new CityDao(RealmDBManager.getRealm());
        mProvinceDao = new ProvinceDao(RealmDBManager.getRealm());
        // A positive shop id lets the shop be requested directly; otherwise user info is fetched
        // first and its callback requests the shop with the fresh id.
        if (mUserInfo != null && mUserInfo.getShopId() > 0) {
            getMineShopInfo();
        } else {
            getUserInfo();
        }

        // onSuccess reads index 0 of the photo list, which is the just-uploaded logo because
        // uploadImage empties the list before adding the new file.
        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                shopImage = photoManager.getPhotoFiles().get(0).getWebUrl();
                GlideRoundTransform glideRoundTransform = new GlideRoundTransform(context, 5);
                Glide.with(context).load(shopImage.replace("YM0000", "240X240"))
                        .transform(glideRoundTransform).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.icon_empty_logo).into(mShopLogo);
            }

            @Override
            public void onError(PhotoFile photoFile) {
                SCToastUtil.showToast(context, "图片上传失败，请重试");
            }
        });

        // Runs before either response: mYmShop is still null here, so only the cached user fields,
        // if any, are shown straight away.
        updateView();
    }

    /**
     * Uses the userId and sessionId inherited from BasicActivity; the reply goes to
     * mineUserInfoNext, whose behaviour depends on the finish flag.
     */
    private void getUserInfo() {
        MineUserInfoApi api = new MineUserInfoApi(mineUserInfoNext, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Needs mUserInfo to be non-null; both callers call it only after a user object with a usable
     * shop id is in place.
     */
    private void getMineShopInfo() {
        ShopInfoApi api = new ShopInfoApi(mShopHttpOnNextListener, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setShopId(mUserInfo.getShopId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 用户信息回调
     */
    private HttpOnNextListener<UserInfo> mineUserInfoNext = new HttpOnNextListener<UserInfo>() {
        // The finish flag separates the two uses: false during the initial load, where the shop is
        // fetched next, and true after a save, where the screen closes once the cache holds the
        // edited values.
        @Override
        public void onNext(UserInfo userInfo) {
            mUserInfo = userInfo;
            PreferenceUtil.saveObject(context, "userInfo", userInfo);
            if (finish) {
                finish();
            } else {
                getMineShopInfo();
            }
        }
    };

    private HttpOnNextListener<YmShop> mShopHttpOnNextListener = new HttpOnNextListener<YmShop>() {
        @Override
        public void onNext(YmShop ymShop) {
            // Every shop response re-renders the whole form, including the user fields.
            mYmShop = ymShop;
            updateView();
        }
    };

    /**
     * Safe to call repeatedly: the shop part runs only once the shop has loaded, and the user part
     * only once user info exists, so calls in any order fill what is available.
     */
    private void updateView() {
        if (mYmShop != null) {
            mShopNameEdit.setText(mYmShop.getShopName());
            mShopDescEdit.setText(mYmShop.getShopDesc());
            mBtnSwitch.setChecked(mYmShop.getCanOneBuy().intValue() == 1);
            if (mYmShop.getImage() != null) {
                String shopLogo = mYmShop.getImage().replace("YM0000", "240X240");
                Glide.with(this).load(shopLogo).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(mShopLogo);
            }
            // shopImage follows the shop's image each time the shop is rendered, including when
            // that image is null.
            shopImage = mYmShop.getImage();
            // Concatenating with an empty string turns the number into text, for example 5 becomes
            // "5".
            mMinNumEdit.setText("" + mYmShop.getFixBuyNumber());
        }
        // 用户信息尚未加载
        if (mUserInfo == null) {
            return;
        }
        mWxNumEdit.setText(mUserInfo.getWxNum());
        // Both ids must be positive before the Realm lookups run, so a user with no region keeps
        // the city label unchanged.
        if (mUserInfo.getProvinceId() > 0 && mUserInfo.getCityId() > 0) {
            mShopCity.setText(mProvinceDao.getProvince(mUserInfo.getProvinceId()).getProvinceName()
                    + " " + mCityDao.getCity(mUserInfo.getCityId()).getCityName());
        }
        mTelNumEdit.setText(mUserInfo.getPhoneNum());
        // Copying QR code and region into fields means a save sends them unchanged unless the QR
        // or area picker replaces them.
        qrImage = mUserInfo.getQrCode();
        provinceId = mUserInfo.getProvinceId();
        cityId = mUserInfo.getCityId();
    }

    /**
     * Sends the form and the held qrImage, shopImage and region ids; on success it toasts, sets
     * finish and refetches user info, whose callback then closes the screen.
     */
    private void updateShopInfo() {
        EditShopApi api = new EditShopApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "修改成功！");
                finish = true;
                getUserInfo();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setShopName(mShopNameEdit.getText().toString());
        api.setPhoneNum(mTelNumEdit.getText().toString());
        api.setCanOneBuy(mBtnSwitch.isChecked() ? 1 : 0);
        api.setShopId(mYmShop.getId());
        api.setQrCode(qrImage);
        api.setWxNum(mWxNumEdit.getText().toString());
        api.setCityId(cityId);
        api.setProvinceId(provinceId);
        api.setImage(shopImage);
        api.setShopDesc(mShopDescEdit.getText().toString());
        // Empty text sends null; from save this branch is not reached because checkValues rejects
        // an empty value, so for input "10" the request carries 10.
        api.setFixBuyNumber(!TextUtils.isEmpty(mMinNumEdit.getText().toString()) ?
                Integer.valueOf(mMinNumEdit.getText().toString()) : null);

        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Passes the current QR code to the picker under the same QR_CODE key that onActivityResult
     * reads back.
     */
    @OnClick(R.id.layout_qr_code)
    void getQrCode() {
        Intent intent = new Intent(this, QrCodeActivity.class);
        intent.putExtra("QR_CODE", qrImage);
        // SELECT_QR_CODE is matched in onActivityResult to read the chosen QR code back.
        startActivityForResult(intent, RequestCodeConstant.SELECT_QR_CODE);
    }

    /**
     * Request code 20001 is matched by the same literal in onActivityResult.
     */
    @OnClick(R.id.layout_area)
    void selectArea() {
        Intent intent = new Intent(context, CityActivity.class);
        startActivityForResult(intent, 20001);
    }

    @OnClick(R.id.layout_shop_logo)
    void selectShopLogo() {
        openCamera();
    }

    /**
     * Limits the picker to one image without cropping; the popup is shown against the logo view
     * and its result arrives in takeSuccess.
     */
    private void openCamera() {
        TakePhotoConfig.Builder builder = new TakePhotoConfig.Builder();
        builder.setMaxSize(1).setCrop(false);
        new TakePhotoPopWindow(this, mShopLogo, getTakePhoto(), builder.create());
    }

    /**
     * Nothing is sent unless every check in checkValues passes.
     */
    @OnClick(R.id.btn_save)
    void save() {
        if (checkValues()) {
            updateShopInfo();
        }
    }

    /**
     * Uploads the file at the picked image's original path; the logo view updates only after the
     * upload succeeds.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        uploadImage(new File(result.getImage().getOriginalPath()));
    }

    /**
     * 添加文件并上传
     */
    private void uploadImage(File file) {
        // Clearing first keeps a single file in the manager, and turning on instant upload starts
        // sending it.
        photoManager.deleteAllFile();
        photoManager.addFile(file);
        photoManager.setInstantUpload(true);
    }

    /**
     * Checks run in order and stop at the first failure with its own toast; for example a filled
     * form with no QR code reports the QR message even if the shop name is also empty.
     */
    private boolean checkValues() {
        if (mYmShop == null) {
            SCToastUtil.showToast(this, "店铺信息尚未加载，请稍后重试");
            return false;
        }
        if (TextUtils.isEmpty(shopImage)) {
            SCToastUtil.showToast(this, "请上传店铺LOGO");
            return false;
        }
        if (TextUtils.isEmpty(qrImage)) {
            SCToastUtil.showToast(this, "请上传二维码");
            return false;
        }
        if (TextUtils.isEmpty(mShopNameEdit.getText().toString())) {
            SCToastUtil.showToast(this, "请填写店铺名称");
            return false;
        }
        if (TextUtils.isEmpty(mWxNumEdit.getText().toString())) {
            SCToastUtil.showToast(this, "请填写微信号");
            return false;
        }
        if (TextUtils.isEmpty(mTelNumEdit.getText().toString())) {
            SCToastUtil.showToast(this, "请填写手机号码");
            return false;
        }
        if (!RegexUtils.checkPhone(mTelNumEdit.getText().toString())) {
            SCToastUtil.showToast(this, "请填写正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(mShopDescEdit.getText().toString())) {
            SCToastUtil.showToast(this, "请填写店铺介绍");
            return false;
        }
        if (TextUtils.isEmpty(mMinNumEdit.getText().toString())) {
            SCToastUtil.showToast(this, "请填写多少件以上支持混批");
            return false;
        }
        // A region id of 0 means nothing was set by user info or the area picker.
        if (cityId == 0 || provinceId == 0) {
            SCToastUtil.showToast(this, "请选择地区");
            return false;
        }
        return true;
    }

    /**
     * Only RESULT_OK replies are handled; a cancelled picker leaves the QR code and region as they
     * were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCodeConstant.SELECT_QR_CODE:
                    if (data != null) {
                        qrImage = data.getStringExtra("QR_CODE");
                    }
                    break;
                case 20001:
                    // A missing extra reads as 0, which checkValues then treats as no region
                    // chosen.
                    cityId = data.getLongExtra("cityId", 0);
                    provinceId = data.getLongExtra("provinceId", 0);
                    mShopCity.setText(data.getStringExtra("provinceName") + " " +
                            data.getStringExtra("cityName"));
                    break;
                default:
                    break;
            }
        }
    }
}
