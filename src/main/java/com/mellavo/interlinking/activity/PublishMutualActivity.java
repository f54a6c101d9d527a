/*
 * Lets a user fill in a listing (nick, avatar, title, content, city, WeChat number and two QR
 * images), pick a paid opening type, and submit it as a new entry or as an edit of the MicroPowder
 * passed in the intent. onCreate reads the stored user and the intent extras. It then wires a
 * PhotoManager whose upload callback fills whichever image slot the mode field names, and calls
 * updateView to fill the form and fetch opening types. Publishing runs checkValues and then the
 * submit or update request. When payment is still needed, the returned id goes to open, whose
 * TranOrder starts PayActivity. onActivityResult handles both the payment result (request 11) and
 * the city picker (request 20001).
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.MutualOpenTypeAdapter;
import com.mellavo.interlinking.db.CityDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.entity.BaseItem;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.MicroPowder;
import com.mellavo.interlinking.entity.MutiOpen;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.GetMutiOpenListApi;
import com.mellavo.interlinking.http.api.MicroPowderSubmitPubApi;
import com.mellavo.interlinking.http.api.MicroPowderUpdateApi;
import com.mellavo.interlinking.http.api.OpenServiceApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.PhotoFile;
import com.mellavo.interlinking.utils.PhotoManager;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.utils.ServiceTypeConstant;
import com.mellavo.interlinking.windows.TakePhotoConfig;
import com.mellavo.interlinking.windows.TakePhotoPopWindow;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * context, userId, sessionId, getTakePhoto and takeSuccess are not declared here and come from the
 * superclass chain.
 */
public class PublishMutualActivity extends BasicActivity {

    /**
     * Carries a Serializable MicroPowder to edit; when it is absent the screen creates a new entry
     * and clickPublish calls publishMutualFans.
     */
    public static final String EXTRA_MUTUAL = "extra_mutual";
    /**
     * Read into pubMode; the value 1 makes a paid publish return RESULT_OK to the caller, while
     * any other value opens MineMutualFansActivity instead.
     */
    public static final String EXTRA_MODE = "extra_mode";

