/*
 * Binds MicroPowder items into one of two row layouts, chosen by item type 1 or 2. Both layouts
 * get the title and a center-cropped QR code image. Type 1 rows also show the expiry time and
 * register the edit, delete, renew and top buttons. Type 2 rows register edit, delete and pay.
 * Taps on registered children go to the base adapter's child-click listener.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.MicroPowder;

import java.util.List;

public class MineMutualAdapter extends BaseMultiItemQuickAdapter<MicroPowder> {

    public MineMutualAdapter(List<MicroPowder> data) {
        super(data);
        addItemType(1, R.layout.item_mine_mutual_payed);
        addItemType(2, R.layout.item_mine_mutual_unpayed);
    }

    @Override
    protected void convert(BaseViewHolder holder, MicroPowder item) {
        holder.setText(R.id.tv_post_title, item.getTitle());
        Glide.with(mContext).load(item.getQrCode()).centerCrop().into((ImageView) holder.getView(R.id.iv_image));
        switch (holder.getItemViewType()) {
            case 1:
                // The expired_time string resource is formatted with the item's expiry value as
                // its argument.
                holder.setText(R.id.tv_time, mContext.getString(R.string.expired_time, item.getExpiredTime()));
                holder.addOnClickListener(R.id.btn_edit).addOnClickListener(R.id.btn_delete)
                        .addOnClickListener(R.id.btn_renew).addOnClickListener(R.id.btn_top);
                break;
            case 2:
                holder.addOnClickListener(R.id.btn_edit).addOnClickListener(R.id.btn_delete)
                        .addOnClickListener(R.id.btn_pay);
                break;
        }
    }
}
