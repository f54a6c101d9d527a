/*
 * Signs a user in either by phone number and password or through WeChat authorization, then stores
 * the session and loads profile data. Both paths build a request whose result goes to
 * loginInfoHttpOnNextListener, which saves the id, session and credentials to preferences, starts
 * the IM core, and fires two follow-up requests. One fetches IM account details and then logs in
 * to IM; the other fetches the user profile, and its success sets RESULT_OK and closes the screen.
 * The WeChat path first runs an OAuth step and a platform profile fetch through UMShareAPI before
 * calling loginByUnion. The register and forgot-password screens can hand credentials back under
 * request code 9999, which triggers an immediate password login.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.application.MineApplication;
import com.mellavo.interlinking.entity.AccountInfo;
import com.mellavo.interlinking.entity.LoginInfo;
import com.mellavo.interlinking.entity.UserInfo;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.LoginApi;
import com.mellavo.interlinking.http.api.LoginByUnionApi;
import com.mellavo.interlinking.http.api.MineAccountInfoApi;
import com.mellavo.interlinking.http.api.MineUserInfoApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.IMSampleHelper;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.SCToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.Map;

public class LoginActivity extends BasicActivity {

    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.btn_wx_login)
    TextView btnWxLogin;

    /**
     * Obtained in onCreate and used for WeChat authorization; onActivityResult forwards every
     * result to it so its callbacks can arrive.
     */
    private UMShareAPI umShareAPI;
    //登录方式:1微信
    private int unionType;

    /**
     * Holds the most recent login response.
     */
    private LoginInfo mLoginInfo;

    //登录
    private HttpOnNextListener<LoginInfo> loginInfoHttpOnNextListener = new HttpOnNextListener<LoginInfo>() {
        @Override
        public void onNext(LoginInfo loginInfo) {
            // Announces the login to any receiver registered for the PullChatInfoReceiver action
            // before anything is stored.
            sendBroadcast(new Intent("PullChatInfoReceiver"));

            mLoginInfo = loginInfo;
            // These must be set before getUserInfo runs, because that request reads these fields
            // rather than the loginInfo argument.
            userId = loginInfo.getId();
            sessionId = loginInfo.getSessionId();

            PreferenceUtil.saveLongValue(context, "userId", loginInfo.getId());                     //保存当前登录用户id
            PreferenceUtil.saveStringValue(context, "sessionId", loginInfo.getSessionId());
            PreferenceUtil.saveStringValue(context, "userName", loginInfo.getUserName());
            // The password is taken from the text field, not from the response, so after a WeChat
            // login it is whatever the field holds at that moment.
            PreferenceUtil.saveStringValue(context, "passWord", etPassword.getText().toString());


            //初始化IM
            IMSampleHelper.getInstance().initCore(MineApplication.getContext(), loginInfo.getId() + "");
            // The IM account request and the profile request run independently, so the screen may
            // close on the profile result before the IM login finishes.
            getIMAccountInfo(loginInfo);

            getUserInfo();
        }
    };

    private HttpOnNextListener<UserInfo> mineUserInfoNext = new HttpOnNextListener<UserInfo>() {
        @Override
        public void onNext(UserInfo info) {
            PreferenceUtil.saveObject(context, "userInfo", info);

            // Tells the activity that started this screen for a result that sign-in succeeded.
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        umShareAPI = UMShareAPI.get(LoginActivity.this);

        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.red_ff4062));
        }

        ButterKnife.bind(this);

        // Prefills the user name and password last saved by the login listener, so a returning
        // user can log in without typing.
        etUserName.setText(PreferenceUtil.readStringValue(this, "userName"));
        etPassword.setText(PreferenceUtil.readStringValue(this, "passWord"));
    }

    //返回
    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    //登录
    @OnClick(R.id.btn_login)
    void clickLogin() {
        if (validateInput()) {
            login();
        }
    }

    @OnClick(R.id.btn_wx_login)
    void wxLogin() {
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        // loginByUnion reads unionType only after the asynchronous OAuth and profile callbacks, so
        // it has to be set before doOauthVerify starts them.
        unionType = 1;

        umShareAPI.doOauthVerify(LoginActivity.this, platform, umAuthListener);
    }

    //清除输入
    @OnClick(R.id.btn_delete_name)
    void clearName() {
        etUserName.setText("");
    }

    @OnClick(R.id.btn_delete_password)
    void clearPass() {
        etPassword.setText("");
    }

    //用户注册
    @OnClick(R.id.btn_register)
    void goRegister() {
        // Register and forgot-password both use request code 9999, and onActivityResult treats
        // their results the same way.
        startActivityForResult(new Intent(this, RegisterActivity.class), 9999);
    }

    //忘记密码
    @OnClick(R.id.btn_forget_password)
    void findPass() {
        startActivityForResult(new Intent(this, GetPassWordActivity.class), 9999);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast: empty number,
     * bad number format, empty password, then a password that is too short.
     */
    private boolean validateInput() {

        if (etUserName.getText().toString().length() == 0) {
            SCToastUtil.showToast(this, "请填写手机号码");
            return false;
        }

        // Requires exactly 11 digits starting with 1: 13812345678 passes, while 23812345678 (wrong
        // first digit) or 1381234567 (10 digits) fails.
        if (!etUserName.getText().toString().matches("^1\\d{10}$")) {
            SCToastUtil.showToast(context, "手机号格式错误");
            return false;
        }

        if (etPassword.getText().toString().length() == 0) {
            SCToastUtil.showToast(this, "请填写密码");
            return false;
        }

        // A six-character password passes; five characters fail.
        if (etPassword.getText().toString().length() < 6) {
            SCToastUtil.showToast(this, "密码不能少于6位");
            return false;
        }

        return true;
    }

    /**
     * usePl is 1 here and 2 in loginByUnion, and the device code is sent empty.
     */
    private void login() {
        String deviceSysVersion = android.os.Build.VERSION.RELEASE;
        String appVersion = getAppVersionName();
        String channelId = PreferenceUtil.readStringValue(this, "channelId");

        LoginApi loginApi = new LoginApi(loginInfoHttpOnNextListener, LoginActivity.this);
        loginApi.setUserName(etUserName.getText().toString());
        loginApi.setPassWord(etPassword.getText().toString());
        loginApi.setDevice("android");
        loginApi.setDeviceSysVersion(deviceSysVersion);
        loginApi.setDeviceCode("");
        loginApi.setChannelId(channelId);
        loginApi.setUsePl(1);
        loginApi.setAppVersion(appVersion);
        HttpManager.getInstance().doHttpDeal(loginApi);
    }

    /**
     * Receives the profile fields mapped in the platform-info callback, plus the unionType chosen
     * when the button was tapped; the response reaches the same listener as the password login.
     */
    private void loginByUnion(String openId, String unionId, String unionNick, String unionImage, int unionSex) {
        String deviceSysVersion = android.os.Build.VERSION.RELEASE;
        String appVersion = getAppVersionName();
        String channelId = PreferenceUtil.readStringValue(this, "channelId");

        LoginByUnionApi loginByUnionApi = new LoginByUnionApi(loginInfoHttpOnNextListener, LoginActivity.this);
        loginByUnionApi.setOpenId(openId);
        loginByUnionApi.setUnionId(unionId);
        loginByUnionApi.setUnionNick(unionNick);
        loginByUnionApi.setUnionSex(unionSex);
        loginByUnionApi.setUnionImage(unionImage);
        loginByUnionApi.setUnionType(unionType);
        loginByUnionApi.setAppVersion(appVersion);
        loginByUnionApi.setDeviceSysVersion(deviceSysVersion);
        loginByUnionApi.setDevice("android");
        loginByUnionApi.setChannelId(channelId);
        loginByUnionApi.setUsePl(2);
        HttpManager.getInstance().doHttpDeal(loginByUnionApi);
    }

    /**
     * Asks for the IM credentials of the user who just logged in, with platform type 2, and on
     * success hands them to loginIM; the error and cancel overrides only defer to the base
     * listener.
     */
    private void getIMAccountInfo(LoginInfo loginInfo) {
        MineAccountInfoApi api = new MineAccountInfoApi(new HttpOnNextListener<AccountInfo>() {
            @Override
            public void onNext(AccountInfo accountInfo) {

                loginIM(accountInfo);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        }, this);

        api.setUserId(loginInfo.getId());
        api.setSessionId(loginInfo.getSessionId());
        api.setImPlatformType(2);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void loginIM(AccountInfo accountInfo) {
        // The numeric IM user id becomes a string by concatenation with an empty string.
        IMSampleHelper.getInstance().IMLogin("" + accountInfo.getImUserId(), accountInfo.getImPassWord());
    }

    private void getUserInfo() {
        MineUserInfoApi api = new MineUserInfoApi(mineUserInfoNext, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);

        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * A null or empty versionName gives the empty default, and a failed package lookup is printed
     * and also gives the empty default, since versionName keeps its initial value.
     */
    private String getAppVersionName() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo("com.mellavo.interlinking", 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            SCToastUtil.showToast(context, "授权错误");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only the uid is read from the OAuth result; the profile fields come from the next
            // request.
            String uid = map.get("uid");
            getUserInfo(share_media, uid);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            SCToastUtil.showToast(context, "授权取消");
        }
    };

    /**
     * This overload is separate from the server profile request: it asks UMShareAPI for the
     * platform user's profile and turns it into loginByUnion arguments.
     */
    private void getUserInfo(final SHARE_MEDIA platform, String uid) {
        umShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                String name = "";
                int sex = 0;
                String iconurl = "";
                String uid = "";
                String unionId = "";
                // Only WeChat fields are mapped, so any other platform sends the defaults: empty
                // strings and sex 0.
                if (platform == SHARE_MEDIA.WEIXIN) {
                    name = data.get("screen_name");
                    uid = data.get("openid");
                    unionId = data.get("unionid");
                    iconurl = data.get("profile_image_url");
                    // A missing or empty gender is sent as 0; otherwise the string is parsed, so
                    // "1" gives 1.
                    sex = Integer.valueOf(TextUtils.isEmpty(data.get("gender")) ? "0" : data.get("gender"));
                }

                loginByUnion(uid, unionId, name, iconurl, sex);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // Failures here are only logged, with no toast, unlike errors from the OAuth step.
                Log.d("onError", throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Credentials returned by the register or forgot-password screen are put in the fields and
        // submitted at once, without going through validateInput.
        if (resultCode == RESULT_OK && requestCode == 9999) {
            String userName = data.getStringExtra("userName");
            String passWord = data.getStringExtra("passWord");

            etUserName.setText(userName);
            etPassword.setText(passWord);

            login();
        }

        // Every result, including the 9999 ones, is also passed to UMShareAPI for its
        // authorization flow.
        umShareAPI.HandleQQError(this, requestCode, umAuthListener);
        umShareAPI.onActivityResult(requestCode, resultCode, data);

    }
}
