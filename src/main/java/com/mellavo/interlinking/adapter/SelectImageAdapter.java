/*
 * Drives a grid of picked images that ends with an add slot. getItemCount reports one row more
 * than the data until the data reaches MAX_SIZE. convert treats the position equal to the data
 * size as the add slot and every other position as an image, loading web URLs or local file paths
 * through Glide. Delete buttons remove an image by its current adapter position, and getImages
 * joins the list into one comma-separated string.
 */
package com.mellavo.interlinking.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.interlinking.R;

import java.io.File;
import java.util.List;

public class SelectImageAdapter extends BaseQuickAdapter<String> {

    private boolean deleteFlag = true;

    /**
     * Defaults to 9 and can be changed through setMAX_SIZE. It caps the row count that
     * getItemCount reports.
     */
    private int MAX_SIZE = 9;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SelectImageAdapter(List<String> data) {
        super(R.layout.i_main, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        // The position comes from the holder, so the slot after the last image resolves to the
        // list size.
        final int position = helper.getLayoutPosition();

        // With 3 images and MAX_SIZE 9 there are 4 rows. Position 3 lands here and shows the add
        // icon with no delete button.
        if (position == getData().size()) {

            helper.setImageResource(R.id.iv_image, R.drawable.icon_add_img)
                    .setVisible(R.id.btn_delete, false);

            if (position == MAX_SIZE) {
                helper.setVisible(R.id.iv_image, false);
            }

        } else {
            String data = getItem(position);

            // An entry containing "http" is treated as a remote URL and its "YM0000" marker is
            // swapped for "240X240". Any other entry is read as a file path.
            if (data.contains("http")) {
                String s = data.replace("YM0000", "240X240");
                Glide.with(mContext)
                        .load(s)
                        .centerCrop()
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.icon_image_loading)
                        .error(R.drawable.icon_image_loading)
                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.iv_image));
            } else {
                Glide.with(mContext)
                        .load(new File(data))
                        .centerCrop()
                        .thumbnail(0.5f)
                        .placeholder(R.drawable.icon_image_loading)
                        .error(R.drawable.icon_image_loading)
                        .dontAnimate()
                        .into((ImageView) helper.getView(R.id.iv_image));
            }

            // When deleteFlag is false the delete button is hidden, so the images can only be
            // viewed.
            if (deleteFlag) {

                helper.setVisible(R.id.btn_delete, true);

                helper.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row's current index at click time.
                        int current = helper.getAdapterPosition();
                        if (current >= 0) {
                            remove(current);
                        }
                    }
                });
            } else {
                helper.setVisible(R.id.btn_delete, false);
            }
        }
    }

    @Override
    public int getItemCount() {

        int s = getData().size();

        // For example, 9 images with MAX_SIZE 9 give 9 rows and no add slot, while 4 images give 5
        // rows.
        if (s == MAX_SIZE) {

            return MAX_SIZE;
        } else {

            return getData().size() + 1;
        }
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setMAX_SIZE(int MAX_SIZE) {
        this.MAX_SIZE = MAX_SIZE;
    }

    public String getImages() {
        String image = "";

        if (getData() != null && getData().size() > 0) {
            StringBuffer buffer = new StringBuffer();

            for (String s : getData()) {
                buffer.append(s + ",");
            }

            // Drops the trailing comma, so ["a","b"] becomes "a,b". An empty list returns "".
            image = buffer.subSequence(0, buffer.length() - 1).toString();
        }

        return image;
    }
}
