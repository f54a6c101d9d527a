/*
 * Connects a MineFragment to its inflated layout: the constructor looks up four display views and
 * stores them in the fragment's fields, then finds fourteen clickable views and gives each a
 * debouncing click listener that calls back into the fragment. Two buttons call their own methods,
 * setting and publishWeb. The other twelve all call clickBtns with the clicked view, so that one
 * method has to tell them apart by its argument. The binding keeps its own references to the
 * clickable views so that unbind can detach their listeners later. The target field doubles as the
 * "still bound" flag, so unbind can run only once.
 */
package com.mellavo.interlinking.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavo.interlinking.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is non-null from construction until unbind, and unbind checks
     * it for null to reject a second call.
     */
    private MineFragment target;

    /**
     * The clickable views are held here rather than on the fragment only so that unbind can clear
     * their listeners.
     */
    private View settingView;
    private View publishWebView;
    private View layoutUserInfoView;
    private View mineWalletView;
    private View friendsView;
    private View collectionView;
    private View subscribeView;
    private View goPublishView;
    private View adManagerView;
    private View postManagerView;
    private View videoManagerView;
    private View specialManagerView;
    private View messageView;
    private View goodManagerView;

    /**
     * Must run on the UI thread, with source as the root view under which every id is looked up.
     * The quoted strings name the field or method in the error raised when a required view is
     * absent from the layout.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts to the given class, so a layout that puts another
        // widget type under this id fails here, at binding time.
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.numRead = Utils.findRequiredViewAsType(source, R.id.new_friend_num, "field 'numRead'", TextView.class);

        settingView = Utils.findRequiredView(source, R.id.btn_setting, "method 'setting'");
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been handled, so a quick double tap runs setting only once.
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting();
            }
        });

        publishWebView = Utils.findRequiredView(source, R.id.btn_publish_web, "method 'publishWeb'");
        publishWebView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publishWeb();
            }
        });

        // From here on, every button forwards the clicked view p0 to the same clickBtns method.
        // That method receives the view itself and must work out from it which of the twelve
        // buttons was pressed.
        layoutUserInfoView = Utils.findRequiredView(source, R.id.layout_user_info, "method 'clickBtns'");
        layoutUserInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtns(p0);
            }
        });

        mineWalletView = Utils.findRequiredView(source, R.id.btn_mine_wallet, "method 'clickBtns'");
        mineWalletView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtns(p0);
            }
        });

        friendsView = Utils.findRequiredView(source, R.id.btn_friends, "method 'clickBtns'");
        friendsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtns(p0);
            }
        });

        collectionView = Utils.findRequiredView(source, R.id.btn_collection, "method 'clickBtns'");
        collectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtns(p0);
            }
        });

        subscribeView = Utils.findRequiredView(source, R.id.btn_subscribe, "method 'clickBtns'");
        subscribeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtns(p0);
            }
        });

        goPublishView = Utils.findRequiredView(source, R.id.btn_go_publish, "method 'clickBtns'");
        goPublishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtns(p0);
            }
        });

        adManagerView = Utils.findRequiredView(source, R.id.btn_ad_manager, "method 'clickBtns'");
        adManagerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtns(p0);
            }
        });

        postManagerView = Utils.findRequiredView(source, R.id.btn_post_manager, "method 'clickBtns'");
        postManagerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtns(p0);
            }
        });

        videoManagerView = Utils.findRequiredView(source, R.id.btn_video_manager, "method 'clickBtns'");
        videoManagerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtns(p0);
            }
        });

        specialManagerView = Utils.findRequiredView(source, R.id.btn_special_manager, "method 'clickBtns'");
        specialManagerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtns(p0);
            }
        });

        messageView = Utils.findRequiredView(source, R.id.btn_message, "method 'clickBtns'");
        messageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtns(p0);
            }
        });

        goodManagerView = Utils.findRequiredView(source, R.id.btn_good_manager, "method 'clickBtns'");
        goodManagerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtns(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before anything else marks the binding as spent, so a repeat call is
        // rejected even if a later step here fails.
        this.target = null;

        // The fragment stops referencing the views of the old layout, so code that reads these
        // fields after unbind sees null.
        t.ivUserHead = null;
        t.tvNick = null;
        t.tvNum = null;
        t.numRead = null;

        // Each listener is an anonymous class that captures target, so it is removed from its view
        // before the reference is dropped; otherwise the view would keep the fragment reachable.
        settingView.setOnClickListener(null);
        settingView = null;

        publishWebView.setOnClickListener(null);
        publishWebView = null;

        layoutUserInfoView.setOnClickListener(null);
        layoutUserInfoView = null;

        mineWalletView.setOnClickListener(null);
        mineWalletView = null;

        friendsView.setOnClickListener(null);
        friendsView = null;

        collectionView.setOnClickListener(null);
        collectionView = null;

        subscribeView.setOnClickListener(null);
        subscribeView = null;

        goPublishView.setOnClickListener(null);
        goPublishView = null;

        adManagerView.setOnClickListener(null);
        adManagerView = null;

        postManagerView.setOnClickListener(null);
        postManagerView = null;

        videoManagerView.setOnClickListener(null);
        videoManagerView = null;

        specialManagerView.setOnClickListener(null);
        specialManagerView = null;

        messageView.setOnClickListener(null);
        messageView = null;

        goodManagerView.setOnClickListener(null);
        goodManagerView = null;
    }
}
