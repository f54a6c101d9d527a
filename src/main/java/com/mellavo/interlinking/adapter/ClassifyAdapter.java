/*
 * Binds each shop category row to the ShopType's name and to its image, which Glide loads
 * center-cropped.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.ShopType;

import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<ShopType> {
    public ClassifyAdapter(List<ShopType> data) {
        super(R.layout.item_shop_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopType item) {
        helper.setText(R.id.tv_piazza_name, item.getTypeName());
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so
        // rebinding a row can skip the network fetch.
        Glide.with(mContext).load(item.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into((ImageView) helper.getView(R.id.iv_piazza_image));
    }
}
