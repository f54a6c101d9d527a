/*
 * Shows each YmVideoTheme's name in the item_string single-text row layout.
 */
package com.mellavo.interlinking.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.YmVideoTheme;

import java.util.List;

/**
 * 不限adapter
 */
public class VideoThemeSelectAdapter extends BaseQuickAdapter<YmVideoTheme> {


    public VideoThemeSelectAdapter(List<YmVideoTheme> data) {
        super(R.layout.item_string, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YmVideoTheme item) {
        // Only the theme name is bound into the row.
        helper.setText(R.id.name, item.getName());
    }
}