    @BindView(R.id.left_imbt)
    ImageView leftImbt;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_imbt)
    ImageView rightImbt;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.mine_wx)
    TextView mineWx;
    @BindView(R.id.mine_wx_edit)
    EditText mineWxEdit;
    @BindView(R.id.iv_wx_image)
    ImageView ivWxImage;
    @BindView(R.id.btn_wx_delete)
    ImageView btnWxDelete;
    @BindView(R.id.wx_arrow)
    ImageView wxArrow;
    @BindView(R.id.mine_city)
    TextView mineCity;
    @BindView(R.id.mine_city_edit)
    TextView mineCityEdit;
    @BindView(R.id.city_arrow)
    ImageView cityArrow;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.service_time)
    TextView serviceTime;
    @BindView(R.id.service_time_select)
    TextView serviceTimeSelect;
    @BindView(R.id.service_time_arrow)
    ImageView serviceTimeArrow;
    @BindView(R.id.layout_city)
    RelativeLayout layoutCity;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_wx_group_desc)
    TextView tvWxGroupDesc;
    @BindView(R.id.iv_wx_group_image)
    ImageView ivWxGroupImage;
    @BindView(R.id.btn_wx_group_delete)
    ImageView btnWxGroupDelete;
    @BindView(R.id.btn_publish)
    Button btnPublish;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private UserInfo userInfo;
    /**
     * Null for a new publication; otherwise it is the entry being edited, and its expired time
     * decides whether the opening type can still change and whether saving leads to payment.
     */
    private MicroPowder microPowder;
    /**
     * These three URLs are what publish and update send. Deleting a QR image sets its URL to an
     * empty string, which checkValues rejects for the personal QR code but not for the group one.
     */
    private String mineLogoUrl;
    private String qrCodeUrl;
    private String qrGroupUrl;
    private PhotoManager photoManager;
    private CityDao cityDao;
    /**
     * Stays null when the edited entry already has an expired time, because initAdapter is then
     * skipped; mutiOpenListener checks for this before touching it.
     */
    private MutualOpenTypeAdapter mutualAdapter;
    /**
     * Zero means no region is chosen. checkValues needs both ids above zero, and they are filled
     * either from the edited entry or from the city picker result.
     */
    private long provinceId = 0;
    private long cityId = 0;
    private ArrayList<String> images = new ArrayList<>();

    // 打开相机类型
    private int mode = 0;

    private List<MutiOpen> mutiOpens = new ArrayList<>();

    /**
     * Set by the adapter's select listener or by mutiOpenListener's default choice; checkValues
     * requires it, and its type is sent as the opening type.
     */
    private MutiOpen selectMutiOpen = null;

    private int pubMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_mutual);
        ButterKnife.bind(this);
        tvTitle.setText("发布");

        // Read back from preferences under the key "userInfo"; when it is null the nick and avatar
        // start empty.
        userInfo = (UserInfo) PreferenceUtil.readObject(context, "userInfo");
        microPowder = (MicroPowder) getIntent().getSerializableExtra(EXTRA_MUTUAL);
        pubMode = getIntent().getIntExtra(EXTRA_MODE, 0);
        cityDao = new CityDao(RealmDBManager.getRealm());

        tvWxGroupDesc.setText(Html.fromHtml(getString(R.string.wx_group_img)));

        // The callback reads index 0 of the photo list, which is why takeSuccess clears the list
        // before adding the new file. The mode value, set by selectImage before the picker opens,
        // decides which URL field and ImageView receive the upload.
        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {
                String picName = photoManager.getPhotoFiles().get(0).getWebUrl();
                switch (mode) {
                    case 1:
                        mineLogoUrl = picName;
                        // Each preview loads the URL with YM0000 replaced by 240X240, while the
                        // field keeps the unreplaced URL for submission.
                        Glide.with(context).load(mineLogoUrl.replace("YM0000", "240X240")).centerCrop().into(ivUserHead);
                        break;
                    case 2:
                        qrCodeUrl = picName;
                        Glide.with(context).load(qrCodeUrl.replace("YM0000", "240X240")).centerCrop().into(ivWxImage);
                        btnWxDelete.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        qrGroupUrl = picName;
                        Glide.with(context).load(qrGroupUrl.replace("YM0000", "240X240")).centerCrop().into(ivWxGroupImage);
                        btnWxGroupDelete.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onError(PhotoFile photoFile) {
                SCToastUtil.showToast(context, "图片上传失败");
            }
        });

        updateView();
    }

    /**
     * Builds the opening-type grid only for a new entry or one not yet opened. It calls
     * getOpenTypes in every case, so the service time label is filled even when the grid is
     * hidden.
     */
    private void updateView() {
        if (userInfo != null) {
            etNick.setText(userInfo.getNick());
            mineLogoUrl = userInfo.getImage();
            if (!TextUtils.isEmpty(mineLogoUrl)) {
                Glide.with(context).load(mineLogoUrl.replace("YM0000", "240X240")).centerCrop().into(ivUserHead);
            }
        }
        if (microPowder != null) {
            etTitle.setText(microPowder.getTitle());
            etContent.setText(microPowder.getContent());
            qrCodeUrl = microPowder.getQrCode();
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                Glide.with(context).load(qrCodeUrl.replace("YM0000", "240X240")).centerCrop().into(ivWxImage);
            }
            btnWxDelete.setVisibility(View.VISIBLE);
            qrGroupUrl = microPowder.getGroupQrCode();
            if (!TextUtils.isEmpty(qrGroupUrl)) {
                Glide.with(context).load(qrGroupUrl.replace("YM0000", "240X240")).centerCrop().into(ivWxGroupImage);
                btnWxGroupDelete.setVisibility(View.VISIBLE);
            }
            cityId = microPowder.getCityId();
            provinceId = microPowder.getProvinceId();
            if (cityId > 0) {
                // The short city name is looked up in the local Realm city table, and only when a
                // city id is stored.
                mineCityEdit.setText(cityDao.getCity(cityId).getShortCityName());
            }
            mineWxEdit.setText(microPowder.getWxNum());
            if(!TextUtils.isEmpty(microPowder.getExpiredTime())) {
                // 已经开通，不允许修改
                rvList.setVisibility(View.GONE);
            } else {
                // 未开通，允许修改
                initAdapter();
            }
        } else {
            initAdapter();
        }
        getOpenTypes();
    }

    /**
     * Binds the shared mutiOpens list to a two-column grid. A tap calls setSelectIndex, and the
     * adapter's select listener then updates selectMutiOpen and the service time label.
     */
    private void initAdapter() {
        mutualAdapter = new MutualOpenTypeAdapter(mutiOpens);
        mutualAdapter.setmOpenTypeSelectListener(new MutualOpenTypeAdapter.OpenTypeSelectListener() {
            @Override
            public void OnOpenTypeSelect(MutiOpen mutiOpen) {
                selectMutiOpen = mutiOpen;
                // For example, a desc of "30天" and a price of 9.9 give the label "30天(￥ 9.9元)".
                serviceTimeSelect.setText(selectMutiOpen.getDesc() + "(￥ " + selectMutiOpen.getPrice() + "元)");
            }
        });
        rvList.setLayoutManager(new GridLayoutManager(context, 2));
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                mutualAdapter.setSelectIndex(position);
            }
        });
        rvList.setAdapter(mutualAdapter);
    }

    /**
     * 添加图片
     */
    @OnClick({R.id.iv_user_head, R.id.iv_wx_image, R.id.iv_wx_group_image})
    void selectImage(View view) {
        // Records which slot the next upload fills (1 avatar, 2 personal QR code, 3 group QR code)
        // before the picker opens; the upload callback reads it later.
        switch (view.getId()) {
            case R.id.iv_user_head:
                mode = 1;
                break;
            case R.id.iv_wx_image:
                mode = 2;
                break;
            case R.id.iv_wx_group_image:
                mode = 3;
                break;
        }
        openCamera();
    }

    /**
     * 删除图片
     */
    @OnClick({R.id.btn_wx_delete, R.id.btn_wx_group_delete})
    void deleteImage(View view) {
        // Restores the placeholder icon, empties the URL and hides the delete button; a later
        // successful upload into that slot shows the button again.
        switch (view.getId()) {
            case R.id.btn_wx_delete:
                ivWxImage.setImageResource(R.drawable.icon_add_img);
                qrCodeUrl = "";
                view.setVisibility(View.GONE);
                break;
            case R.id.btn_wx_group_delete:
                ivWxGroupImage.setImageResource(R.drawable.icon_add_img);
                qrGroupUrl = "";
                view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 选择城市
     */
    @OnClick(R.id.layout_city)
    void selectCity() {
        Intent intent = new Intent(context, CityActivity.class);
        // The request code 20001 is matched in onActivityResult to read the chosen city.
        startActivityForResult(intent, 20001);
    }

    /**
     * 发布
     */
    @OnClick(R.id.btn_publish)
    void clickPublish() {
        // A null microPowder means a new entry, so the submit request is used; otherwise the
        // existing id is updated.
        if (checkValues()) {
            if (microPowder == null) {
                publishMutualFans();
            } else {
                editMutual();
            }
        }
    }

    /**
     * 验证数据
     */
    private boolean checkValues() {
        // Checks run in a fixed order and stop at the first failure, so only one toast shows; for
        // example, with both nick and title empty only the nick prompt appears. The group QR code
        // is not checked.
        if (TextUtils.isEmpty(etNick.getText().toString())) {
            SCToastUtil.showToast(context, "请输入昵称");
            return false;
        }
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            SCToastUtil.showToast(context, "请输入标题");
            return false;
        }
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            SCToastUtil.showToast(context, "请输入内容");
            return false;
        }
        if (selectMutiOpen == null) {
            SCToastUtil.showToast(context, "请选择服务时间");
            return false;
        }
        if (provinceId <= 0 || cityId <= 0) {
            SCToastUtil.showToast(context, "请选择地区");
            return false;
        }
        if (TextUtils.isEmpty(mineLogoUrl)) {
            SCToastUtil.showToast(context, "请上传头像");
            return false;
        }
        if (TextUtils.isEmpty(qrCodeUrl)) {
            SCToastUtil.showToast(context, "请上传微信二维码");
            return false;
        }
        if (TextUtils.isEmpty(mineWxEdit.getText().toString())) {
            SCToastUtil.showToast(context, "请输入微信号");
            return false;
        }
        return true;
    }

    /**
     * 获取开通类型列表
     */
    private void getOpenTypes() {
        GetMutiOpenListApi api = new GetMutiOpenListApi(mutiOpenListener, this);
        api.setServiceType(ServiceTypeConstant.MUTUAL);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * When editing, it selects the returned type whose type string equals the saved opening type,
     * and leaves selectMutiOpen null if none matches. For a new entry it defaults to the first
     * returned type.
     */
    private HttpOnNextListener<List<MutiOpen>> mutiOpenListener = new HttpOnNextListener<List<MutiOpen>>() {
        @Override
        public void onNext(List<MutiOpen> result) {
            if (microPowder != null) {
                for (MutiOpen mutiOpen:result) {
                    if (mutiOpen.getType().equals(microPowder.getOpeningType())) {
                        selectMutiOpen = mutiOpen;
                        break;
                    }
                }
            } else {
                selectMutiOpen = result.get(0);

            }
            // The adapter exists only when the grid is shown. When no type was matched, indexOf is
            // skipped and position 0 is highlighted.
            if (mutualAdapter != null) {
                mutualAdapter.addData(result);
                mutualAdapter.setSelectIndex(selectMutiOpen != null ? result.indexOf(selectMutiOpen) : 0);
            }
            if (selectMutiOpen != null) {
                serviceTimeSelect.setText(selectMutiOpen.getDesc() + "(￥ " + selectMutiOpen.getPrice() + "元)");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    /**
     * 打开相机
     */
    private void openCamera() {
        TakePhotoConfig.Builder builder = new TakePhotoConfig.Builder();
        // Limits the picker to one cropped image, matching the single URL each slot holds.
        builder.setMaxSize(1).setCrop(true);
        new TakePhotoPopWindow(this, etContent, getTakePhoto(), builder.create());
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (null != result) {
            // Clearing first keeps the new photo at index 0, where the upload callback reads its
            // web URL.
            photoManager.deleteAllFile();
            photoManager.addFile(new File(result.getImage().getOriginalPath()));
            photoManager.setInstantUpload(true);
        }
    }

    /**
     * 发布服务
     */
    private void publishMutualFans() {
        // The created item's id is passed to open, so every successful new submission continues to
        // payment.
        MicroPowderSubmitPubApi api = new MicroPowderSubmitPubApi(new HttpOnNextListener<BaseItem>() {
            @Override
            public void onNext(BaseItem microPowder) {
                open(microPowder.getId());
            }
        }, this);
        api.setCityId(cityId);
        api.setProvinceId(provinceId);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setContent(etContent.getText().toString());
        api.setTitle(etTitle.getText().toString());
        api.setNick(etNick.getText().toString());
        api.setWxNum(mineWxEdit.getText().toString());
        api.setImage(mineLogoUrl);
        api.setQrCode(qrCodeUrl);
        api.setGroupQrCode(qrGroupUrl);
        // checkValues has already ensured selectMutiOpen is not null here.
        api.setOpeningType(selectMutiOpen.getType());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 修改微商服务
     */
    private void editMutual() {
        // An entry without an expired time has not been opened yet, so a successful update
        // continues to payment. An opened entry just reports success and returns RESULT_OK.
        MicroPowderUpdateApi api = new MicroPowderUpdateApi(new HttpOnNextListener<BaseResultEntity>() {
            @Override
            public void onNext(BaseResultEntity result) {
                if (TextUtils.isEmpty(microPowder.getExpiredTime())) {
                    open(microPowder.getId());
                } else {
                    SCToastUtil.showToast(context, "修改成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, this);
        api.setId(microPowder.getId());
        api.setCityId(cityId);
        api.setProvinceId(provinceId);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setContent(etContent.getText().toString());
        api.setTitle(etTitle.getText().toString());
        api.setNick(etNick.getText().toString());
        api.setWxNum(mineWxEdit.getText().toString());
        api.setImage(mineLogoUrl);
        api.setQrCode(qrCodeUrl);
        api.setGroupQrCode(qrGroupUrl);
        // The opening type is sent only for entries not yet opened, which matches the grid being
        // hidden for opened ones.
        if (TextUtils.isEmpty(microPowder.getExpiredTime())) {
            api.setOpeningType(selectMutiOpen.getType());
        }
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 服务支付
     */
    private void open(Long id) {
        // Requests a payment order for the entry id under the MUTUAL service type; the TranOrder
        // arrives in tranOrderHttpOnNextListener.
        OpenServiceApi api = new OpenServiceApi(tranOrderHttpOnNextListener, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setId(id);
        api.setServiceType(ServiceTypeConstant.MUTUAL);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private HttpOnNextListener<TranOrder> tranOrderHttpOnNextListener = new HttpOnNextListener<TranOrder>() {
        @Override
        public void onNext(TranOrder result) {
            // PayActivity receives the order as the "tranOrder" extra and reports back under
            // request code 11.
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("tranOrder", result);
            startActivityForResult(intent, 11);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the payment screen ends this screen; any other payment result
        // leaves the form open.
        if (resultCode == 2 && requestCode == 11) {
            if (pubMode == 1) {
                setResult(RESULT_OK);
                finish();
            } else {
                startActivity(new Intent(context, MineMutualFansActivity.class));
                finish();
            }
        }
        if (resultCode == RESULT_OK && requestCode == 20001) {
            // Missing extras default to 0, which leaves checkValues rejecting the region until a
            // valid city is picked.
            cityId = data.getLongExtra("cityId", 0);
            provinceId = data.getLongExtra("provinceId", 0);
            mineCityEdit.setText(data.getStringExtra("cityName"));
        }
    }
}
