/*
 * Shows the photos list as image cells plus a trailing add cell, so getCount is one more than the
 * list size. The base class is given the same list object, so a delete tap removes the photo from
 * the caller's list and redraws.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mellavo.interlinking.R;
import com.mellavo.interlinking.application.IMApplication;
import com.mellavo.interlinking.bean.Photo;
import com.mellavo.interlinking.utils.ViewHolder;

import java.util.List;

/**
 * Grid of chosen pictures followed by one "add" slot (position photos.size()). The list is kept,
 * not copied; while deleting is on, each picture has a button that removes it from the list.
 */
public class PhotoGridAdapter extends BaseListAdapter<Photo> {
    private Context context;
    private int layoutId;
    private List<Photo> photos;
    /**
     * Delete buttons show from the start.
     */
    private boolean deleteFlag = true;

    public PhotoGridAdapter(Context context, int layoutId, List<Photo> photos) {
        this.context = context;
        this.layoutId = layoutId;
        this.photos = photos;
        setListData(photos);
    }

    /**
     * Does not refresh; takes effect on the next notifyDataSetChanged.
     */
    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    @Override
    public int getCount() {
        return photos.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        ImageView image = ViewHolder.get(convertView, R.id.iv_image);
        ImageView delete = ViewHolder.get(convertView, R.id.btn_delete);
        // The add cell never has a delete button; its visibility is reset because the cell may be
        // a recycled photo view.
        if (position == photos.size()) {
            image.setImageResource(R.drawable.icon_add_img);
            delete.setVisibility(View.GONE);
        } else {
            final Photo photo = photos.get(position);
            // Puts 240X240 in place of the YM0000 marker of the photo path.
            IMApplication.bitmapUtils.display(image, photo.imgPath.replace("YM0000", "240X240"));
            delete.setVisibility(deleteFlag ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click holds the photo object, not its position, so the right photo goes
                    // even after earlier removals; remove returns false on a second tap, which
                    // skips the refresh.
                    if (photos.remove(photo)) {
                        notifyDataSetChanged();
                    }
                }
            });
        }
        return convertView;
    }
}
