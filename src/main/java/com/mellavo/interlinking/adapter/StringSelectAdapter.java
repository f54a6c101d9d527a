/*
 * Binds each string in the list to the name text view of the item_string row layout, showing the
 * text exactly as given.
 */
package com.mellavo.interlinking.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;

import java.util.List;

public class StringSelectAdapter extends BaseQuickAdapter<String> {

    public StringSelectAdapter(List<String> data) {
        super(R.layout.item_string, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name, item);

    }
}
