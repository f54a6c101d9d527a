/*
 * Shows roster applications in a swipe-menu RecyclerView, each row with the applicant's nick,
 * message and a logo loaded through Glide. Rows whose status is 0 show an agree button that
 * reports the row's position to OnApplyAgreeListener; other rows show a status label instead.
 * Tapping anywhere on a row reports its position through OnItemClickListener, which each holder
 * receives again on every bind. A null listener simply makes the matching tap do nothing.
 */
package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.RosterApplay;
import com.mellavo.interlinking.utils.ViewHolder;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class ApplyAdapter extends SwipeMenuAdapter<ApplyAdapter.ApplyHolder> {

    /**
     * Held by reference, not copied. Replacing it through setRosterApplayList redraws the whole
     * list.
     */
    private List<RosterApplay> rosterApplayList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnApplyAgreeListener applyAgreeListener;

    public ApplyAdapter(Context context, List<RosterApplay> rosterApplayList) {
        this.context = context;
        this.rosterApplayList = rosterApplayList;
    }

    public void setRosterApplayList(List<RosterApplay> rosterApplayList) {
        this.rosterApplayList = rosterApplayList;
        // Redraws every row rather than comparing the old and new lists.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setApplyAgreeListener(OnApplyAgreeListener applyAgreeListener) {
        this.applyAgreeListener = applyAgreeListener;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the parent's layout params apply while RecyclerView
        // stays in charge of adding the view.
        return LayoutInflater.from(context).inflate(R.layout.item_apply, parent, false);
    }

    @Override
    public ApplyHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ApplyHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(ApplyHolder holder, int position) {
        RosterApplay applay = rosterApplayList.get(position);
        // Reassigned on every bind so a recycled holder always calls the listener currently set on
        // the adapter.
        holder.setOnItemClickListener(onItemClickListener);
        holder.nick.setText(applay.getNick());
        holder.message.setText(applay.getAskMark());
        // Replaces every YM0000 in the image URL with 100X100 before loading. If the load fails,
        // the row shows icon_empty_logo.
        Glide.with(context).load(applay.getImage().replace("YM0000","100X100")).centerCrop().error(R.drawable.icon_empty_logo).into(holder.logo);
        // Status 0 shows the agree button and hides the status label; every other status value
        // does the reverse. Both views are set in each branch to undo whatever a recycled holder
        // showed before.
        if (applay.getStatus() == 0) {
            holder.btnAgree.setVisibility(View.VISIBLE);
            holder.btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a listener set after binding is still used. The
                    // reported position is the one captured when this row was bound.
                    if (applyAgreeListener != null) {
                        applyAgreeListener.onAgree(position);
                    }
                }
            });

            holder.addStatus.setVisibility(View.GONE);
        } else {
            holder.btnAgree.setVisibility(View.GONE);
            holder.addStatus.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return rosterApplayList == null ? 0 : rosterApplayList.size();
    }

    static class ApplyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nick;
        TextView message;
        TextView addStatus;
        ImageView logo;
        TextView btnAgree;
        OnItemClickListener onItemClickListener;

        public ApplyHolder(View itemView) {
            super(itemView);
            // The whole row is the click target. The agree button has its own listener, set in
            // onBindViewHolder.
            itemView.setOnClickListener(this);

            nick = ViewHolder.get(itemView, R.id.friend_name);
            btnAgree = ViewHolder.get(itemView, R.id.btn_agree);
            addStatus = ViewHolder.get(itemView, R.id.add_status);
            message = ViewHolder.get(itemView, R.id.message);
            logo = ViewHolder.get(itemView, R.id.friend_logo);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // Reads the position at click time. RecyclerView reports it as NO_POSITION (-1)
                // while the row is being removed or a layout is pending.
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface OnApplyAgreeListener {
        void onAgree(int position);
    }

}
