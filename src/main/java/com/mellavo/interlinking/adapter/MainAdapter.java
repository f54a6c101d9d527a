/*
 * Shows up to MAX_SIZE photos, each a web URL or a local file path, in a list that ends with an
 * "add image" cell. Glide loads each photo. getItemCount adds the extra cell only while the list
 * is below the cap, and onBindViewHolder spots that cell because its position equals data.size().
 * A delete button removes its path from the shared list, asks the optional PhotoManager to delete
 * the source file and refreshes the whole list. getImages joins the current paths into one
 * comma-separated string.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.utils.PhotoManager;

import java.io.File;
import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainHolder> {

    /**
     * When true, each photo cell shows a delete button; setDeleteFlag changes this, and the change
     * shows from the next bind onward.
     */
    private boolean deleteFlag = true;
    /**
     * The cap on the number of photos. While the list holds fewer, one extra cell is counted for
     * adding.
     */
    private int MAX_SIZE = 8;

    /**
     * The caller's list is held by reference, so delete clicks remove entries from the caller's
     * own list.
     */
    private ArrayList<String> data = null;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private PhotoManager photoManager;

    public void setData(ArrayList<String> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public void setPhotoManager(PhotoManager photoManager) {
        this.photoManager = photoManager;
    }

    public MainAdapter(Context context, ArrayList<String> data, OnItemClickListener onItemClickListener) {
        this.data = data;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root view's layout params from the XML are not
        // applied against the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.i_main, null);
        return new MainHolder(v);
    }

    @Override
    public void onBindViewHolder(MainHolder holder, int position) {

        // This is the one position past the last photo, and it exists only when getItemCount
        // returned data.size() + 1.
        if (position == data.size()) {
            // trailing "add image" slot
            holder.imageView.setImageResource(R.drawable.icon_add_img);
            holder.btnDelete.setVisibility(View.GONE);
            if (position == MAX_SIZE) {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
                final String photo = data.get(position);
                // A path that contains "http" counts as remote, and its "YM0000" token is replaced
                // by "240X240" before loading. Any other path is opened as a local File.
                if (photo.contains("http")) {
                    String url = photo.replace("YM0000", "240X240");
                    Glide.with(context).load(url).centerCrop().thumbnail(0.5f).placeholder(R.drawable.icon_image_loading)
                            .error(R.drawable.icon_image_loading).dontAnimate().into(holder.imageView);
                } else
                    Glide.with(context).load(new File(photo)).centerCrop().thumbnail(0.5f).placeholder(R.drawable.icon_image_loading)
                            .error(R.drawable.icon_image_loading).dontAnimate().into(holder.imageView);
                // Holders are recycled, so the button's visibility is set on every bind, in both
                // branches.
                if (deleteFlag) {
                    holder.btnDelete.setVisibility(View.VISIBLE);
                    holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes by value, using the path captured at bind time rather than a
                            // position that may have gone stale. If two entries are equal, the
                            // first one is removed. The source file is deleted only when the
                            // removal succeeded.
                            if (data.remove(photo)) {
                                if (photoManager != null) {
                                    photoManager.deleteSrcFile(photo);
                                }
                                // A full refresh also brings the add cell back once the count
                                // drops below MAX_SIZE.
                                MainAdapter.this.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    holder.btnDelete.setVisibility(View.GONE);
                }
        }

    }

    @Override
    public int getItemCount() {
        // With MAX_SIZE 8, three photos give four cells, the last being the add cell, and eight
        // photos give eight cells with no add cell.
        if (data.size() == MAX_SIZE) {
            return MAX_SIZE;
        } else {
            return data.size() + 1;
        }
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * The new cap is used only from the next item count or bind, since this setter does not
     * refresh the list.
     */
    public void setMAX_SIZE(int MAX_SIZE) {
        this.MAX_SIZE = MAX_SIZE;
    }

    class MainHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageView btnDelete;

        public MainHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            btnDelete = (ImageView) itemView.findViewById(R.id.btn_delete);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // For the add cell the position equals the list size, so a listener can
                        // tell an add tap from a photo tap.
                        onItemClickListener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public String getImages() {
        if (data != null && data.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String image : data) {
                stringBuffer.append(image + ",");
            }
            // Drops the comma appended after the last entry: ["a", "b"] builds "a,b," and returns
            // "a,b". A null or empty list returns "".
            return stringBuffer.subSequence(0, stringBuffer.length() - 1).toString();
        } else {
            return "";
        }
    }
}
