/*
 * Binds NearUserInfo into item_friend rows: the nick, and a center-cropped avatar whose URL has
 * "YM0000" replaced by "240X240". A failed load shows the black_9 colour.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.NearUserInfo;

import java.util.List;

public class NearUserAdapter extends BaseQuickAdapter<NearUserInfo> {

    public NearUserAdapter(List<NearUserInfo> data) {
        super(R.layout.item_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearUserInfo item) {
        helper.setText(R.id.friend_name, item.getNick());
        // getImage must be non-null, because replace is called on it directly.
        Glide.with(mContext).load(item.getImage().replace("YM0000", "240X240")).centerCrop()
                .error(R.color.black_9).into((ImageView) helper.getView(R.id.friend_logo));
    }
}
