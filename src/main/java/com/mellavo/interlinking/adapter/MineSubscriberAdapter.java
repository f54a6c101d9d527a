/*
 * Lists Subscribe entries in a swipe-menu RecyclerView, showing the nick, personality sign and a
 * logo loaded by Glide. SwipeMenuAdapter gets the row content from onCreateContentView and wraps
 * it through onCompatCreateViewHolder. The click listener is stored on the adapter and handed to
 * each holder on bind, so a listener set later reaches rows as they are rebound. A null list
 * counts as empty.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.Subscribe;
import com.mellavo.interlinking.utils.ViewHolder;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class MineSubscriberAdapter extends SwipeMenuAdapter<MineSubscriberAdapter.SubscriberHolder> {

    /**
     * Held by reference; setData swaps it and refreshes every row.
     */
    private List<Subscribe> subscribeList;
    private Context context;

    /**
     * Typed as CollectionAdapter's listener interface, not the OnItemClickListener in this
     * package.
     */
    CollectionAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(CollectionAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public MineSubscriberAdapter(List<Subscribe> subscribeList, Context context) {
        this.subscribeList = subscribeList;
        this.context = context;
    }

    public void setData(List<Subscribe> subscribeList) {
        this.subscribeList = subscribeList;
        this.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root layout params resolve for the
        // parent and the view is added to the list later.
        return LayoutInflater.from(context).inflate(R.layout.item_subscriber, parent, false);
    }

    @Override
    public SubscriberHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // The holder looks up its child views inside the content view passed in here.
        return new SubscriberHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(SubscriberHolder holder, int position) {
        Subscribe subscribe = subscribeList.get(position);
        // Set on every bind because holders are reused, so each holder reports to whatever
        // listener is current.
        holder.setOnItemClickListener(mOnItemClickListener);
        holder.nick.setText(subscribe.getNick());
        holder.message.setText(subscribe.getPersonalitySign());
        String image = subscribe.getImage();
        // A non-empty image URL is loaded after the "YM0000" to "240X240" swap; otherwise the view
        // is cleared. Glide's DiskCacheStrategy.ALL caches both the source and the resized result.
        if (image != null && !TextUtils.isEmpty(image)) {
            Glide.with(context).load(subscribe.getImage().replace("YM0000", "240X240")).centerCrop()
                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.logo);
        } else {
            // Loading a null model clears any earlier request on this recycled view, so an older
            // logo is not left showing.
            Glide.with(context).load((String) null).into(holder.logo);
        }
    }

    @Override
    public int getItemCount() {
        return subscribeList == null ? 0 : subscribeList.size();
    }

    /**
     * Static, so it keeps no reference to the adapter; it gets the listener through its setter
     * instead.
     */
    static class SubscriberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CollectionAdapter.OnItemClickListener mOnItemClickListener;
        ImageView logo;
        TextView nick;
        TextView message;

        public SubscriberHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            logo = ViewHolder.get(itemView, R.id.logo);
            nick = ViewHolder.get(itemView, R.id.nick);
            message = ViewHolder.get(itemView, R.id.message);
        }

        public void setOnItemClickListener(CollectionAdapter.OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // getAdapterPosition is RecyclerView.NO_POSITION (-1) when the row is no longer
                // bound to an adapter position.
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
