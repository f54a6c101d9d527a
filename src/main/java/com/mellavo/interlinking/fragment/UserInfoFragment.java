/*
 * Shows another user's profile, taken from the arguments bundle under USER_INFO, and lets the
 * viewer either open a chat with them or send a friend request. onCreateView inflates the layout
 * once, fills it from userInfo and the Realm-backed city and friend lookups, and hands the same
 * view back on later calls. Each tap on the send button checks the friend table again: a friend
 * opens the chat screen, and anyone else gets a dialog whose text box becomes the remark sent
 * through RosterApplyApi. userId and sessionId are not declared here and come from the base class.
 */
package com.mellavo.interlinking.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.activity.ChattingActivity;
import com.mellavo.interlinking.activity.ImagePreviewActivity;
import com.mellavo.interlinking.db.CityDao;
import com.mellavo.interlinking.db.FriendInfoDao;
import com.mellavo.interlinking.db.RealmDBManager;
import com.mellavo.interlinking.entity.YmUserInfo;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.RosterApplyApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.mellavo.interlinking.views.CustomDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.Serializable;

public class UserInfoFragment extends BaseFragment {

    /**
     * Argument key; its value must be a Serializable YmUserInfo.
     */
    public static final String USER_INFO = "user_info";

    @BindView(R.id.wx_num)
    TextView wxNum;
    @BindView(R.id.layout_wx_num)
    LinearLayout layoutWxNum;
    @BindView(R.id.layout_wx_qr_code)
    LinearLayout layoutWxQrCode;
    @BindView(R.id.shop_url)
    TextView shopUrl;
    @BindView(R.id.layout_shop_url)
    LinearLayout layoutShopUrl;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.layout_city)
    LinearLayout layoutCity;
    @BindView(R.id.person_sign)
    TextView personSign;
    @BindView(R.id.layout_person_sign)
    LinearLayout layoutPersonSign;
    @BindView(R.id.btn_send)
    Button btnSend;

    private Context context;
    private RxAppCompatActivity activity;

    /**
     * Single EditText used as the dialog body; its text is not cleared after a request, so
     * reopening the dialog shows the last remark.
     */
    private EditText remarkView;

    private CustomDialog dialog;

    /**
     * Stays null if the argument is absent, and send, seeQrCode and updateView all dereference it,
     * so USER_INFO must be supplied.
     */
    private YmUserInfo userInfo;

    private View rootView;

    private FriendInfoDao friendInfoDao;
    private CityDao cityDao;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activity = (RxAppCompatActivity) getActivity();
        // Requires an arguments bundle; without one getArguments() returns null and this line
        // throws.
        Serializable serializable  = getArguments().getSerializable(USER_INFO);
        if(serializable != null){
            userInfo = (YmUserInfo) serializable;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        this.activity = (RxAppCompatActivity) getActivity();
        this.context = context;
        super.onAttach(context);

    }

    @OnClick(R.id.btn_send)
    void send(){
        // Unboxes the other user's id to compare with the logged-in userId, so the viewer cannot
        // send a friend request to themselves.
        if(userInfo.getUserId().longValue() == userId){
            SCToastUtil.showToast(context, "无法添加自己好友");
            return;
        }
        // Friend status is read again at tap time, not taken from the button label set in
        // updateView.
        if(friendInfoDao.isFriend(userInfo.getUserId())){
            sendMessage();
        }else {
            editRemark();
        }
    }

    @OnClick(R.id.layout_wx_qr_code)
    void seeQrCode(){
        // A profile without a QR code image ignores the tap.
        if(!TextUtils.isEmpty(userInfo.getQrCode())){
            ImagePreviewActivity.startActtion(activity, layoutWxQrCode, userInfo.getQrCode());
        }
    }

    private void editRemark(){
        // The dialog is built only once because remarkView can have just one parent; building a
        // second dialog around it would fail when the view is added again.
        if(dialog == null){
            // 创建对话框
            dialog = new CustomDialog.Builder(context)
                    .setTitle("好友申请")
                    .setContentView(remarkView)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The remark is read in sendApply before the dialog closes.
                            sendApply();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    private void sendApply() {
        // Both callbacks only show a toast; the button label and friend table are left unchanged.
        RosterApplyApi addFriendApi = new RosterApplyApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(activity, "好友申请发送成功");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                SCToastUtil.showToast(activity, "好友申请发送失败");
            }
        }, activity);
        addFriendApi.setUserId(userId);
        addFriendApi.setSessionId(sessionId);
        addFriendApi.setImPlatformType(2);
        addFriendApi.setOtherUserId(userInfo.getUserId());
        // Whatever is typed in the dialog, including an empty string, is sent as the request
        // remark.
        addFriendApi.setAskMark(remarkView.getText().toString());
        HttpManager.getInstance().doHttpDeal(addFriendApi);
    }

    private void sendMessage() {
        Intent intent = new Intent(context, ChattingActivity.class);
        // The chat screen finds the other user under the "otherUserId" extra.
        intent.putExtra("otherUserId", userInfo.getUserId());
        startActivity(intent);
        // Replaces the default transition with a slide, which takes effect only when called right
        // after startActivity.
        activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both DAOs must exist before updateView runs, since it queries both of them.
        friendInfoDao = new FriendInfoDao(RealmDBManager.getRealm());
        cityDao = new CityDao(RealmDBManager.getRealm());
        // Inflation and filling happen only on the first call; when the fragment returns from the
        // back stack it reuses the built view and its current state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
            ButterKnife.bind(this, rootView);
            updateView();
        }

        // A reused view may still be attached to the old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binds the fields and click handlers to the reused view again on every call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void updateView() {
        // Inflated with no parent so the root EditText can later be placed inside the dialog.
        remarkView = (EditText) getActivity().getLayoutInflater().inflate(R.layout.input_layout, null);
        wxNum.setText(userInfo.getWxNum());
        shopUrl.setText(userInfo.getShopUrl());
        personSign.setText(userInfo.getPersonalitySign());

        // The city line is filled only for a positive id; a null or zero id leaves the layout's
        // own text.
        if(userInfo.getCityId() != null && userInfo.getCityId() > 0){
            city.setText(cityDao.getCity(userInfo.getCityId()).getShortCityName());
        }

        // Only sets the label; send() decides the action on its own check.
        if(friendInfoDao.isFriend(userInfo.getUserId())){
            btnSend.setText("发消息");
        }else {
            btnSend.setText("添加好友");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
