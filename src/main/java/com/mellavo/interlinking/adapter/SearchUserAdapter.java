/*
 * Shows each found user as a nick and a center-cropped avatar. The avatar URL has "YM0000"
 * replaced with "240X240" before Glide loads it, and a failed load falls back to a plain color.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.FriendInfo;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<FriendInfo> {

    public SearchUserAdapter(List<FriendInfo> data) {
        super(R.layout.item_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendInfo item) {
        helper.setText(R.id.friend_name, item.getNick());

        ImageView friendLogo = (ImageView) helper.getView(R.id.friend_logo);

        Glide.with(mContext)
                .load(item.getImage().replace("YM0000","240X240"))
                .centerCrop()
                .error(R.color.black_9)
                .into(friendLogo);
    }
}
