/*
 * Registers an account with a phone number, an SMS code and a password, with an image captcha
 * guarding the SMS request. The image captcha loads on create, and its token is kept in
 * mImageCaptcha. Asking for the SMS code sends the phone number, the typed image code and that
 * token. On success, a 180-second countdown locks the request button. Submitting validates the
 * fields and sends the registration. Success hands the phone number and password back to the
 * caller and finishes, while failures clear inputs and fetch a new image captcha.
 */
package com.mellavo.interlinking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.ImageCaptcha;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.GetImageCaptchaApi;
import com.mellavo.interlinking.http.api.RegisterApi;
import com.mellavo.interlinking.http.api.RegisterCaptchaApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.SCToastUtil;

/**
 * 商家注册界面
 */
public class RegisterActivity extends BasicActivity {

    @BindView(R.id.tv_title)
    TextView title;

    @BindView(R.id.et_phone_num)
    EditText phoneNum;
    @BindView(R.id.et_captcha)
    EditText captcha;
    @BindView(R.id.btn_get_captcha)
    TextView btnGetCaptcha;
    @BindView(R.id.et_password)
    EditText password;
    @BindView(R.id.et_submit_password)
    EditText submitPassword;
    @BindView(R.id.btn_login)
    TextView mBtnLogin;
    @BindView(R.id.activity_register)
    LinearLayout mActivityRegister;
    @BindView(R.id.xieyi)
    LinearLayout mXieyi;

    @BindView(R.id.et_image_captcha)
    EditText mEtImageCaptcha;
    @BindView(R.id.iv_image_captcha)
    ImageView mIvImageCaptcha;

