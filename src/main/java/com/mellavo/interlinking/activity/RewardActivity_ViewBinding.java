/*
 * Binds the reward screen's views into RewardActivity's fields and wires two clicks: the reward
 * button to reward and the back control to back. The back control gets only a listener, not a
 * field. Construction must follow setContentView, because each lookup throws on a missing id.
 * unbind may run once.
 */
package com.mellavo.interlinking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class RewardActivity_ViewBinding implements Unbinder {
    private RewardActivity target;

    /**
     * These two views are kept only so unbind can detach their click listeners.
     */
    private View view7f0800e1;
    private View view7f08010c;

    @UiThread
    public RewardActivity_ViewBinding(RewardActivity target) {
        // Searches the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RewardActivity_ViewBinding(final RewardActivity target, View source) {
        this.target = target;

        View view;
        target.ivRewardHead = Utils.findRequiredViewAsType(source, R.id.iv_reward_head, "field 'ivRewardHead'", ImageView.class);
        target.tvRewardNick = Utils.findRequiredViewAsType(source, R.id.tv_reward_nick, "field 'tvRewardNick'", TextView.class);
        target.priceEdit = Utils.findRequiredViewAsType(source, R.id.et_reward_price, "field 'priceEdit'", EditText.class);
        target.gvSupportPrice = Utils.findRequiredViewAsType(source, R.id.gv_support_price, "field 'gvSupportPrice'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_reward, "field 'btnReward' and method 'reward'");
        target.btnReward = Utils.castView(view, R.id.btn_reward, "field 'btnReward'", TextView.class);
        view7f0800e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reward();
            }
        });
        // Fetched untyped and never cast, since the activity keeps no field for it and only its
        // click is needed.
        view = Utils.findRequiredView(source, R.id.title_back, "method 'back'");
        view7f08010c = view;
        // Debouncing means a rapid double tap on the back control calls back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardActivity target = this.target;
        // A second call fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRewardHead = null;
        target.tvRewardNick = null;
        target.priceEdit = null;
        target.gvSupportPrice = null;
        target.btnReward = null;

        // Clears the listeners, since each anonymous listener references the activity through the
        // final target parameter.
        view7f0800e1.setOnClickListener(null);
        view7f0800e1 = null;
        view7f08010c.setOnClickListener(null);
        view7f08010c = null;
    }
}
