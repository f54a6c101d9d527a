/*
 * Edits the current user's profile. updateView fills the form from a UserInfo cached in
 * preferences under "userInfo", and looks up the province and city names through the Realm DAOs.
 * The avatar and the QR code use one pick-and-upload path: a click sets imageMode, openCamera
 * shows the photo pop-up, takeSuccess hands the file to photoManager, and the upload callback uses
 * imageMode to decide which URL field and image view to update. The city comes back from
 * CityActivity through onActivityResult, and the birthday comes from a DatePickerDialog. Saving
 * sends the form's values in one ModifyUserInfoApi request; on success the profile is fetched
 * again, cached under the same key, and the screen closes.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.StringSelectAdapter;
import com.mellavo.interlinking.db.CityDao;
import com.mellavo.interlinking.db.ProvinceDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.City;
import com.mellavo.interlinking.entity.Province;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.MineUserInfoApi;
import com.mellavo.interlinking.http.api.ModifyUserInfoApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.GlideCircleTransform;
import com.mellavo.interlinking.utils.PhotoFile;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.windows.SelectStringPopupWindow;
import com.mellavo.interlinking.windows.TakePhotoConfig;
import com.mellavo.interlinking.windows.TakePhotoPopWindow;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MineInfoActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.mine_logo)
    ImageView mineLogo;
    @BindView(R.id.mine_logo_update)
    RelativeLayout mineLogoUpdate;
    @BindView(R.id.mine_nick_edit)
    EditText nickEdit;
    @BindView(R.id.mine_wx_edit)
    EditText wxEditText;
    @BindView(R.id.iv_qr_code)
    ImageView qrCodeImage;
    @BindView(R.id.mine_phone_edit)
    EditText phoneNum;
    @BindView(R.id.mine_sex_text)
    TextView sexEdit;
    @BindView(R.id.mine_age_edit)
    TextView ageEdit;
    @BindView(R.id.mine_vocation_edit)
    EditText vocationEdit;
    @BindView(R.id.mine_city_edit)
    TextView mineCityEdit;
    @BindView(R.id.mine_shopUrl_edit)
    EditText shopUrlEdit;
    @BindView(R.id.mine_sign_edit)
    EditText signEdit;


    /**
     * Date last picked or parsed from the birthday. month is zero-based, as Calendar and
     * DatePickerDialog use it, and year 0 means no date yet, which makes ageUpdate start from
     * today.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;

    /**
     * Web URLs of the avatar and QR code. They are loaded from the cached profile, replaced after
     * a successful upload, and sent unchanged on save.
     */
    private String mineLogoUrl = "";
    private String qrCodeUrl = "";
    /**
     * Region ids from the cached profile or from CityActivity's result; saveInfo sends them.
     */
    private long provinceId = 0;
    private long cityId = 0;
    // 1: uploading the avatar, 2: uploading the QR code
    private int imageMode = 0;

    private static final int CHOOSE_BIG_PICTURE = 5;

    private ProvinceDao provinceDao;
    private CityDao cityDao;
    private StringSelectAdapter stringSelectAdapter;
    private UserInfo userInfo;

    /**
     * Index into sexs for the chosen value, and the value saveInfo sends. It is static, so every
     * instance of this activity shares it.
     */
    public static int sexIndex;
    private ArrayList<String> images = new ArrayList<>();


    private PhotoManager photoManager;

    /**
     * Runs after the modify request succeeds and reloads the profile, so the cache is refreshed
     * from the server's reply rather than from the form.
     */
    private HttpOnNextListener<BaseResultEntity> modifyNext = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity baseResultEntity) {
            getUserInfo();
        }
    };

    /**
     * Final step of saving: caches the fresh profile under "userInfo", which updateView reads,
     * then shows a toast and closes the screen.
     */
    private HttpOnNextListener<UserInfo> mineUserInfoNext = new HttpOnNextListener<UserInfo>() {
        @Override
        public void onNext(UserInfo uInfo) {
            PreferenceUtil.saveObject(context, "userInfo", uInfo);
            SCToastUtil.showToast(context, "已更新！");
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        ButterKnife.bind(this);


        // Both DAOs are opened here and closed in onDestroy.
        provinceDao = new ProvinceDao(RealmDBManager.getRealm());
        cityDao = new CityDao(RealmDBManager.getRealm());

        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                // uploadImage clears the queue before adding a file, so index 0 is the image just
                // uploaded.
                String webUrl = photoManager.getPhotoFiles().get(0).getWebUrl();
                // imageMode was set by the click that opened the picker; 1 updates the avatar, and
                // any other value updates the QR code.
                if (imageMode == 1) {
                    mineLogoUrl = webUrl;
                    // The avatar is drawn round, with a placeholder drawable if loading fails; the
                    // "YM0000" part of the URL is swapped for "240X240" before loading, as in
                    // every image load here.
                    Glide.with(context).load(mineLogoUrl.replace("YM0000", "240X240"))
                            .transform(new GlideCircleTransform(context)).error(R.drawable.icon_empty_logo).into(mineLogo);
                } else {
                    qrCodeUrl = webUrl;
                    Glide.with(context).load(qrCodeUrl.replace("YM0000", "240X240")).centerCrop().into(qrCodeImage);
                }
            }

            @Override
            public void onError(PhotoFile file) {
                SCToastUtil.showToast(context, "图片上传失败，请重试");
            }
        });
        updateView();
    }

    private void updateView() {
        tvTitle.setText("个人资料");
        // Expects a UserInfo to have been cached under "userInfo" before this screen opens.
        userInfo = (UserInfo) PreferenceUtil.readObject(context, "userInfo");

        mineLogoUrl = userInfo.getImage();
        qrCodeUrl = userInfo.getQrCode();
        if (userInfo.getImage() != null) {
            Glide.with(this).load(mineLogoUrl.replace("YM0000", "240X240"))
                    .transform(new GlideCircleTransform(this)).error(R.drawable.icon_empty_logo).into(mineLogo);
        }
        phoneNum.setText(userInfo.getPhoneNum());
        nickEdit.setText(userInfo.getNick());
        wxEditText.setText(userInfo.getWxNum());
        sexIndex = userInfo.getSex();
        // The stored sex value is used directly as an index into sexs, so it must fall within that
        // array.
        sexEdit.setText(sexs[sexIndex]);
        if (userInfo.getQrCode() != null) {
            Glide.with(this).load(userInfo.getQrCode().replace("YM0000", "240X240")).centerCrop().into(qrCodeImage);
        }
        shopUrlEdit.setText(userInfo.getShopUrl());
        // A non-empty birthday is read as yyyy-MM-dd by fixed positions: "1990-03-07" gives year
        // 1990, month 3 - 1 = 2 (zero-based) and day 7.
        if (!userInfo.getBirthday().equals("")) {
            year = Integer.valueOf(userInfo.getBirthday().substring(0, 4));
            month = Integer.valueOf(userInfo.getBirthday().substring(5, 7)) - 1;
            day = Integer.valueOf(userInfo.getBirthday().substring(8, 10));
        }
        ageEdit.setText(userInfo.getBirthday());
        vocationEdit.setText(userInfo.getJob());
        provinceId = userInfo.getProvinceId();
        cityId = userInfo.getCityId();
        // Either lookup may return null; the label then holds only what was found, for example
        // just the province name.
        Province province = provinceDao.getProvince(provinceId);
        City city = cityDao.getCity(cityId);
        String cityNames = "";
        if (province != null) {
            cityNames += province.getProvinceName();
        }
        if (city != null) {
            cityNames += " " + city.getShortCityName();
        }
        mineCityEdit.setText(cityNames);
        signEdit.setText(userInfo.getPersonalitySign());
        // Adapter for the sex pop-up, built from the same sexs array that the label uses.
        stringSelectAdapter = new StringSelectAdapter(Arrays.asList(sexs));
    }

    @OnClick(R.id.mine_logo_update)
    void logoUpdate() {
        // Set before the picker opens so the upload callback knows which image to replace.
        imageMode = 1;
        openCamera();
    }

    @OnClick(R.id.layout_qr_code)
    void qrCodeUpdate() {
        imageMode = 2;
        openCamera();
    }

    @OnClick(R.id.mine_sex_text)
    void sexUpdate() {
        // The pop-up only updates the label and sexIndex; nothing is sent until save.
        new SelectStringPopupWindow(MineInfoActivity.this, sexEdit, stringSelectAdapter, new SelectStringPopupWindow.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                sexEdit.setText(sexs[position]);
                sexIndex = position;
            }
        });
    }

    @OnClick(R.id.mine_age_edit)
    void ageUpdate(View v) {

        // With no date parsed or picked yet, the dialog opens on today's date.
        if (year == 0) {
            Calendar c = Calendar.getInstance(Locale.CHINA);
            c.setTime(new Date());
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DATE);
        }
        new DatePickerDialog(context, Datelistener, year, month, day).show();
    }

    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year1, int month1, int dayOfMonth) {
            year = year1;
            month = month1;
            day = dayOfMonth;

            // month is zero-based, so month < 9 covers January to September: month 8 becomes "09"
            // and month 9 becomes "10". Days below 10 also get a leading zero, giving for example
            // 2001-09-05, the same layout updateView parses.
            String monthStr = ""+(month+1);
            String dayStr = ""+day;

            if(month<9){
                monthStr = "0"+(month+1);
            }
            if(day<10){
                dayStr = "0"+day;
            }
            ageEdit.setText(year + "-" + monthStr + "-" + dayStr);
        }
    };


    @OnClick(R.id.mine_city_edit)
    void cityUpdate(View v) {
        // 20001 is the request code that onActivityResult matches.
        startActivityForResult(new Intent(context, CityActivity.class), 20001);
    }

    /**
     * 保存
     */
    @OnClick(R.id.save_info)
    void saveInfo(View view) {
        // Text fields are read from the views at click time, while the image URLs, region ids and
        // sexIndex come from fields. The birthday is sent as its label shows it.
        ModifyUserInfoApi modifyUserInfoApi = new ModifyUserInfoApi(modifyNext, this);
        modifyUserInfoApi.setUserId(userId);
        modifyUserInfoApi.setSessionId(sessionId);
        modifyUserInfoApi.setNick(nickEdit.getText().toString());
        modifyUserInfoApi.setImage(mineLogoUrl);
        modifyUserInfoApi.setPersonalitySign(signEdit.getText().toString());
        modifyUserInfoApi.setBirthday(ageEdit.getText().toString());
        modifyUserInfoApi.setCityId(cityId);
        modifyUserInfoApi.setProvinceId(provinceId);
        modifyUserInfoApi.setJob(vocationEdit.getText().toString());
        modifyUserInfoApi.setWxNum(wxEditText.getText().toString());
        modifyUserInfoApi.setPhoneNum(phoneNum.getText().toString());
        modifyUserInfoApi.setQrCode(qrCodeUrl);
        modifyUserInfoApi.setShopUrl(shopUrlEdit.getText().toString());
        modifyUserInfoApi.setSex(sexIndex);
        // The reply goes to modifyNext, which starts the profile reload.
        HttpManager.getInstance().doHttpDeal(modifyUserInfoApi);

    }

    /**
     * 获取主页信息
     */
    private void getUserInfo() {
        MineUserInfoApi mineUserInfoApi = new MineUserInfoApi(mineUserInfoNext, this);
        mineUserInfoApi.setUserId(userId);
        mineUserInfoApi.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(mineUserInfoApi);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        TakePhotoConfig.Builder builder = new TakePhotoConfig.Builder();
        // One image, cropped. qrCodeImage is passed to the pop-up in both modes.
        builder.setMaxSize(1)
                .setCrop(true);
        new TakePhotoPopWindow(this, qrCodeImage, getTakePhoto(), builder.create());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current choice unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (requestCode == 20001) {
            // Missing ids default to 0; the label is rebuilt from the returned names.
            cityId = data.getLongExtra("cityId", 0);
            provinceId = data.getLongExtra("provinceId", 0);
            mineCityEdit.setText(data.getStringExtra("provinceName") + " " + data.getStringExtra("cityName"));
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The picked file's original path is uploaded; onSuccess later uses imageMode to decide
        // where the URL goes.
        uploadImage(new File(result.getImage().getOriginalPath()));
    }

    private void uploadImage(File file) {
        // Clearing first leaves only the new file queued, which onSuccess relies on when it reads
        // index 0.
        photoManager.deleteAllFile();
        photoManager.addFile(file);
        photoManager.setInstantUpload(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null checks skip closing a DAO that was never created; clearing the fields stops
        // further use after close.
        if (cityDao != null) {
            cityDao.close();
        }
        cityDao = null;

        if (provinceDao != null) {
            provinceDao.close();
        }
        provinceDao = null;
    }
}
