/*
 * Lists subscriptions, binding each entry's nick and personality sign to text views and loading
 * its avatar with Glide, with an error drawable when loading fails.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.Subscribe;

import java.util.List;

public class SubscriberMeAdapter extends BaseQuickAdapter<Subscribe> {

    public SubscriberMeAdapter(List<Subscribe> data) {
        super(R.layout.item_subscriber, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Subscribe item) {
        helper.setText(R.id.nick, item.getNick())
                .setText(R.id.message, item.getPersonalitySign());

        // YM0000 is replaced with 240X240 in the image string first, so getImage() must not be
        // null; DiskCacheStrategy.ALL keeps both the source and the transformed image in Glide's
        // disk cache.
        Glide.with(mContext).load(item.getImage().replace("YM0000", "240X240"))
                .centerCrop()
                .error(R.drawable.icon_image_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.logo));

    }
}
