/*
 * Lists report reasons and highlights at most one row: the one whose id matches the selected
 * reason.
 */
package com.mellavo.interlinking.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.ComType;

import java.util.List;

public class InformReasonAdapter extends BaseQuickAdapter<ComType> {

    private ComType selectComType = null;

    public InformReasonAdapter(List<ComType> data) {
        super(R.layout.item_com_type, data);
    }

    public ComType getSelectComType() {
        return selectComType;
    }

    /**
     * Every change redraws all rows, so the old highlight is cleared and the new one is set in the
     * same pass.
     */
    public void setSelectComType(ComType selectComType) {
        this.selectComType = selectComType;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, ComType item) {
        TextView view = holder.getView(R.id.tv_inform_text);
        view.setText(item.getTypeName());
        // Selection is matched by id, not by object identity; with nothing selected every row is
        // cleared, which recycled views need.
        if (selectComType != null) {
            if (selectComType.getId() == item.getId()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        } else {
            view.setSelected(false);
        }
    }

}
