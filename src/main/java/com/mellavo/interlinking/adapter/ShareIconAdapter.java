/*
 * Binds share targets as a name and an icon, and mirrors each item's selected flag onto the icon
 * view.
 */
package com.mellavo.interlinking.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.ShareItem;

import java.util.List;

public class ShareIconAdapter extends BaseQuickAdapter<ShareItem> {

    public ShareIconAdapter(List<ShareItem> data) {
        super(R.layout.item_share, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareItem item) {
        helper.setText(R.id.name, item.getName());
        helper.setImageResource(R.id.icon, item.getRes());

        View iconView = helper.getView(R.id.icon);
        // This is set on every bind, true or false, so a recycled view does not keep the previous
        // item's selected state.
        iconView.setSelected(item.isSelected());
    }
}
