/*
 * Lets the user change their password. The phone field is filled from the saved userName
 * preference. On click, modify() checks the inputs and sends old and new passwords with the
 * session. On success it stores the new password under passWord and closes the screen.
 */
package com.mellavo.interlinking.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.ModifyPassApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.SCToastUtil;

/**
 * 修改密码
 */
public class ModifyPassActivity extends BasicActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone_num)
    TextView etPhoneNum;
    @BindView(R.id.old_password)
    EditText oldPassword;
    @BindView(R.id.new_password)
    EditText newPassword;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_modify_pass);
        ButterKnife.bind(this);
        tvTitle.setText("修改密码");

        // Prefills the account phone saved under the userName preference key.
        etPhoneNum.setText(PreferenceUtil.readStringValue(context, "userName"));
    }

    @OnClick(R.id.modify_password)
    void modify() {
        String phone = etPhoneNum.getText().toString();
        String oldPass = oldPassword.getText().toString();
        final String newPassWord = newPassword.getText().toString();

        // Checks run in this order and stop at the first failure with a toast: phone empty, phone
        // format, new password empty, old password empty, new password length.
        if (phone.equals("")) {
            SCToastUtil.showToast(context, "请填写用户名");
            return;
        }
        // Accepts exactly 11 digits starting with 1: 13812345678 passes, while 23812345678 or the
        // 10-digit 1381234567 fails.
        if (!phone.matches("^1\\d{10}$")) {
            SCToastUtil.showToast(context, "用户名手机格式错误");
            return;
        }
        if (newPassWord.equals("")) {
            SCToastUtil.showToast(context, "请填写新密码");
            return;
        }

        if (oldPass.equals("")) {
            SCToastUtil.showToast(context, "请填写旧密码");
            return;
        }

        // Only lengths under 6 are rejected here, so a 5-character password fails and a
        // 6-character one passes.
        if (newPassWord.length() < 6) {
            SCToastUtil.showToast(context, "请填写6-20位密码");
            return;
        }

        ModifyPassApi api = new ModifyPassApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Saves the new password locally so the stored value matches the account after the
                // change.
                PreferenceUtil.saveStringValue(context, "passWord", newPassWord);
                SCToastUtil.showToast(context, "修改成功");
                finish();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setOldPass(oldPass);
        api.setNewPass(newPassWord);
        // Shows a progress indicator while the request runs.
        api.setShowProgress(true);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
