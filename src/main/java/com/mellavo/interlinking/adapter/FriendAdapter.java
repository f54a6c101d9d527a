/*
 * Shows a friend list from a sorted copy of the data, with a letter header above the first friend
 * of each initial. The constructor and setData both run sort, which copies the list into
 * friendArray and orders it with FriendComparator. Binding reads friendArray by position, while
 * getItemCount reads the size of the original list. A row's header is the pinyin first spell of
 * its nick's first character and is shown only where it differs from the row above. Clicks go
 * through CollectionAdapter's listener interface.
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
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.FriendInfo;
import com.mellavo.interlinking.utils.FriendComparator;
import com.mellavo.interlinking.utils.PingYinUtil;
import com.mellavo.interlinking.utils.ViewHolder;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.Arrays;
import java.util.List;

/**
 *  好友列表的适配器
 */
public class FriendAdapter extends SwipeMenuAdapter<FriendAdapter.FriendHolder> {

    private Context context;
    private List<FriendInfo> friendInfos;
    /**
     * Sorted copy of friendInfos; row positions, and therefore click positions, index this array,
     * not the original list.
     */
    private FriendInfo[] friendArray;

    public FriendAdapter(List<FriendInfo> friendInfos, Context context) {
        this.friendInfos = friendInfos;
        this.context = context;
        sort();
    }

    public void setData(List<FriendInfo> friendInfos) {
        this.friendInfos = friendInfos;
        sort();
        this.notifyDataSetChanged();
    }

    private void sort(){
        // Null or empty input leaves friendArray as it was; getItemCount is then zero, so the
        // array is not read.
        if (friendInfos == null || friendInfos.size() == 0){
            return;
        }
        friendArray = new FriendInfo[friendInfos.size()];
        friendInfos.toArray(friendArray);
        Arrays.sort(friendArray,new FriendComparator());
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // 这里就是平时写的Item布局。
        return LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false);
    }

    @Override
    public FriendHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // 这里就不再需要你亲自create ViewHolder了，只需要new我们封装的ViewHolder即可。
        return new FriendHolder(realContentView);
    }

    /**
     * Lets callers turn a clicked position into the FriendInfo shown on that row.
     */
    public FriendInfo[] getFriendArray() {
        return friendArray;
    }

    /**
     * Null or empty nicks become a single space, so substring(0, 1) cannot throw. The row also
     * shows that space.
     */
    private static String nickOrSpace(String nick) {
        return TextUtils.isEmpty(nick) ? " " : nick;
    }

    @Override
    public void onBindViewHolder(FriendHolder holder, int position) {
        String nick = nickOrSpace(friendArray[position].getNick());
        holder.setOnItemClickListener(mOnItemClickListener);
        // Only the first character of the nick decides the header letter.
        String spell = PingYinUtil.converterToFirstSpell(nick.substring(0, 1));
        // The first row always shows its header, and later rows hide a header that repeats the
        // previous row's initial. Headers therefore group correctly only if the sort places equal
        // initials next to each other. Visibility is set on both paths because holders are
        // recycled.
        if (position == 0) {
            holder.firstSpell.setText(spell);
            holder.firstSpell.setVisibility(View.VISIBLE);
        } else {
            String s = PingYinUtil.converterToFirstSpell(nickOrSpace(friendArray[position - 1].getNick()).substring(0, 1));
            if (spell.equals(s)) {
                holder.firstSpell.setVisibility(View.GONE);
            } else {
                holder.firstSpell.setVisibility(View.VISIBLE);
                holder.firstSpell.setText(spell);
            }
        }

        holder.friendName.setText(nick);

        // The YM0000 token in the image URL is replaced with 240X240 before loading; a failed load
        // shows a plain colour.
        Glide.with(context)
                .load(friendArray[position].getImage().replace("YM0000","240X240"))
                .centerCrop()
                .error(R.color.black_9)
                .into(holder.logo);
    }

    @Override
    public int getItemCount() {
        return friendInfos == null ? 0 : friendInfos.size();
    }

    static class FriendHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView firstSpell;
        TextView friendName;
        ImageView logo;

        public FriendHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            firstSpell = (TextView) ViewHolder.get(itemView,R.id.friend_first_spell);
            friendName = (TextView) ViewHolder.get(itemView,R.id.friend_name);
            logo = (ImageView) ViewHolder.get(itemView,R.id.friend_logo);
        }

        /**
         * Set from the adapter on each bind.
         */
        CollectionAdapter.OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(CollectionAdapter.OnItemClickListener onItemClickListener){
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener!=null){
                mOnItemClickListener.onItemClick(this.getAdapterPosition());
            }
        }
    }

    CollectionAdapter.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(CollectionAdapter.OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

}
