/*
 * Binds YmComment items into item_post_comment rows. Each row gets the author's nick or a fixed
 * fallback text, the like count, the publish time made relative to today, a circle-cropped avatar
 * and the reply content in an ExpandableTextView. Tapping the like count is registered as a child
 * click.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.YmComment;
import com.mellavo.interlinking.utils.GetTime;
import com.mellavo.interlinking.utils.GlideCircleTransform;

import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

public class PostCommentAdapter extends BaseQuickAdapter<YmComment> {

    public PostCommentAdapter(List<YmComment> data) {
        super(R.layout.item_post_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, YmComment item) {
        // getUser must be non-null; only a null nick switches to the fixed fallback text.
        holder.setText(R.id.tv_creator_nick, item.getUser().getNick() == null ? "匿名" : item.getUser().getNick())
                .setText(R.id.tv_zan_num, "" + item.getSupportView())
                .setText(R.id.tv_time, GetTime.getTimeToToday(item.getPublictDate()));
        // If the avatar fails to load, icon_empty_logo is shown instead.
        Glide.with(mContext).load(item.getUser().getImage()).transform(new GlideCircleTransform(mContext))
                .error(R.drawable.icon_empty_logo).into((ImageView) holder.getView(R.id.iv_creator_image));
        holder.addOnClickListener(R.id.tv_zan_num);
        ExpandableTextView textView = holder.getView(R.id.tv_content);
        // The layout position is passed along with the text to the ExpandableTextView.
        textView.setText(item.getReContent(), holder.getLayoutPosition());
    }
}
