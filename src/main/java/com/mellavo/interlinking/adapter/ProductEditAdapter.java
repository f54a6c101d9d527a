/*
 * Binds the seller's own products in two layouts chosen by item type: 0 for the disabled layout
 * and 1 for the enabled one. Each row gets name, pickup price, interest count, original price and
 * a Glide-loaded picture. Every row registers its edit, refresh and delete buttons for child
 * clicks. Which toggle button is also registered depends on the type.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.YmProduct;

import java.util.List;

public class ProductEditAdapter extends BaseMultiItemQuickAdapter<YmProduct> {


    public ProductEditAdapter(List<YmProduct> data) {
        super(data);
        addItemType(0, R.layout.item_mine_product_disable);
        addItemType(1, R.layout.item_mine_product_eable);
    }

    @Override
    protected void convert(BaseViewHolder holder, YmProduct ymProduct) {
        holder.setText(R.id.tv_good_name, ymProduct.getGoodsName())
                .setText(R.id.tv_cheap_price, ymProduct.getCheapPrice() == null ? "未填写拿货价" : ymProduct.getCheapPrice() + "")
                .setText(R.id.tv_intrest_num, ymProduct.getPageView() + "人感兴趣")
                .setText(R.id.tv_original_price, mContext.getString(R.string.original_price, ymProduct.getPrice()));

        ImageView imageView = holder.getView(R.id.iv_image);
        Glide.with(mContext)
                .load(ymProduct.getImage())
                .centerCrop()
                .placeholder(R.drawable.icon_image_loading)
                .error(R.drawable.icon_image_loading)
                .into(imageView);

        holder.addOnClickListener(R.id.btn_product_edit)
                .addOnClickListener(R.id.btn_product_refresh)
                .addOnClickListener(R.id.btn_product_delete);

        // Type 0 rows register btn_product_able and type 1 rows register btn_product_disable; any
        // other type registers neither.
        switch (ymProduct.getItemType()) {
            case 0:
                holder.addOnClickListener(R.id.btn_product_able);
                break;
            case 1:
                holder.addOnClickListener(R.id.btn_product_disable);
                break;
        }
    }
}