    @BindView(R.id.layout_input)
    LinearLayout mLayoutInput;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.left_imbt)
    ImageView mLeftImbt;
    @BindView(R.id.right_imbt)
    ImageView mRightImbt;

    private TelephonyManager tm;
    private ImageCaptcha mImageCaptcha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        title.setText("注册");
        // 获取手机信息
        tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The first image captcha is requested at once; refreshCode fetches any later ones.
        getImageCaptcha();
    }

    @OnClick(R.id.btn_login)
    void clickRegister(View v) {
        // Nothing is sent unless every check passes.
        if (validateInput()) {
            register();
        }
    }

    /**
     * 获取图像验证码
     */
    private void getImageCaptcha() {
        // The listener keeps the captcha for its token, shows its image with a placeholder until
        // it loads, and enables the SMS-code button.
        GetImageCaptchaApi api = new GetImageCaptchaApi(new HttpOnNextListener<ImageCaptcha>() {
            @Override
            public void onNext(ImageCaptcha imageCaptcha) {
                mImageCaptcha = imageCaptcha;
                Glide.with(RegisterActivity.this).load(imageCaptcha.getImageCaptchaUrl()).placeholder(R.drawable.icon_image_loading).into(mIvImageCaptcha);
                btnGetCaptcha.setEnabled(true);
            }
        }, this);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Checks run in order and stop at the first failure with a toast. For example, password abc123
     * with confirmation abc124 passes the length checks and fails on the mismatch. The phone
     * number is checked only in setBtnGetCaptcha.
     */
    private boolean validateInput() {
        if (mEtImageCaptcha.getText().length() == 0) {
            SCToastUtil.showToast(this, "请填写图片验证码");
            return false;
        }
        if (captcha.getText().toString().length() == 0) {
            SCToastUtil.showToast(this, "请填写验证码");
            return false;
        }
        // Only the length is checked here, at least 6 characters.
        if (captcha.getText().toString().length() < 6) {
            SCToastUtil.showToast(this, "验证码为6位数字，请填写完整");
            return false;
        }
        if (password.getText().toString().length() == 0) {
            SCToastUtil.showToast(this, "请填写密码");
            return false;
        }
        if (password.getText().toString().length() < 6) {
            SCToastUtil.showToast(this, "密码不能少于6位");
            return false;
        }
        if (submitPassword.getText().toString().length() == 0) {
            SCToastUtil.showToast(this, "请确认密码");
            return false;
        }
        if (!submitPassword.getText().toString().equals(password.getText().toString())) {
            SCToastUtil.showToast(this, "两次密码不一致");
            return false;
        }

        return true;
    }

    private HttpOnNextListener<BaseResultEntity> registerNext = new HttpOnNextListener<BaseResultEntity>() {
        @Override
        public void onNext(BaseResultEntity baseEntity) {

            // The caller receives the phone number as userName and the password as passWord.
            Intent intent = new Intent();
            intent.putExtra("userName", phoneNum.getText().toString());
            intent.putExtra("passWord", password.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // A failed registration clears the SMS code, stops the countdown and restores the
            // button at once so a new code can be requested, then fetches a new image captcha.
            captcha.setText("");
            countDownTimer.cancel();
            btnGetCaptcha.setText("获取验证码");
            btnGetCaptcha.setEnabled(true);
            btnGetCaptcha.setTextColor(getResources().getColor(R.color.blue_008cef));
            refreshCode();
        }
    };

    private void register() {
        RegisterApi api = new RegisterApi(registerNext, this);
        // The phone number is sent as the user name.
        api.setUserName(phoneNum.getText().toString());
        api.setPassWord(password.getText().toString());
        api.setCaptcha(captcha.getText().toString());
        HttpManager.getInstance().doHttpDeal(api);
    }

    //倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(180000, 1000) {
        // 180000 ms in 1000 ms steps gives about 180 ticks; a tick with 179500 ms left shows 179,
        // because integer division drops the remainder. Every tick keeps the button disabled and
        // grey until onFinish re-enables it.
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCaptcha.setText(millisUntilFinished / 1000 + "秒再次发送");
            btnGetCaptcha.setEnabled(false);
            btnGetCaptcha.setTextColor(getResources().getColor(R.color.black_9_text));
        }

        @Override
        public void onFinish() {
            btnGetCaptcha.setText("获取验证码");
            btnGetCaptcha.setEnabled(true);
            btnGetCaptcha.setTextColor(getResources().getColor(R.color.blue_008cef));
        }
    };

    //获取验证码
    @OnClick(R.id.btn_get_captcha)
    void setBtnGetCaptcha() {
        // Before getCode runs, there must be a phone number of exactly 11 digits starting with 1
        // and a typed image code.
        if (phoneNum.getText().toString().length() == 0) {
            SCToastUtil.showToast(this, "请先输入手机号码");
            return;
        }
        if (phoneNum.length() == 0) {
            SCToastUtil.showToast(this, "请填写手机号");
            return;
        }
        if (!phoneNum.getText().toString().matches("^1\\d{10}$")) {
            SCToastUtil.showToast(this, "手机号格式错误");
            return;
        }
        if (mEtImageCaptcha.getText().length() == 0) {
            SCToastUtil.showToast(this, "请输入图片中的验证码");
            return;
        }
        getCode();
    }

    /**
     * Tapping the image, or any failed request, fetches a new image captcha and empties its input,
     * so an old answer is not sent with the new token.
     */
    @OnClick(R.id.iv_image_captcha)
    void refreshCode() {
        // 刷新图片验证码
        getImageCaptcha();
        // 清空图片输入框
        mEtImageCaptcha.setText("");
    }

    private void getCode() {
        // The typed image code goes out together with the token of the captcha it answers.
        RegisterCaptchaApi api = new RegisterCaptchaApi(registerCaptchaNext, this);
        api.setUserName(phoneNum.getText().toString());
        api.setImageCaptchaCode(mEtImageCaptcha.getText().toString());
        api.setImageCaptchaToken(mImageCaptcha.getImageCaptchaToken());
        HttpManager.getInstance().doHttpDeal(api);
    }

    //注册验证码请求
    private HttpOnNextListener<BaseResultEntity> registerCaptchaNext = new HttpOnNextListener<BaseResultEntity>() {
        // The countdown starts only after the request succeeds, so a failed request leaves the
        // button usable.
        @Override
        public void onNext(BaseResultEntity entity) {
            SCToastUtil.showToast(RegisterActivity.this, "短信发送成功，请注意查看信息！");
            countDownTimer.start();
        }

        // A rejected request replaces the image captcha, so the next attempt must answer a new
        // one.
        @Override
        public void onError(Throwable e) {
            refreshCode();
        }
    };

    //协议
    @OnClick(R.id.xieyi)
    void xieyi(View view) {
        // Opens the agreement page in WebActivityWithJs, passing a title and a URL built on
        // GlobalConfig.SERVER_URL.
        Intent intent = new Intent(this, WebActivityWithJs.class);
        intent.putExtra("webTitle", "微商注册协议");
        intent.putExtra("webUrl", GlobalConfig.SERVER_URL + "protocol/protocol.html");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the button after the screen is destroyed.
        if (countDownTimer != null)countDownTimer.cancel();
    }
}
