/*
 * Binds WeiTalk items into audit, pass or unpass layouts, keyed by item type 0, 1 or 2. Every row
 * gets the title, the publish time made relative to today and the page-view count. Rows whose
 * isPass is 2 also get the back-introduce text. The image view shows only when getImage is
 * non-empty, and it loads the first comma-separated URL.
 */
package com.mellavo.interlinking.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.WeiTalk;
import com.mellavo.interlinking.utils.GetTime;

import java.util.List;

public class MineSpecialAdapter extends BaseMultiItemQuickAdapter<WeiTalk> {

    public MineSpecialAdapter(List<WeiTalk> data) {
        super(data);
        addItemType(0, R.layout.item_mine_special_audit);
        addItemType(1, R.layout.item_mine_special_pass);
        addItemType(2, R.layout.item_mine_special_unpass);
    }

    @Override
    protected void convert(BaseViewHolder holder, WeiTalk item) {
        holder.setText(R.id.tv_post_title, item.getTitle())
                .setText(R.id.tv_time, GetTime.getTimeToToday(item.getPublictDate()))
                .setText(R.id.tv_pageView, "" + item.getPageView());
        // getIsPass must not be null here, because intValue is called on it directly.
        if (item.getIsPass().intValue() == 2)
            holder.setText(R.id.tv_introduce, item.getBackIntroduce());
        // Several URLs are stored comma-separated, so "a,b" loads only "a". The else branch hides
        // the view so that a recycled holder does not show an earlier row's image.
        if (!TextUtils.isEmpty(item.getImage())) {
            holder.setVisible(R.id.iv_image, true);
            Glide.with(mContext).load(item.getImage().split(",")[0])
                    .centerCrop().placeholder(R.drawable.icon_image_loading_326).
                    error(R.drawable.icon_image_loading_326).into((ImageView) holder.getView(R.id.iv_image));
        } else {
            holder.setVisible(R.id.iv_image, false);
        }
        if (holder.getItemViewType() == 1) {
            holder.addOnClickListener(R.id.btn_preview).addOnClickListener(R.id.btn_share)
                    .addOnClickListener(R.id.btn_delete).addOnClickListener(R.id.btn_top);
        }
        // These four buttons are registered for every view type, not only type 1.
        holder.addOnClickListener(R.id.btn_preview)
                .addOnClickListener(R.id.btn_delete).addOnClickListener(R.id.btn_share).addOnClickListener(R.id.btn_top);
    }
}
