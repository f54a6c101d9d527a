/*
 * Turns a growing list of Price tiers into bordered TextView tags. addDatas appends and refreshes;
 * getView reuses any TextView it is given, or builds a styled one with newTag, then writes the
 * formatted amount and, when present, the description on a second line. Every size goes through
 * dp, so it scales with screen density.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavo.interlinking.entity.Price;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The price tiers of a product as tags for a FlowTagLayout: the price on top ("¥12.50") and what
 * it is for below, in a bordered box.
 */
public class TagAdapter extends BaseAdapter {
    /**
     * ARGB colour shared by the text and the border stroke, so both always match.
     */
    private static final int TEXT_COLOR = 0xffff5000;

    private final Context context;
    private final List<Price> data = new ArrayList<>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    /** Appends the tiers and refreshes the tags. */
    public void addDatas(List<Price> prices) {
        // A null list adds nothing but still triggers a refresh.
        if (prices != null) {
            data.addAll(prices);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Price getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses any recycled TextView; only a freshly built view needs newTag's styling.
        TextView tag = convertView instanceof TextView ? (TextView) convertView : newTag();
        Price price = data.get(position);
        // A null price gives an empty amount; otherwise two decimals follow the currency sign,
        // e.g. 12.5 becomes 12.50.
        String amount = price.getPrice() == null ? "" : String.format(Locale.CHINA, "\uffe5%.2f", price.getPrice());
        String desc = price.getDesc() == null ? "" : price.getDesc();
        // Without a description only the amount shows, so no blank second line appears.
        tag.setText(desc.length() == 0 ? amount : amount + "\n" + desc);
        return tag;
    }

    private TextView newTag() {
        TextView tag = new TextView(context);
        tag.setGravity(Gravity.CENTER);
        tag.setTextColor(TEXT_COLOR);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = dp(8);
        tag.setPadding(padding, dp(4), padding, dp(4));
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(dp(4));
        // Clamped to at least one pixel, so the border stays visible where 1dp truncates to zero
        // on low-density screens.
        border.setStroke(Math.max(1, dp(1)), TEXT_COLOR);
        tag.setBackgroundDrawable(border);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, dp(8), dp(8));
        tag.setLayoutParams(params);
        return tag;
    }

    private int dp(float value) {
        // Converts dp to pixels with the display density and truncates toward zero, e.g. 8dp at
        // density 1.5 gives 12px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
