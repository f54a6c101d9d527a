/*
 * Fills each row of a price list with a Price's value, turned into text, and its description,
 * using the item_cheap_price_detail layout.
 */
package com.mellavo.interlinking.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.Price;

import java.util.List;

public class CheapPriceDetailAdapter extends BaseQuickAdapter<Price> {


    public CheapPriceDetailAdapter(List<Price> data) {
        super(R.layout.item_cheap_price_detail, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, Price item) {
        helper.setText(R.id.tv_price,item.getPrice()+"")
                .setText(R.id.tv_price_desc,item.getDesc());
    }
}
