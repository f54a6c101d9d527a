/*
 * Binds posts in three layouts chosen by item type: 0 with no picture, 1 with one picture and 2
 * with three. Every row shows title, author, view and support counts, a relative time and a
 * circular avatar. The author and avatar come from the referenced source when the post is a
 * reference, and from the posting user otherwise. Pictures come from the post's comma-separated
 * image string, which is split on each bind.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.WeiTalk;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.GetTime;
import com.mellavo.interlinking.utils.GlideCircleTransform;

import java.util.List;

public class SpecialListAdapter extends BaseMultiItemQuickAdapter<WeiTalk> {

    private Context context;

    public SpecialListAdapter(Context context, List<WeiTalk> data) {
        super(data);

        this.context = context;

        addItemType(0, R.layout.item_special_no_img);
        addItemType(1, R.layout.item_special_one_img);
        addItemType(2, R.layout.item_special_three_img);
    }

    @Override
    protected void convert(BaseViewHolder holder, final WeiTalk item) {

        // A failure while setting the title is logged with the row position, and binding continues
        // with the other fields.
        try {
            holder.setText(R.id.tv_post_title, item.getTitle());
        } catch (Exception e) {
            Log.e("Exception", "" + holder.getAdapterPosition());
        }

        String nick;
        String creatorImage;

        // An isRef of 1 takes refName and refImage; any other value reads the post's user, which
        // must then be non-null. An empty name in either case shows "匿名".
        if (item.getIsRef() == 1) {
            nick = TextUtils.isEmpty(item.getRefName()) ? "匿名" : item.getRefName();
            creatorImage = item.getRefImage();
        } else {
            nick = TextUtils.isEmpty(item.getUser().getNick()) ? "匿名" : item.getUser().getNick();
            creatorImage = item.getUser().getImage();
        }

        holder.setText(R.id.tv_nick, nick)
                .setText(R.id.tv_pageView, item.getPageView() < 100000 ? (item.getPageView() + "") : (item.getPageView() / 10000 + "W+"))
                .setText(R.id.tv_support, item.getSupportView());


        String creatTime = item.getPublictDate();
        // A non-null modifyTopTime replaces the publish date as the time shown.
        if (item.getModifyTopTime() != null) {
            creatTime = item.getModifyTopTime();
        }

        holder.setText(R.id.tv_time, GetTime.getTimeToToday(creatTime));

        ImageView creatorImage2 = (ImageView) holder.getView(R.id.iv_creator_image);

        Glide.with(context)
                .load(creatorImage)
                .transform(new GlideCircleTransform(context))
                .dontAnimate()
                .into(creatorImage2);

        ImageView mainImage;
        // getImage must be non-null; for example, "a,b,c" splits into three URLs.
        String[] images = item.getImage().split(",");

        switch (holder.getItemViewType()) {
            case 0:
                break;

            case 1:
                mainImage = (ImageView) holder.getView(R.id.iv_image);

                // Only the first URL is used, even when more are present.
                if (images.length > 0) {
                    Glide.with(context)
                            .load(images[0])
                            .centerCrop()
                            .placeholder(R.drawable.icon_image_loading_326)
                            .error(R.drawable.icon_image_loading_326)
                            .into(mainImage);
                }
                break;

            case 2:
                // With fewer than three URLs, none of the three views gets a new load.
                if (images.length > 2) {
                    // Each of the three tiles gets the screen width less twice the sum of the left
                    // margin and the image margin, divided by three. For example, 1080 pixels with
                    // margins of 30 and 15 gives (1080 - 90) / 3 = 330. The height is the fixed
                    // item image height.
                    int maxWidth = (int) ((DisplayUtils.getScreenWidth() - (context.getResources().getDimension(R.dimen.item_post_margin_left) + context.getResources().getDimension(R.dimen.item_post_image_margin)) * 2) / 3);
                    int maxHeight = (int) context.getResources().getDimension(R.dimen.item_image_height);

                    ImageView mainImage1 = (ImageView) holder.getView(R.id.iv_image_1);
                    ImageView mainImage2 = (ImageView) holder.getView(R.id.iv_image_2);
                    ImageView mainImage3 = (ImageView) holder.getView(R.id.iv_image_3);

                    Glide.with(context)
                            .load(images[0])
                            .override(maxWidth, maxHeight)
                            .centerCrop()
                            .placeholder(R.drawable.icon_image_loading_326)
                            .error(R.drawable.icon_image_loading_326)
                            .into(mainImage1);

                    Glide.with(context)
                            .load(images[1])
                            .override(maxWidth, maxHeight)
                            .centerCrop()
                            .placeholder(R.drawable.icon_image_loading_326)
                            .error(R.drawable.icon_image_loading_326)
                            .into(mainImage2);

                    Glide.with(context)
                            .load(images[2])
                            .override(maxWidth, maxHeight)
                            .centerCrop()
                            .placeholder(R.drawable.icon_image_loading_326)
                            .error(R.drawable.icon_image_loading_326)
                            .into(mainImage3);
                }
                break;
        }
    }
}
