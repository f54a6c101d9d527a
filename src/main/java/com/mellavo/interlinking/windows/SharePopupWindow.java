/*
 * Bottom sheet that shares content to one of four targets through the Umeng ShareAction API, and
 * can also offer comment, collect, reward and report buttons. The constructor binds the view
 * fields, shows the window and fills a fixed share-target list. When showOther is set it also
 * fills a button list, whose reward entry depends on showReward; each list gets a horizontal
 * RecyclerView. Share taps build a ShareAction from the title, text, image and url arguments, and
 * umShareListener reports the outcome as toasts. Button taps go to a listener set later through
 * setOnOtherBtnClickListener, and every tap in either list dismisses the popup.
 */
package com.mellavo.interlinking.windows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.adapter.ShareIconAdapter;
import com.mellavo.interlinking.entity.ShareItem;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 集分享，收藏，评论，打赏，投诉
 */
public class SharePopupWindow extends BasePopupWindow {

    @BindView(R.id.rv_share)
    RecyclerView rvShare;
    @BindView(R.id.rv_btn)
    RecyclerView rvBtn;
    @BindView(R.id.btn_close)
    TextView btnClose;
    @BindView(R.id.layout_other_btn)
    LinearLayout layoutOtherBtn;

    /**
     * Kept so that umShareListener can show toasts after the constructor has returned.
     */
    private Context context;
    private ShareIconAdapter shareIconAdapter;
    private ShareIconAdapter btnAdapter;
    /**
     * Null until setOnOtherBtnClickListener is called. The constructor already shows the window,
     * so a tap before that call only dismisses.
     */
    private OnOtherBtnClickListener onOtherBtnClickListener;

    /*item数据*/
    List<ShareItem> shareItems;
    /**
     * Built only when showOther is true; otherwise it stays null and rvBtn gets no adapter or
     * touch listener.
     */
    List<ShareItem> btnItems;


    public SharePopupWindow(final Activity mContext, View parent, boolean isCollect, boolean showOther, boolean showReward, final String mBitmap, final String title, final String personalitySign, final String url) {
        super(mContext);
        context = mContext;
        View view = View.inflate(mContext, R.layout.pw_share, null);
        //初始化赋值
        ButterKnife.bind(this, view);
        //设置动画
        this.setAnimationStyle(R.style.Animation_Dialog);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        //背景半透明
        backgroundAlpha(0.4f);

        // This order fixes the share row: position 0 is WEIXIN_CIRCLE, 1 is WEIXIN, 2 is QQ and 3
        // is QZONE.
        shareItems = new ArrayList<>();
        shareItems.add(new ShareItem(R.drawable.icon_wx_circle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
        shareItems.add(new ShareItem(R.drawable.icon_wx, "微信好友", SHARE_MEDIA.WEIXIN));
        shareItems.add(new ShareItem(R.drawable.icon_qq, "QQ", SHARE_MEDIA.QQ));
        shareItems.add(new ShareItem(R.drawable.icon_qq_zone, "QQ空间", SHARE_MEDIA.QZONE));

        if (showOther) {
            layoutOtherBtn.setVisibility(View.VISIBLE);
            /*初始化按钮数据*/
            btnItems = new ArrayList<>();
            btnItems.add(new ShareItem(R.drawable.icon_comment_more, "评论", 1));
            btnItems.add(new ShareItem(R.drawable.btn_collection_more_selector, "收藏", 2, isCollect));
            // Without showReward the list has three entries, so positions stop matching type
            // codes. The click handler below switches on getType rather than position, so it still
            // maps correctly.
            if (showReward)
                btnItems.add(new ShareItem(R.drawable.icon_award_more, "打赏小编", 3));
            btnItems.add(new ShareItem(R.drawable.icon_report_more, "投诉", 4));
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvBtn.setLayoutManager(manager);
            btnAdapter = new ShareIconAdapter(btnItems);
            rvBtn.setAdapter(btnAdapter);
            rvBtn.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Example: with showReward false, position 2 holds the report item with type
                    // 4, so onReport fires.
                    switch (btnItems.get(position).getType()) {
                        case 1: //评论
                            if (onOtherBtnClickListener != null) {
                                onOtherBtnClickListener.onComment();
                            }
                            break;
                        case 2: //收藏
                            // If the tapped item view is already selected, onCollection is
                            // skipped. Otherwise it is called and the view is marked selected.
                            if (onOtherBtnClickListener != null && !view.isSelected()) {
                                onOtherBtnClickListener.onCollection();
                                view.setSelected(true);
                            }
                            break;
                        case 3: //打赏
                            if (onOtherBtnClickListener != null) {
                                onOtherBtnClickListener.onReward();
                            }
                            break;
                        case 4: //投诉
                            if (onOtherBtnClickListener != null) {
                                onOtherBtnClickListener.onReport();
                            }
                            break;
                    }
                    // Dismisses after every button tap, whether or not a listener is set.
                    dismiss();
                }
            });
        }


        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvShare.setLayoutManager(manager);
        shareIconAdapter = new ShareIconAdapter(shareItems);
        rvShare.setAdapter(shareIconAdapter);

        rvShare.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The platform comes from the adapter's data at the tapped position, which follows
                // the shareItems order above. A null mBitmap is replaced with an empty string
                // before being wrapped in UMImage. umShareListener is a field initializer, so it
                // is already assigned when this runs.
                new ShareAction(mContext)
                        .setPlatform(shareIconAdapter.getData().get(position).getShare_media())
                        .withTitle(title).withText(personalitySign)
                        .withMedia(new UMImage(context, mBitmap == null ? "" : mBitmap))
                        .withTargetUrl(url).setCallback(umShareListener).share();
                dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 友盟分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Compares the enum constant's name. A result for WEIXIN_FAVORITE shows the
            // collect-success toast, and every other platform shows the share-success toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(context, " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, " 分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            // The platform enum is printed into the toast. The throwable's message, when present,
            // goes only to the debug log under the tag throw.
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 设置其他按钮的点击监听
     */
    public void setOnOtherBtnClickListener(OnOtherBtnClickListener onOtherBtnClickListener) {
        // The button handlers read this field at tap time, so a call made after construction still
        // takes effect.
        this.onOtherBtnClickListener = onOtherBtnClickListener;
    }

    /**
     * Each method matches a type code in btnItems: onComment is 1, onCollection 2, onReward 3 and
     * onReport 4.
     */
    public interface OnOtherBtnClickListener {
        void onComment();

        void onCollection();

        void onReward();

        void onReport();
    }
}
