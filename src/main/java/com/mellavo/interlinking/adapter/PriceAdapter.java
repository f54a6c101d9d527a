/*
 * Shows SupportPrice values as price labels, with at most one of them enabled as the selection.
 * setSelectIndex stores an index and refreshes every row. On bind, the row at that list position
 * is enabled and passed to the listener, and every other row is disabled. The initial -1 selects
 * nothing.
 */
package com.mellavo.interlinking.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.SupportPrice;

import java.util.List;

public class PriceAdapter extends BaseQuickAdapter<SupportPrice> {
    private int selectIndex = -1;
    private OnSpecSelectListener selectListener;

    public interface OnSpecSelectListener {
        void onSpecSelect(SupportPrice supportPrice);
    }

    public PriceAdapter(List<SupportPrice> data) {
        super(R.layout.item_support_price, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, SupportPrice item) {
        // Appends the 元 suffix to the price, so a price of 5 shows as "5元".
        holder.setText(R.id.tv_support_price, item.getPrice() + "元");
        TextView textView = holder.getView(R.id.tv_support_price);
        // indexOf returns the first equal item, so when prices are equal, an equal later item gets
        // the earlier position.
        int position = getData().indexOf(item);
        if (selectIndex == position) {
            textView.setEnabled(true);
            // Called on every bind of the selected row, not only when the selection changes.
            if (selectListener != null) selectListener.onSpecSelect(item);
        } else {
            textView.setEnabled(false);
        }
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void setSelectListener(OnSpecSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
