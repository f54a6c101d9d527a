/*
 * Fills one promotion row per post with its title, total reads and cover, plus the current user's
 * nick and avatar. It registers the share button so that button's clicks go to the base adapter's
 * child-click handling.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.PostPager;
import com.mellavo.interlinking.entity.UserInfo;

import java.util.List;

public class GeneralizeAdapter extends BaseQuickAdapter<PostPager> {

    private UserInfo mUserInfo;

    public GeneralizeAdapter(List<PostPager> data, UserInfo userInfo) {
        super(R.layout.item_generalize, data);
        this.mUserInfo = userInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostPager item) {
        helper.setText(R.id.tv_generalize_title, item.getSubject())
                .setText(R.id.tv_user_title, mUserInfo == null ? "您的昵称" : mUserInfo.getNick())
                .setText(R.id.tv_all_read, "总阅读 " + getReadFormat(item.getPageView()))
                .addOnClickListener(R.id.btn_share);

        // Without a user, the nick falls back to a fixed prompt and the avatar URL is empty; both
        // image URLs have YM0000 replaced with 240X240.
        String userUrl = mUserInfo != null ? mUserInfo.getImage().replace("YM0000", "240X240") : "";
        Glide.with(mContext)
                .load(userUrl)
                .centerCrop()
                .error(R.drawable.icon_empty_logo)
                .into((ImageView) helper.getView(R.id.generalize_logo));

        Glide.with(mContext)
                .load(item.getRocomImage().replace("YM0000", "240X240"))
                .centerCrop()
                .error(R.color.black_9)
                .into((ImageView) helper.getView(R.id.post_logo));
    }

    private String getReadFormat(int num) {
        // Rounds the count to tenths of ten thousand, and only results above 1 use the 万 unit. For
        // example, 12345 gives rint(12.345) = 12, shown as 1.2万次, while 10000 gives 1.0 and prints
        // as 10000次.
        double v = (Math.rint((num / 10000.0) * 10)) / 10;
        if (v > 1) {
            return v + "万次";
        } else {
            return num + "次";
        }
    }

}
