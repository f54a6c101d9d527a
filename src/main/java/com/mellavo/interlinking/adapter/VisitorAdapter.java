/*
 * Lists visitor records, loading each visitor's image as a circular picture into the row; no text
 * is bound.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.ViewRecord;
import com.mellavo.interlinking.utils.GlideCircleTransform;

import java.util.List;

/**
 * 访客列表
 */
public class VisitorAdapter extends BaseQuickAdapter<ViewRecord> {
    public VisitorAdapter(List<ViewRecord> data) {

        super(R.layout.item_visitor, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ViewRecord item) {
        // YM0000 is replaced with 240X240 in the image string before loading, so getImage() must
        // not be null; GlideCircleTransform crops the result to a circle, with no placeholder or
        // error image set.
        Glide.with(mContext)
                .load(item.getImage().replace("YM0000", "240X240"))
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_visitor));
    }
}
