/*
 * Lets the user choose between a local shop and an external shop with a URL, and returns the
 * choice to the caller. startAction passes a CertifiedDetail, and onCreate reads it back so that
 * updateView can preselect the matching option. The two option rows switch each other and the URL
 * row on and off. submit checks the URL before goBack writes the result and finishes.
 */
package com.mellavo.interlinking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.CertifiedDetail;
import com.mellavo.interlinking.utils.SCToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetShopUrlActivity extends BasicActivity {

    public static final String EXTRA_SHOP_TYPE = "extra_shop_type";
    public static final String EXTRA_SHOP_URL = "extra_shop_url";
    public static final String EXTRA_CERTIFICATE = "extra_certificate";

    @BindView(R.id.left_imbt)
    ImageView mLeftImbt;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_local_shop)
    LinearLayout mLayoutLocalShop;
    @BindView(R.id.layout_out_shop)
    LinearLayout mLayoutOutShop;
    @BindView(R.id.et_shop_url)
    EditText mEtShopUrl;
    @BindView(R.id.layout_shop_url)
    LinearLayout mLayoutShopUrl;

    private CertifiedDetail mCertifiedDetail;

    public static final void startAction(Activity activity, CertifiedDetail c) {
        Intent intent = new Intent(activity, SetShopUrlActivity.class);
        intent.putExtra(EXTRA_CERTIFICATE, c);
        activity.startActivityForResult(intent, 0x9c46);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_shop_url);

        ButterKnife.bind(this);

        mTvTitle.setText("店铺设置");

        // This can be null when the extra is absent, in which case updateView leaves both options
        // unselected.
        mCertifiedDetail = (CertifiedDetail) getIntent().getSerializableExtra(EXTRA_CERTIFICATE);

        updateView();
    }

    private void updateView() {
        if (mCertifiedDetail != null) {
            // Shop type 1 means local. Every other value is treated as external and fills in the
            // stored URL.
            if (mCertifiedDetail.getShopType() == 1) {
                mLayoutLocalShop.setSelected(true);
                mLayoutOutShop.setSelected(false);
                mLayoutShopUrl.setVisibility(View.GONE);
            } else {
                mLayoutLocalShop.setSelected(false);
                mLayoutOutShop.setSelected(true);
                mLayoutShopUrl.setVisibility(View.VISIBLE);
                mEtShopUrl.setText(mCertifiedDetail.getShopUrl());
            }
        }
    }

    @OnClick({R.id.layout_local_shop, R.id.layout_out_shop})
    void selectShopType(View view) {
        switch (view.getId()) {
            case R.id.layout_local_shop:
                mLayoutLocalShop.setSelected(true);
                mLayoutOutShop.setSelected(false);
                mLayoutShopUrl.setVisibility(View.GONE);
                break;
            case R.id.layout_out_shop:
                mLayoutLocalShop.setSelected(false);
                mLayoutOutShop.setSelected(true);
                mLayoutShopUrl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The back arrow is bound here too, so leaving by that button also validates and returns
     * RESULT_OK, just like the submit button.
     */
    @OnClick({R.id.btn_submit, R.id.left_imbt})
    void submit() {
        if (mLayoutOutShop.isSelected()) {
            String part1 = "(https?|ftp|file)://";
            // matches() requires the whole text to fit: a scheme and "://", then at least one
            // allowed character, then a final character that may not be ?, !, :, comma, dot or
            // semicolon. Text without a scheme, or text ending in a dot, is therefore rejected.
            String part2 = "[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
            Pattern p = Pattern.compile(part1 + part2);
            Matcher m = p.matcher(mEtShopUrl.getText().toString());
            if (!m.matches()) {
                SCToastUtil.showToast(this, "请输入正确合法的外部店铺URL地址");
                return;
            }
        }

        goBack();

    }

    private void goBack() {
        Intent intent = getIntent();

        // If neither option was ever selected, this still reports type 2 with no URL, because only
        // the local row maps to 1.
        intent.putExtra(EXTRA_SHOP_TYPE, (mLayoutLocalShop.isSelected() ? 1 : 2));

        if (mLayoutOutShop.isSelected()) {
            intent.putExtra(EXTRA_SHOP_URL, mEtShopUrl.getText().toString());
        }

        setResult(RESULT_OK, intent);
        finish();
    }
}
