/*
 * Resets a forgotten password through three server calls. An image captcha is fetched on open. An
 * SMS code is requested with the phone number, the typed image code and the captcha token. The new
 * password is then submitted together with the SMS code. A successful SMS request starts a
 * three-minute countdown that disables the send button, and a failed reset or failed SMS request
 * loads a fresh image captcha. mImageCaptcha is shared state: each image fetch sets it, and
 * getCode reads its token.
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
import com.mellavo.interlinking.entity.BaseResultEntity;
import com.mellavo.interlinking.entity.ImageCaptcha;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.FindPassCaptchaApi;
import com.mellavo.interlinking.http.api.FindPassWordApi;
import com.mellavo.interlinking.http.api.GetImageCaptchaApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.PreferenceUtil;
import com.mellavo.interlinking.utils.SCToastUtil;

/**
 * 忘记密码
 */
public class GetPassWordActivity extends BasicActivity {

  @BindView(R.id.tv_title)
  TextView tvTitle;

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

  @BindView(R.id.layout_input)
  LinearLayout layoutInput;

  @BindView(R.id.btn_login)
  TextView btnLogin;

  @BindView(R.id.left_imbt)
  ImageView mLeftImbt;

  @BindView(R.id.right_imbt)
  ImageView mRightImbt;

  @BindView(R.id.tv_right)
  TextView mTvRight;

  @BindView(R.id.et_image_captcha)
  EditText mEtImageCaptcha;

  @BindView(R.id.iv_image_captcha)
  ImageView mIvImageCaptcha;

  @BindView(R.id.activity_get_pass_word)
  LinearLayout mActivityGetPassWord;

