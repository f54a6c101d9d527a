/*
 * Binds recommended video posts: the subject, the author nick with "匿名" as the fallback for an
 * empty nick, a play-count label, and the video cover center-cropped by Glide.
 */
package com.mellavo.interlinking.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.YmVideoPost;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<YmVideoPost> {

    public RecommendAdapter(List<YmVideoPost> data) {
        super(R.layout.item_recommend_video, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, YmVideoPost item) {
        holder.setText(R.id.tv_post_title, item.getSubject())
                .setText(R.id.tv_nick, TextUtils.isEmpty(item.getUser().getNick()) ? "匿名" : item.getUser().getNick())
                .setText(R.id.tv_pageView, item.getPageView() + "次播放");

        ImageView mainImage = (ImageView) holder.getView(R.id.iv_image);

        // A failed cover load shows the icon_image_loading_326 drawable.
        Glide.with(mContext)
                .load(item.getVideoImage())
                .centerCrop()
                .error(R.drawable.icon_image_loading_326)
                .into(mainImage);
    }
}
