/*
 * Shows the author of a post and lets the user offer a reward for it. The amount is typed in or
 * filled from a grid of preset prices loaded from the server. A valid amount is sent with the post
 * id, and the returned order opens PayActivity. When payment returns result 2, a thanks toast
 * appears and the screen closes. The post comes from the "post" extra and must be present for a
 * reward request to be sent. The activity is also the price adapter's selection listener and
 * copies the chosen price into the amount field.
 */
package com.mellavo.interlinking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.PriceAdapter;
import com.mellavo.interlinking.entity.SupportPrice;
import com.mellavo.interlinking.entity.TranOrder;
import com.mellavo.interlinking.entity.YmPost;
import com.mellavo.interlinking.http.HttpManager;
import com.mellavo.interlinking.http.api.RewardPostCustomerApi;
import com.mellavo.interlinking.http.api.RewardTypeApi;
import com.mellavo.interlinking.listener.HttpOnNextListener;
import com.mellavo.interlinking.utils.GlideCircleTransform;
import com.mellavo.interlinking.utils.SCToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬赏
 */
public class RewardActivity extends BasicActivity implements PriceAdapter.OnSpecSelectListener {

    @BindView(R.id.iv_reward_head)
    ImageView ivRewardHead;
    @BindView(R.id.tv_reward_nick)
    TextView tvRewardNick;
    @BindView(R.id.et_reward_price)
    EditText priceEdit;
    @BindView(R.id.gv_support_price)
    RecyclerView gvSupportPrice;
    @BindView(R.id.btn_reward)
    TextView btnReward;

    /**
     * Created in updateView before getSupportPrice runs, so httpOnNextListener always has an
     * adapter to add to.
     */
    private PriceAdapter adapter;
    /**
     * Empty at start; preset prices arrive through adapter.addData.
     */
    private List<SupportPrice> data = new ArrayList<>();

    private YmPost ymPost;       // 帖子详情

    private HttpOnNextListener<TranOrder> rewardNext = new HttpOnNextListener<TranOrder>() {
        @Override
        public void onNext(TranOrder subData) {
            // Request code 1 here is the one onActivityResult checks.
            Intent payIntent = new Intent(context,PayActivity.class);
            payIntent.putExtra("tranOrder",subData);
            startActivityForResult(payIntent,1);
        }
    };

    private HttpOnNextListener<List<SupportPrice>> httpOnNextListener = new HttpOnNextListener<List<SupportPrice>>() {
        @Override
        public void onNext(List<SupportPrice> subData) {
            adapter.addData(subData);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        ButterKnife.bind(this);

        ymPost = (YmPost) getIntent().getSerializableExtra("post");
        updateView();
        getSupportPrice();
    }

    private void updateView() {
        // Shows three price presets per row.
        gvSupportPrice.setLayoutManager(new GridLayoutManager(this.context,3));
        adapter = new PriceAdapter(data);
        adapter.setSelectListener(this);
        gvSupportPrice.setAdapter(adapter);
        gvSupportPrice.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                adapter.setSelectIndex(i);
                // Redraws every card after the selected index changes.
                adapter.notifyDataSetChanged();
            }
        });

        if (ymPost != null) {
            // A null nickname is shown as "匿名".
            tvRewardNick.setText(ymPost.getUser().getNick() == null ? "匿名" : ymPost.getUser().getNick());
            // Loads the avatar as a circle and falls back to icon_empty_logo if loading fails.
            Glide.with(this)
                    .load(ymPost.getUser().getImage())
                    .transform(new GlideCircleTransform(this))
                    .error(R.drawable.icon_empty_logo).into(ivRewardHead);
        }
    }

    @OnClick(R.id.title_back)
    void back() {
        finish();
    }

    @OnClick(R.id.btn_reward)
    void reward() {
        // Three checks run in order, each showing a toast and stopping: empty text, text that
        // Double.valueOf cannot parse (such as "abc"), and an amount of zero or less (such as "0"
        // or "-3"); "12.5" passes and goes to rewardPost as 12.5.
        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            SCToastUtil.showToast(context, "请输入悬赏金额");
            return;
        }

        Double rewardPrice;
        try {
            rewardPrice = Double.valueOf(priceEdit.getText().toString());
        } catch (NumberFormatException e) {
            SCToastUtil.showToast(context, "请输入悬赏金额");
            return;
        }

        if (rewardPrice <= 0) {
            SCToastUtil.showToast(context, "悬赏金额不能小于0");
            return;
        }

        rewardPost(rewardPrice);
    }

    private void rewardPost(Double rewardPrice) {
        // Without a post there is no id to reward, so nothing is sent and no message is shown.
        if (ymPost == null) {
            return;
        }
        RewardPostCustomerApi rewardPostCustomerApi = new RewardPostCustomerApi(rewardNext,this);

        rewardPostCustomerApi.setUserId(userId);
        rewardPostCustomerApi.setSessionId(sessionId);
        rewardPostCustomerApi.setMoney(rewardPrice);
        rewardPostCustomerApi.setId(ymPost.getId());

        HttpManager.getInstance().doHttpDeal(rewardPostCustomerApi);
    }

    /**
     * 获取
     */
    private void getSupportPrice() {
        // Requests the preset reward amounts, which arrive in httpOnNextListener.
        RewardTypeApi rewardTypeApi = new RewardTypeApi(httpOnNextListener,this);

        HttpManager.getInstance().doHttpDeal(rewardTypeApi);
    }

    /**
     * 选中标签事件
     * @param spec
     */
    @Override
    public void onSpecSelect(SupportPrice spec) {
        // Overwrites any typed amount with the string form of the preset price; reward reads the
        // field, so the user can still edit it before sending.
        priceEdit.setText("" + spec.getPrice());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 1 thanks the user and closes the screen; other results
        // keep it open so the amount can be changed and sent again.
        if (requestCode == 1 && resultCode == 2) {
            SCToastUtil.showToast(context, "感谢您的悬赏支持！");
            finish();
        }
    }
}
