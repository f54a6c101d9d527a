/*
 * Shows each YmTheme's name in the item_string row layout, the same single-text row used for plain
 * string lists.
 */
package com.mellavo.interlinking.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.YmTheme;

import java.util.List;

/**
 * 不限adapter
 */

public class ThemeSelectAdapter extends BaseQuickAdapter<YmTheme> {

    public ThemeSelectAdapter(List<YmTheme> data) {
        super(R.layout.item_string, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YmTheme item) {
        // Only the name is bound; no other field of the theme is shown.
        helper.setText(R.id.name, item.getName());

    }
}
