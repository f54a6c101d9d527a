/*
 * Binds Plaza items into item_plaza rows, showing the name and a center-cropped image. A
 * placeholder shows while the image loads. DiskCacheStrategy.ALL keeps both the original and the
 * resized image on disk, so rebinding the same URL can skip the network.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.Plaza;

import java.util.List;

public class PlazaAdapter extends BaseQuickAdapter<Plaza> {

    public PlazaAdapter(List<Plaza> data) {
        super(R.layout.item_plaza, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Plaza item) {
        holder.setText(R.id.tv_piazza_name, item.getName());
        Glide.with(mContext).load(item.getImage()).centerCrop().placeholder(R.drawable.icon_image_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) holder.getView(R.id.iv_piazza_image));
    }
}