  private TelephonyManager tm;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_get_pass_word);
    ButterKnife.bind(this);
    tvTitle.setText("找回密码");
    tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
    getImageCaptcha();
  }

  @Override
  protected void onDestroy() {
    // The timer is cancelled so its ticks stop updating the button once the screen is destroyed.
    countDownTimer.cancel();
    super.onDestroy();
  }


  @OnClick(R.id.btn_login)
  void clickRegister(View view) {
    if (validateInput()) {
      findPass();
    }
  }

  private boolean validateInput() {
    // Checks run in order and stop at the first failure, so only one toast is shown at a time.
    if (mEtImageCaptcha.getText().length() == 0) {
      SCToastUtil.showToast(GetPassWordActivity.this, "请填写图片验证码");
      return false;
    }

    if (captcha.getText().toString().length() == 0) {
      SCToastUtil.showToast(GetPassWordActivity.this, "请填写验证码");
      return false;
    }
    // Lengths 1 to 5 are rejected here; 6 or more characters pass this check.
    if (captcha.getText().toString().length() < 6) {
      SCToastUtil.showToast(GetPassWordActivity.this, "验证码为6位数字，请填写完整");
      return false;
    }

    if (password.getText().toString().length() == 0) {
      SCToastUtil.showToast(GetPassWordActivity.this, "请填写密码");
      return false;
    }

    if (password.getText().toString().length() < 6) {
      SCToastUtil.showToast(GetPassWordActivity.this, "密码不能少于6位");
      return false;
    }

    if (submitPassword.getText().toString().length() == 0) {
      SCToastUtil.showToast(GetPassWordActivity.this, "请确认密码");
      return false;
    }

    // The two entries are compared as exact strings, so case and spaces count.
    if (!submitPassword.getText().toString().equals(password.getText().toString())) {
      SCToastUtil.showToast(GetPassWordActivity.this, "两次密码不一致");
      return false;
    }
    return true;
  }

  @OnClick(R.id.iv_image_captcha)
  void refreshCode() {
    // The typed image code is cleared because it belonged to the image being replaced.
    getImageCaptcha();
    mEtImageCaptcha.setText("");
  }

  private void findPass() {
    FindPassWordApi api = new FindPassWordApi(new HttpOnNextListener() {
      @Override
      public void onNext(Object o) {
        // The phone number is saved as userName together with the new password. The same two
        // values are returned to the caller in the result intent before the screen closes.
        PreferenceUtil.saveStringValue(context, "userName", phoneNum.getText().toString());
        PreferenceUtil.saveStringValue(context, "passWord", password.getText().toString());
        SCToastUtil.showToast(context, "密码修改成功");
        Intent intent = new Intent();
        intent.putExtra("userName", phoneNum.getText().toString());
        intent.putExtra("passWord", password.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
      }

      @Override
      public void onError(Throwable e) {
        // On failure the SMS code is cleared and the countdown is stopped early, so a new code can
        // be requested at once. refreshCode then replaces the image captcha and empties its typed
        // answer.
        captcha.setText("");
        countDownTimer.cancel();
        btnGetCaptcha.setText("获取验证码");
        btnGetCaptcha.setEnabled(true);
        btnGetCaptcha.setTextColor(getResources().getColor(R.color.blue_008cef));
        refreshCode();
      }
    }, this);

    api.setUserName(phoneNum.getText().toString());
    api.setCaptcha(captcha.getText().toString());
    api.setPassWord(password.getText().toString());

    HttpManager.getInstance().doHttpDeal(api);
  }

  @OnClick(R.id.btn_get_captcha)
  void setBtnGetCaptcha() {
    if (phoneNum.getText().toString().length() == 0) {
      SCToastUtil.showToast(GetPassWordActivity.this, "请先输入手机号码");
      return;
    }
    if (phoneNum.length() == 0) {
      SCToastUtil.showToast(GetPassWordActivity.this, "请填写手机号");
      return;
    }

    // The number must be 1 followed by exactly ten digits, 11 digits in all; a 10-digit number or
    // one starting with 2 is rejected.
    if (!phoneNum.getText().toString().matches("^1\\d{10}$")) {
      SCToastUtil.showToast(GetPassWordActivity.this, "手机号格式错误");
      return;
    }
    if (mEtImageCaptcha.getText().length() == 0) {
      SCToastUtil.showToast(GetPassWordActivity.this, "请输入图片中的验证码");
      return;
    }
    // Only reached after every check above has passed.
    getCode();
  }

  /**
   * The timer runs 180000 ms in 1000 ms steps. l / 1000 truncates, so the label starts near 180
   * and drops by one each second. The null checks guard ticks that arrive after the bound views
   * are cleared.
   */
  private CountDownTimer countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {
    @Override
    public void onTick(long l) {
      if (btnGetCaptcha != null) {
        btnGetCaptcha.setText(l / 1000 + "秒再次发送");
        btnGetCaptcha.setEnabled(false);
        btnGetCaptcha.setTextColor(getResources().getColor(R.color.black_9_text));
      }
    }

    @Override
    public void onFinish() {
      if (btnGetCaptcha != null) {
        btnGetCaptcha.setText("获取验证码");
        btnGetCaptcha.setEnabled(true);
        btnGetCaptcha.setTextColor(getResources().getColor(R.color.blue_008cef));
      }
    }
  };

  private HttpOnNextListener<BaseResultEntity> registerCaptchaNext = new HttpOnNextListener<BaseResultEntity>() {
    @Override
    public void onNext(BaseResultEntity baseResultEntity) {
      SCToastUtil.showToast(GetPassWordActivity.this, "短信发送成功，请注意查看信息！");
      // The countdown starts only after the server accepts the request, so a failed send leaves
      // the button usable.
      countDownTimer.start();
    }

    @Override
    public void onError(Throwable e) {
      // A failed send loads a new image captcha, and the user must type its answer before trying
      // again.
      refreshCode();
    }
  };

  private void getCode() {
    FindPassCaptchaApi api = new FindPassCaptchaApi(registerCaptchaNext, this);
    api.setUserName(phoneNum.getText().toString());
    api.setImageCaptchaCode(mEtImageCaptcha.getText().toString());
    // The token of the most recently loaded image is sent, so the typed code is checked against
    // that image.
    api.setImageCaptchaToken(mImageCaptcha.getImageCaptchaToken());
    HttpManager.getInstance().doHttpDeal(api);
  }

  ImageCaptcha mImageCaptcha;

  private void getImageCaptcha() {
    GetImageCaptchaApi api = new GetImageCaptchaApi(new HttpOnNextListener<ImageCaptcha>() {
      @Override
      public void onNext(ImageCaptcha imageCaptcha) {
        mImageCaptcha = imageCaptcha;
        Glide.with(GetPassWordActivity.this)
          .load(imageCaptcha.getImageCaptchaUrl()).placeholder(R.drawable.icon_image_loading)
          .into(mIvImageCaptcha);
        // The send button is enabled once an image captcha has been loaded.
        btnGetCaptcha.setEnabled(true);
      }
    }, this);
    HttpManager.getInstance().doHttpDeal(api);
  }
}
