/*
 * Binds YmPost items into four layouts by view type: no image, one image, three images and one
 * large image. Every row gets the nick, the subject, the publish time made relative to today, the
 * page views and the reply count. The nick falls back to a fixed text when the user is null. Image
 * URLs come from the comma-separated getImage string, and the large layout loads getRocomImage
 * instead. Cell widths in the three-image layout come from the screen width.
 */
package com.mellavo.interlinking.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.YmPost;
import com.mellavo.interlinking.entity.YmUserInfo;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.GetTime;

import java.util.List;

/**
 * 帖子列表Adapter
 */
public class PostListAdapter extends BaseMultiItemQuickAdapter<YmPost> {

    public PostListAdapter(List<YmPost> data) {
        super(data);
        addItemType(0, R.layout.item_post_no_image);
        addItemType(1, R.layout.item_post_one_image);
        addItemType(2, R.layout.item_post_three_image);
        addItemType(3, R.layout.item_post_large_image);
    }

    @Override
    protected void convert(BaseViewHolder holder, YmPost item) {
        YmUserInfo userInfo = item.getUser();
        if (userInfo != null) {
            holder.setText(R.id.tv_nick, userInfo.getNick());
        } else {
            holder.setText(R.id.tv_nick, "匿名");
        }
        holder.setText(R.id.tv_post_title, item.getSubject())
                .setText(R.id.tv_time, GetTime.getTimeToToday(item.getPublictDate()))
                .setText(R.id.tv_pageView, (item.getPageView() < 100000) ? (item.getPageView() + "") : (item.getPageView() / 10000 + "W+"))
                .setText(R.id.tv_replayView, "" + item.getReplayView());
        // When getImage is empty, no image is loaded for any type, including type 3's
        // getRocomImage.
        if (!TextUtils.isEmpty(item.getImage())) {
            String[] images = item.getImage().split(",");
            switch (holder.getItemViewType()) {
                case 0:
                    break;
                case 1:
                    // getImage is non-empty here, yet ",".split(",") still gives an empty array,
                    // so this check prevents an index error.
                    if (images.length > 0) {
                        Glide.with(mContext).load(images[0]).centerCrop()
                                .placeholder(R.drawable.icon_image_loading_326)
                                .error(R.drawable.icon_image_loading_326).into((ImageView) holder.getView(R.id.iv_image));
                    }
                    break;
                case 2:
                    // Needs at least three URLs; with two or fewer, none of the three cells is
                    // loaded.
                    if (images.length > 2) {
                        int screenWidth = DisplayUtils.getScreenWidth();
                        float parentPadding = mContext.getResources().getDimension(R.dimen.item_post_margin_left);
                        float imagePadding = mContext.getResources().getDimension(R.dimen.item_post_image_margin);
                        int height = (int) mContext.getResources().getDimension(R.dimen.item_image_height);
                        // Subtracts the outer padding and the image gap twice each from the screen
                        // width, then splits the rest into three. For example, 1080 px with
                        // padding 30 and gap 15 gives (1080 - 90) / 3 = 330.
                        int width = (int) ((screenWidth - (parentPadding + imagePadding) * 2) / 3f);
                        // override makes Glide decode at the computed cell size instead of waiting
                        // for the view to be measured.
                        Glide.with(mContext).load(images[0]).override(width, height)
                                .centerCrop().placeholder(R.drawable.icon_image_loading_326)
                                .error(R.drawable.icon_image_loading_326).into((ImageView) holder.getView(R.id.iv_image_1));
                        Glide.with(mContext).load(images[1]).override(width, height)
                                .centerCrop().placeholder(R.drawable.icon_image_loading_326)
                                .error(R.drawable.icon_image_loading_326).into((ImageView) holder.getView(R.id.iv_image_2));
                        Glide.with(mContext).load(images[2]).override(width, height)
                                .centerCrop().placeholder(R.drawable.icon_image_loading_326)
                                .error(R.drawable.icon_image_loading_326).into((ImageView) holder.getView(R.id.iv_image_3));
                    }
                    break;
                case 3:
                    // Loads getRocomImage into iv_image_1 rather than any URL from the split list.
                    Glide.with(mContext).load(item.getRocomImage()).centerCrop()
                            .placeholder(R.drawable.icon_image_loading_large)
                            .error(R.drawable.icon_image_loading_large).into((ImageView) holder.getView(R.id.iv_image_1));
                    break;
            }
        }

    }
}
