/*
 * Binds each product entry into a shop grid cell. Name, original price and view count go through
 * formatted string resources, and the discount price is shown as raw text. The picture is loaded
 * with Glide and center-cropped into a square sized from half the screen width.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.utils.DisplayUtils;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<YmProduct> {


    public ProductAdapter(List<YmProduct> data) {
        super(R.layout.item_shop_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YmProduct item) {
        helper.setText(R.id.tv_product_name, item.getGoodsName())
                .setText(R.id.tv_original_price, mContext.getString(R.string.original_price, item.getPrice()))
                .setText(R.id.tv_pageView, mContext.getString(R.string.page_view_num, item.getPageView()))
                .setText(R.id.tv_discount_price,item.getCheapPrice()+"");

        // Both bounds are half the screen width, so on a 1080-pixel screen Glide decodes the
        // picture at 540 by 540 whatever the source size.
        int maxWidth = DisplayUtils.getScreenWidth() / 2;
        ImageView imageView = helper.getView(R.id.iv_product_image);

        int maxHeight = DisplayUtils.getScreenWidth() / 2;
        // The marker "YM0000" in the image URL is swapped for "240x240" before loading, so
        // getImage must be non-null. A failed load shows the loading icon.
        Glide.with(mContext)
                .load(item.getImage().replace("YM0000","240x240"))
                .override(maxWidth, maxHeight)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.icon_image_loading)
                .into(imageView);
    }
}
