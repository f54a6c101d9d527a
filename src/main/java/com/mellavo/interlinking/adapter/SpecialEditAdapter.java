/*
 * Drives an editor whose rows are text (type 1), image (type 2) or product (type 3) blocks backed
 * by WeiTalkInfo items, and every row registers its delete and insert buttons for child clicks.
 * Text rows write edits straight back into the bound item through a TextWatcher. Image rows load a
 * bitmap into a custom target and size the view to it. Both kinds store their watcher or target in
 * a view tag, so the next binding of that recycled view can detach it first. Product rows show the
 * linked product's picture, name and price.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.WeiTalkInfo;
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.utils.DisplayUtils;

import java.util.List;

public class SpecialEditAdapter extends BaseMultiItemQuickAdapter<WeiTalkInfo> {

    public SpecialEditAdapter(Context context, List<WeiTalkInfo> data) {
        super(data);

        // mContext is assigned here from the argument, so the Glide and DisplayUtils calls in
        // convert use this context.
        mContext = context;

        addItemType(1, R.layout.item_add_text);
        addItemType(2, R.layout.item_add_image);
        addItemType(3, R.layout.item_add_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WeiTalkInfo item) {
        helper.addOnClickListener(R.id.btn_delete_item).addOnClickListener(R.id.btn_insert_item);

        switch (helper.getItemViewType()) {
            case 1:
                EditText editText = helper.getView(R.id.tv_content);

                // drop the watcher left over from the previous binding of this recycled view
                if (editText.getTag() instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }

                // The old watcher must be removed before setText; otherwise setting this item's
                // text would fire it and write that text into the previous item. The new watcher
                // is attached only afterwards, so the initial setText does not write back either.
                helper.setText(R.id.tv_content, item.getValue());

                final TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The item's value follows each edit, and empty text is stored as "".
                        if (!TextUtils.isEmpty(s.toString())) {
                            item.setValue(s.toString());
                        } else {
                            item.setValue("");
                        }
                    }
                };

                editText.addTextChangedListener(textWatcher);
                editText.setTag(textWatcher);
                break;
            case 2:
                final ImageView imageView = helper.getView(R.id.iv_image);

                // cancel the load still pending from the previous binding of this recycled view
                Object oldTarget = imageView.getTag(R.id.iv_image);
                if (oldTarget instanceof SimpleTarget) {
                    Glide.clear((SimpleTarget<?>) oldTarget);
                    imageView.setImageDrawable(null);
                }

                // The returned target is kept in the view's keyed tag so a later bind can clear
                // it.
                SimpleTarget<Bitmap> target = Glide.with(mContext)
                        .load(item.getValue())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                int w = resource.getWidth();
                                int h = resource.getHeight();
                                float sx = (float) h / (float) w;

                                // The width is the screen width less 20dp, and the height keeps
                                // the bitmap's ratio. For example, a 1080-pixel screen at density
                                // 3 gives 1020, and a 400 by 300 bitmap then makes the view 1020
                                // by 765.
                                int width = DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(mContext, 20);
                                ViewGroup.LayoutParams para = imageView.getLayoutParams();
                                para.width = width;
                                para.height = (int) ((para.width * sx));
                                imageView.setLayoutParams(para);
                                imageView.setImageBitmap(resource);
                            }
                        });
                imageView.setTag(R.id.iv_image, target);
                break;
            case 3:
                YmProduct ymProduct = item.getYmProduct();
                // When the item has no product, nothing in the row is set.
                if (ymProduct != null) {
                    Glide.with(mContext)
                            .load(ymProduct.getImage().replace("YM0000","240X240"))
                            .centerCrop()
                            .dontAnimate()
                            .into((ImageView) helper.getView(R.id.iv_image));

                    helper.setText(R.id.tv_product_name, ymProduct.getGoodsName())
                            .setText(R.id.tv_product_price, String.format("\uffe5%.2f", ymProduct.getPrice()));
                }
                break;
        }
    }
}
