/*
 * Lists shop types as plain text rows, showing each type's name in the item_string layout.
 */
package com.mellavo.interlinking.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.ShopType;

import java.util.List;

public class ShopTypeSelectAdapter extends BaseQuickAdapter<ShopType> {

    public ShopTypeSelectAdapter(List<ShopType> data) {
        super(R.layout.item_string, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopType item) {
        helper.setText(R.id.name, item.getTypeName());
    }
}
