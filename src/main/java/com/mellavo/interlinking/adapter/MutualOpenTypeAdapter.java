/*
 * Shows MutiOpen options as price labels, with at most one of them enabled as the selection.
 * setSelectIndex stores an index and refreshes every row. During bind, the row whose list position
 * matches is enabled and reported to the listener, and every other row is disabled. The initial -1
 * selects nothing.
 */
package com.mellavo.interlinking.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.MutiOpen;

import java.util.List;

public class MutualOpenTypeAdapter extends BaseQuickAdapter<MutiOpen> {
    private int selectIndex = -1;

    public interface OpenTypeSelectListener {
        void OnOpenTypeSelect(MutiOpen mutiOpen);
    }
    private OpenTypeSelectListener mOpenTypeSelectListener;

    public void setmOpenTypeSelectListener(OpenTypeSelectListener openTypeSelectListener) {
        this.mOpenTypeSelectListener = openTypeSelectListener;
    }

    public MutualOpenTypeAdapter(List<MutiOpen> data) {
        super(R.layout.item_mutual_open_type, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MutiOpen item) {
        // Builds the label from the description and price; for example, desc "A" and price 10 give
        // "A(￥ 10元)".
        holder.setText(R.id.tv_support_price, item.getDesc() + "(￥ "+item.getPrice()+"元)");
        TextView textView = holder.getView(R.id.tv_support_price);
        // The position comes from indexOf, which finds the first equal item in the list.
        int position = getData().indexOf(item);
        if (selectIndex == position) {
            textView.setEnabled(true);
            // Fires every time the selected row is bound, so a refresh, or scrolling back to that
            // row, repeats the callback.
            if (mOpenTypeSelectListener != null){
                mOpenTypeSelectListener.OnOpenTypeSelect(item);
            }
        } else {
            textView.setEnabled(false);
        }
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }
}
