/*
 * Settings screen that shows the size of the app's files directory and the version name. It offers
 * an about page, cache clearing, password change and logout. ButterKnife.bind in onCreate fills
 * the view fields and routes clicks to the @OnClick methods. The inherited userId and sessionId
 * decide whether password change and logout act. Logout is a request sent through HttpManager; its
 * success callback wipes the stored credentials, logs out of IM and returns to LoginActivity.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.LoginOutApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.DataCleanManager;
import com.mellavo.interlinking.utils.IMSampleHelper;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.SCToastUtil;

/**
 * 设置
 */
public class SettingActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.btn_login_out)
    Button btnLoginOut;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    /**
     * Becomes false when reading the cache size or version in onCreate throws, and clearCache then
     * does nothing for this activity instance.
     */
    private boolean canClear = true;


    /**
     * Runs when the logout request delivers a result. It blanks the saved password and session,
     * stores user id 0 and drops the cached user info before leaving.
     */
    private HttpOnNextListener<BaseResultEntity> httpOnNextListener = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity data) {
            PreferenceUtil.saveStringValue(context, "passWord", "");
            PreferenceUtil.saveStringValue(context, "sessionId", "");
            PreferenceUtil.saveLongValue(context, "userId", 0);
            PreferenceUtil.saveObject(context, "userInfo", null);

            // IM退出登录
            IMSampleHelper.getInstance().IMLogout();
            // Resetting the inherited userId to 0 makes modify and loginOutClick treat the user as
            // logged out from now on.
            userId = 0;
            startActivity(new Intent(context, LoginActivity.class));
            // Closing this screen keeps Back from returning to settings after logout.
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        tvTitle.setText("设置");
        // Both lookups share one try, so if getCacheSize throws, the version text is never set
        // either. getAppVersionName catches its own errors.
        try {
            // Measures only getFilesDir(), while clearCache also empties the internal and external
            // cache directories.
            tvCacheSize.setText(DataCleanManager.getCacheSize(context.getFilesDir()));
            tvVersionCode.setText(getAppVersionName());
        } catch (Exception e) {
            tvCacheSize.setText("0Mb");
            canClear = false;
        }
    }

    @OnClick(R.id.layout_about_us)
    void aboutUs() {
        Intent intent = new Intent(this, WebActivityWithJs.class);
        intent.putExtra("webUrl", GlobalConfig.SERVER_URL + "mobile/about_us.html");
        intent.putExtra("webTitle", " 关于我们");
        startActivity(intent);
    }

    @OnClick(R.id.layout_clear_cache)
    void clearCache() {
        if (canClear) {
            DataCleanManager.cleanInternalCache(this);
            DataCleanManager.cleanExternalCache(this);
            DataCleanManager.cleanFiles(this);
            // The toast repeats whatever size text is on screen, which is the figure read in
            // onCreate, or "0MB" after an earlier clear.
            SCToastUtil.showToast(this, "成功清除" + (tvCacheSize.getText().toString()) + "缓存");
            tvCacheSize.setText("0MB");
        }
    }

    @OnClick(R.id.layout_modify_pass)
    void modify() {
        // A user id of 0 or an empty session counts as logged out, so the login screen opens
        // instead of the password form.
        if (userId == 0 || TextUtils.isEmpty(sessionId)) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            startActivity(new Intent(context, ModifyPassActivity.class));
        }
    }

    @OnClick(R.id.btn_login_out)
    void loginOutClick() {
        // When nobody is logged in, the tap is ignored and no request is sent.
        if (userId == 0 || TextUtils.isEmpty(sessionId)) {
            return;
        }
        loginOut();
    }

    private void loginOut() {
        LoginOutApi loginOutApi = new LoginOutApi(httpOnNextListener, this);
        loginOutApi.setUserId(userId);
        loginOutApi.setSessionId(sessionId);
        HttpManager manager = HttpManager.getInstance();
        // The request is sent here. Only onNext above reacts to the result, and this class has no
        // failure handler, so the stored credentials stay put if the call fails.
        manager.doHttpDeal(loginOutApi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取当前应用的版本名称
     */
    private String getAppVersionName() {
        // Starts empty so a failed package lookup returns "" instead of null.
        String versionName = "";
        try {
            // ---get the package info---
            PackageInfo pi = getPackageManager().getPackageInfo("com.mellavo.interlinking", 0);
            versionName = pi.versionName;
            // Also catches a null versionName, because TextUtils.isEmpty treats null as empty.
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
