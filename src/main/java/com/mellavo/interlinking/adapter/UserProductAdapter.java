/*
 * Lists a user's products, showing name, pickup price, interest count and a time text from
 * GetTime, and loading the product image with Glide.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.utils.GetTime;

import java.util.List;

public class UserProductAdapter extends BaseQuickAdapter<YmProduct> {


    public UserProductAdapter(List<YmProduct> data) {
        super(R.layout.item_user_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YmProduct item) {
        // A null cheapPrice shows the text 未填写拿货价 instead of the word null; the page view count
        // gets the suffix 人感兴趣, so 12 reads 12人感兴趣.
        helper.setText(R.id.tv_good_name, item.getGoodsName())
                .setText(R.id.tv_cheap_price, item.getCheapPrice() == null ? "未填写拿货价" : item.getCheapPrice() + "")
                .setText(R.id.tv_intrest_num, item.getPageView() + "人感兴趣")
                .setText(R.id.tv_time, GetTime.getTimeToToday(item.getCreateTime()));
        // The image URL is loaded unchanged and center-cropped, with icon_image_loading shown if
        // loading fails.
        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .error(R.drawable.icon_image_loading)
                .into((ImageView) helper.getView(R.id.iv_image));
    }
}
