/*
 * Lists certified sellers, with one tab per certification type from the server plus a leading
 * entry added locally. onCreate starts two requests: the type list and the viewer's own
 * certification record. The type response builds the tabs, and a successful record response
 * relabels the manager button. The other buttons open an intro web page and the search screen.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.config.GlobalConfig;
import com.mellavo.interlinking.entity.CertifiedDetail;
import com.mellavo.interlinking.entity.CertifiedType;
import com.mellavo.interlinking.fragment.CertificateFragment;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.CertifiedMineRecordApi;
import com.mellavo.interlinking.http.api.CertifiedTypeListApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证微商列表
 */

public class CertificateListActivity extends BasicActivity {

    @BindView(R.id.recycler_tab_layout)
    TabLayout recyclerTabLayout;
    @BindView(R.id.container)
    ViewPager container;
    @BindView(R.id.left_imbt)
    ImageView mLeftImbt;
    @BindView(R.id.et_search)
    TextView mEtSearch;
    @BindView(R.id.btn_right)
    TextView mBtnRight;
    @BindView(R.id.btn_manager)
    Button mBtnManager;
    /**
     * Starts empty and is replaced by the server's list; updateTab then inserts the leading entry
     * at index 0.
     */
    private List<CertifiedType> ymThemeList = new ArrayList<>();
    private FragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_list);
        ButterKnife.bind(this);

        getThemeList();
        getCertificateInfo();
    }

    private void getThemeList() {
        CertifiedTypeListApi api = new CertifiedTypeListApi(new HttpOnNextListener<List<CertifiedType>>() {
            @Override
            public void onNext(List<CertifiedType> certifiedTypes) {
                ymThemeList = certifiedTypes;

                // Tabs are built only once the types arrive, and until then the pager has no
                // adapter.
                updateTab();
            }

            @Override
            public void onError(Throwable e) {
                // Only the base handling runs, so on failure no tabs are built and the pager stays
                // empty.
                super.onError(e);
            }
        }, this);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @OnClick(R.id.btn_right)
    void notice() {
        Intent intent = new Intent(this, WebActivityWithJs.class);
        intent.putExtra("webTitle", "认证微商介绍");
        // The page path is appended directly to GlobalConfig.SERVER_URL with no separator added.
        intent.putExtra("webUrl", GlobalConfig.SERVER_URL + "mobile/certifiedMicroBusiness_intro.html");
        startActivity(intent);
    }

    @OnClick(R.id.et_search)
    void search() {
        Intent intent = new Intent(this, SearchCertificateActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_manager)
    void manager() {
        // 管理
        startActivity(new Intent(this, CertificateManagerActivity.class));
    }

    private void updateTab() {

        // The new entry with id 0 takes index 0 and shifts each server type one position right, so
        // three server types give four pages.
        ymThemeList.add(0, new CertifiedType(0l, "全部"));
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                CertificateFragment certificateFragment = new CertificateFragment();
                Bundle bundle = new Bundle();
                // Each fragment receives, under "themeId", the id of the type at its position, so
                // position 0 gets 0.
                bundle.putLong("themeId", ymThemeList.get(position).getId());
                certificateFragment.setArguments(bundle);
                return certificateFragment;
            }

            @Override
            public int getCount() {
                return ymThemeList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tab titles are the type names in list order.
                return ymThemeList.get(position).getName();
            }
        };
        container.setAdapter(fragmentPagerAdapter);
        recyclerTabLayout.setupWithViewPager(container);
    }

    /**
     * 获取自己微商的信息
     */
    private void getCertificateInfo() {
        // Requests the viewer's own certification record with the inherited userId and sessionId.
        // Only a successful response changes the button text, and the response body is not read.
        CertifiedMineRecordApi api = new CertifiedMineRecordApi(new HttpOnNextListener<CertifiedDetail>() {
            @Override
            public void onNext(CertifiedDetail certifiedDetail) {
                // 管理
                mBtnManager.setText("管理");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
