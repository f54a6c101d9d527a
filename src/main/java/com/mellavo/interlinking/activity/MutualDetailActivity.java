/*
 * Fetches one record by the id passed in the launching intent, shows its owner, text, visitor
 * avatars and QR image, and lets the user switch QR images, share, copy, request friendship or
 * save the image. onCreate builds the DAOs and calls getDetail; the response listener stores
 * mMicroPowderInfo and calls updateView, which fills the views and selects the personal QR through
 * setWxImage. Every click handler first checks infoLoaded, because mMicroPowderInfo stays null
 * until that response arrives. The selected state of btnSelectWxImg serves as the shared mode flag
 * that sharing and saving read to pick between the personal and group QR codes. Saving asks for
 * storage permission, downloads into the public Downloads folder and then requests a media scan of
 * the file.
 */
package com.mellavo.interlinking.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.VisitorAdapter;
import com.mellavo.interlinking.db.CityDao;
import com.mellavo.interlinking.db.FriendInfoDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.downlaod.DownInfo;
import com.mellavo.interlinking.downlaod.HttpDownManager;
import com.mellavo.interlinking.entity.MicroPowderInfo;
import com.mellavo.interlinking.entity.ViewRecord;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.MicroPowderInfoApi;
import com.mellavo.interlinking.http.api.RosterApplyApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.listener.HttpProgressOnNextListener;
import com.mellavo.interlinking.permission.PermissionsManager;
import com.mellavo.interlinking.permission.PermissionsResultAction;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.GlideRoundTransform;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.CustomDialog;
import com.mellavo.interlinking.windows.SharePopupWindow;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MutualDetailActivity extends BasicActivity {

    /**
     * Intent extra key for the record id; when the extra is absent onCreate falls back to 0L.
     */
    public static final String EXTRA_MUTUAL_ID = "extra_mutual_id";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_nick)
    TextView tvUserNick;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_mutual_wx)
    TextView tvMutualWx;
    @BindView(R.id.tv_mutual_population)
    TextView tvMutualPopulation;
    @BindView(R.id.rv_view_record)
    RecyclerView rvViewRecord;
    @BindView(R.id.btn_select_wx_img)
    TextView btnSelectWxImg;
    @BindView(R.id.btn_select_wx_group_img)
    TextView btnSelectWxGroupImg;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.btn_save_img)
    TextView btnSaveImg;
    @BindView(R.id.tv_mutual_title)
    TextView tvMutualTitle;
    @BindView(R.id.tv_mutual_desc)
    TextView tvMutualDesc;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.btn_share_add_friend)
    TextView btnShareAddFriend;

    /**
     * Read once in onCreate and sent unchanged to the detail request, including the 0 default.
     */
    private Long mutualId;

    /**
     * Holds at most the first six visitors of the last response; replaced on each updateView.
     */
    private List<ViewRecord> viewRecords = new ArrayList<>();
    /**
     * Null until the detail response arrives; infoLoaded uses this to block every click handler
     * before then.
     */
    private MicroPowderInfo mMicroPowderInfo;
    private VisitorAdapter visitorAdapter;
    /**
     * Built lazily on the first editRemark and reused afterwards, so it keeps the remarkView that
     * existed at that moment.
     */
    private CustomDialog dialog;
    /**
     * Inflated in updateView; sendApply reads its text as the remark sent with the friend request.
     */
    private EditText remarkView;
    private CityDao cityDao;
    private FriendInfoDao friendInfoDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutual_detail);
        ButterKnife.bind(this);
        // setStatusBarColor exists only from API 21, so older devices keep the default bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // Both DAOs are created before getDetail, because the response path uses cityDao in
        // updateView.
        cityDao = new CityDao(RealmDBManager.getRealm());
        mutualId = getIntent().getLongExtra(EXTRA_MUTUAL_ID, 0L);
        friendInfoDao = new FriendInfoDao(RealmDBManager.getRealm());
        getDetail();
    }

    private void getDetail() {
        // The response is delivered to httpOnNextListener; userId comes from the inherited state
        // of the activity.
        MicroPowderInfoApi api = new MicroPowderInfoApi(httpOnNextListener, this);
        api.setUserId(userId);
        api.setId(mutualId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void updateView() {
        if (null != mMicroPowderInfo) {
            remarkView = (EditText) getLayoutInflater().inflate(R.layout.input_layout, null);
            // Rewrites the token "YM0000" in the avatar URL to "240X240" before loading, and
            // rounds the corners with GlideRoundTransform using 5.
            Glide.with(this).load(mMicroPowderInfo.getRecord().getImage().replace("YM0000", "240X240"))
                    .transform(new GlideRoundTransform(this, 5)).into(ivUserHead);
            tvUserNick.setText(mMicroPowderInfo.getRecord().getNick());
            tvCity.setText(cityDao.getCity(mMicroPowderInfo.getRecord().getCityId()).getCityName());
            tvMutualWx.setText(getString(R.string.wx_num, mMicroPowderInfo.getRecord().getWxNum()));
            tvMutualTitle.setText(mMicroPowderInfo.getRecord().getTitle());
            tvMutualDesc.setText(mMicroPowderInfo.getRecord().getContent());
            // Html.fromHtml renders any markup in the formatted page-view string instead of
            // showing the tags.
            tvMutualPopulation.setText(Html.fromHtml(getString(R.string.mutual_population, mMicroPowderInfo.getRecord().getPageView())));
            // Caps the grid at six: a list of 10 visitors becomes its first six through subList,
            // while a list of 4 is used as is.
            if (null != mMicroPowderInfo.getViewRecord() && mMicroPowderInfo.getViewRecord().size() > 6) {
                viewRecords = mMicroPowderInfo.getViewRecord().subList(0, 6);
            } else {
                viewRecords = mMicroPowderInfo.getViewRecord();
            }
            visitorAdapter = new VisitorAdapter(viewRecords);
            // Six columns match the six-item cap, so the visitors fill one row.
            rvViewRecord.setLayoutManager(new GridLayoutManager(this, 6));
            rvViewRecord.setAdapter(visitorAdapter);
            // Tapping a visitor opens UserInfoActivity with that visitor's user id; the size check
            // ignores taps when the adapter has no data.
            rvViewRecord.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (adapter.getData().size() > 0) {
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("other_user_id", visitorAdapter.getItem(position).getUserId());
                        startActivity(intent);
                    }
                }
            });
            // Starts in personal-QR mode so the mode flag read by sharing and saving is set after
            // loading.
            setWxImage();
        }

    }

    /**
     * The group button is refused with a toast when the record has no group QR code, so the mode
     * stays on the personal image.
     */
    @OnClick({R.id.btn_select_wx_img, R.id.btn_select_wx_group_img})
    void selectImage(View view) {
        if (!infoLoaded()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_select_wx_img:
                setWxImage();
                break;
            case R.id.btn_select_wx_group_img:
                if (TextUtils.isEmpty(mMicroPowderInfo.getRecord().getGroupQrCode())) {
                    SCToastUtil.showToast(context, "该用户没有上传微信群二维码");
                } else {
                    setWxGroupImage();
                }
                break;
        }
    }

    /** Shows a toast and answers false until the record has arrived. */
    private boolean infoLoaded() {
        if (mMicroPowderInfo == null) {
            SCToastUtil.showToast(this, "互粉信息未加载成功，请稍后操作！");
            return false;
        }
        return true;
    }

    /**
     * Handles copy, share and add-friend; all three read mMicroPowderInfo, so the infoLoaded gate
     * must come first.
     */
    @OnClick({R.id.btn_copy_wx, R.id.btn_share_add_friend, R.id.btn_add_friend})
    void clickAction(View view) {
        if (!infoLoaded()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_copy_wx:
                copyValue(mMicroPowderInfo.getRecord().getWxNum());
                break;
            case R.id.btn_share_add_friend:
                String qrCode;
                String desc;
                String title;
                // Personal mode shares the personal QR with the nickname as description; otherwise
                // the group QR is shared with the record title.
                if (btnSelectWxImg.isSelected()) {
                    qrCode = mMicroPowderInfo.getRecord().getQrCode();
                    title = "分享加微信好友";
                    desc = mMicroPowderInfo.getRecord().getNick();
                } else {
                    qrCode = mMicroPowderInfo.getRecord().getGroupQrCode();
                    title = "分享加微信群";
                    desc = mMicroPowderInfo.getRecord().getTitle();
                }
                new SharePopupWindow(this, view, false, false, false,
                        qrCode, desc, title, "");
                break;
            case R.id.btn_add_friend:
                // A user already present in the local friend table goes straight to chat; anyone
                // else gets the remark dialog that leads to sendApply.
                if (friendInfoDao.isFriend(mMicroPowderInfo.getRecord().getUserId())) {
                    sendMessage();
                } else {
                    //发送好友申请
                    editRemark();
                }
                break;
        }
    }

    /**
     * The positive button sends the request before dismissing; the negative button only dismisses.
     */
    private void editRemark() {
        if (dialog == null) {
            dialog = new CustomDialog.Builder(context)
                    .setTitle("好友申请")
                    .setContentView(remarkView)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendApply();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        dialog.show();
    }

    /**
     * Opens ChattingActivity for the record's owner and plays the slide-in animation.
     */
    private void sendMessage() {
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra("otherUserId", mMicroPowderInfo.getRecord().getUserId());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Sends a friend request to the record's owner with the current remark text; the result is
     * shown only as a success or failure toast.
     */
    private void sendApply() {
        RosterApplyApi api = new RosterApplyApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "好友申请发送成功");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SCToastUtil.showToast(context, "好友申请发送失败");
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setImPlatformType(2);
        api.setOtherUserId(mMicroPowderInfo.getRecord().getUserId());
        api.setAskMark(remarkView.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Initialised with the instance, so it already exists when onCreate calls getDetail. It has no
     * onError override, so after a failed request mMicroPowderInfo stays null and every handler
     * keeps showing the not-loaded toast.
     */
    private HttpOnNextListener<MicroPowderInfo> httpOnNextListener = new HttpOnNextListener<MicroPowderInfo>() {
        @Override
        public void onNext(MicroPowderInfo microPowderInfo) {
            mMicroPowderInfo = microPowderInfo;
            updateView();
        }
    };

    /**
     * Trims surrounding whitespace before putting the text on the clipboard; the toast is shown
     * before the copy takes place.
     */
    public void copyValue(String value) {
        SCToastUtil.showToast(context, "复制成功 !");
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(value.trim());
    }

    private void setWxImage() {
        btnSelectWxImg.setSelected(true);
        btnSelectWxGroupImg.setSelected(false);
        btnShareAddFriend.setText("分享加好友");
        // The QR is loaded as a square, w wide, that is center-cropped; if dip2px returns 90 px, a
        // 1080 px wide screen gives w = 990, so the image is 990 x 990.
        int w = DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(context, 30.0f);
        Glide.with(this).load(mMicroPowderInfo.getRecord().getQrCode()).
                override(w, w).centerCrop().into(ivQrCode);
    }

    /**
     * Mirror of setWxImage for the group code: flips both selected states and the share button
     * label, then loads the group QR at the same square size.
     */
    private void setWxGroupImage() {
        btnSelectWxImg.setSelected(false);
        btnSelectWxGroupImg.setSelected(true);
        btnShareAddFriend.setText("分享加微信群");
        int w = DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(context, 30.0f);
        Glide.with(this).load(mMicroPowderInfo.getRecord().getGroupQrCode()).
                override(w, w).centerCrop().into(ivQrCode);
    }

    /**
     * Chooses the URL by the mode flag, so the saved image is always the one currently selected.
     */
    @OnClick(R.id.btn_save_img)
    void clickSaveImage() {
        if (!infoLoaded()) {
            return;
        }
        if (btnSelectWxImg.isSelected()) {
            saveImage(mMicroPowderInfo.getRecord().getQrCode());
        } else {
            saveImage(mMicroPowderInfo.getRecord().getGroupQrCode());
        }
    }

    public void saveImage(String url) {
        checkWritePermission(url);
    }

    /**
     * The download starts only from onGranted; on denial the user just sees a toast and nothing is
     * written.
     */
    public void checkWritePermission(final String image) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // The target file gets a 15-character random name plus ".jpg" in the public
                // Downloads folder; it is created up front so onNext can request a scan of that
                // same path.
                final File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), randomString(15) + ".jpg");
                DownInfo downInfo = new DownInfo(image, new HttpProgressOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        DownInfo downInfo = (DownInfo) o;
                        // Asks the media scanner to index the saved file, so it appears in gallery
                        // apps without waiting for a rescan.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        scanIntent.setData(Uri.fromFile(outputFile));
                        sendBroadcast(scanIntent);
                        Toast.makeText(context, "图片保存在" + downInfo.getSavePath(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        SCToastUtil.showToast(context, "图片保存失败");
                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                // The save path has to be set before startDown, because the downloader writes to
                // the path held in downInfo.
                downInfo.setSavePath(outputFile.getAbsolutePath());
                HttpDownManager.getInstance().startDown(downInfo);
            }

            @Override
            public void onDenied(String permission) {
                // Fills the storage permission name into the message_denied format string under
                // the default locale.
                String message = String.format(Locale.getDefault(), getString(R.string.message_denied), "读写手机存储");
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each result to UMShareAPI, which completes the share screens opened from
        // SharePopupWindow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
