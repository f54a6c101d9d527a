/*
 * Lists SubPiazza entries, showing each one's name and content explanation as text and loading its
 * image into the logo view with Glide.
 */
package com.mellavo.interlinking.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.SubPiazza;

import java.util.List;

public class SubPiazzaAdapter extends BaseQuickAdapter<SubPiazza> {

    public SubPiazzaAdapter(List<SubPiazza> data) {
        super(R.layout.item_necessary, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SubPiazza item) {
        helper.setText(R.id.necessary_name, item.getName())
                .setText(R.id.necessary_desc, item.getContentExplain());

        // Every YM0000 in the image string is replaced with 240X240 before loading, so getImage()
        // must not be null here; the image is center-cropped into necessary_logo.
        Glide.with(mContext).load(item.getImage().replace("YM0000", "240X240")).centerCrop().into((ImageView) helper.getView(R.id.necessary_logo));
    }
}
