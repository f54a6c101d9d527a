/*
 * Binds each CheapPrice row to two EditTexts and keeps the item in step with what the user types,
 * so the list itself holds the edited values. convert stores the row's item as both views' tag and
 * attaches one RowWatcher per field only on a view's first bind. Each watcher reads the tag when
 * the text changes, so a recycled view writes into whichever item it shows now.
 */
package com.mellavo.interlinking.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.CheapPrice;
import com.mellavo.interlinking.utils.DecimalInputFilter;

import java.util.List;

/**
 * Editable wholesale price rows of a product: what the price is for and the price; what is typed
 * goes straight into the row's CheapPrice. Each row has a delete button (btn_delete).
 */
public class AddCheapPriceAdapter extends BaseQuickAdapter<CheapPrice> {

    public AddCheapPriceAdapter(List<CheapPrice> data) {
        super(R.layout.item_add_cheap_price, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheapPrice item) {
        EditText desc = helper.getView(R.id.et_price_desc);
        EditText price = helper.getView(R.id.et_price);
        // The watchers follow the row's current item, kept as the views' tag.
        desc.setTag(item);
        price.setTag(item);
        // A Boolean under a key tag marks a view that already has its filter and watchers, so
        // recycling a row never stacks a second watcher on it.
        if (desc.getTag(R.id.et_price_desc) == null) {
            desc.setTag(R.id.et_price_desc, Boolean.TRUE);
            price.setFilters(new InputFilter[]{new DecimalInputFilter(8, 2)});
            desc.addTextChangedListener(new RowWatcher(desc, false));
            price.addTextChangedListener(new RowWatcher(price, true));
        }
        // Runs after the tags are set: setText fires the watchers, and they must write into this
        // row's item, not the one the view showed before.
        desc.setText(item.getDesc() == null ? "" : item.getDesc());
        price.setText(item.getPrice() == null ? "" : String.valueOf(item.getPrice()));
        helper.addOnClickListener(R.id.btn_delete);
    }

    private static class RowWatcher implements TextWatcher {
        private final EditText view;
        private final boolean isPrice;

        RowWatcher(EditText view, boolean isPrice) {
            this.view = view;
            this.isPrice = isPrice;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            CheapPrice item = (CheapPrice) view.getTag();
            if (item == null) {
                return;
            }
            String text = s.toString().trim();
            if (!isPrice) {
                item.setDesc(text);
            } else if (TextUtils.isEmpty(text) || text.equals(".")) {
                // An empty field or a lone decimal point clears the price to null.
                item.setPrice(null);
            } else {
                // Any other text is parsed: "12.5" is stored as 12.5.
                item.setPrice(Double.valueOf(text));
            }
        }
    }
}
