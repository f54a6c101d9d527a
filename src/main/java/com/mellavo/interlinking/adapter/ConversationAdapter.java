package com.mellavo.interlinking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mellavo.interlinking.R;
import com.mellavo.interlinking.entity.Conversation;
import com.mellavo.interlinking.utils.GetTime;
import com.mellavo.interlinking.utils.ViewHolder;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 *  会话列表的适配器
 */
public class ConversationAdapter extends SwipeMenuAdapter<ConversationAdapter.ConversationHolder> {

    private Context context;
    private List<Conversation> conversations;

    /**
     * Keeps the caller's list itself; call setData or another notify method after changing it.
     */
    public ConversationAdapter(List<Conversation> conversations, Context context) {
        this.conversations = conversations;
        this.context = context;
    }

    public void setData(List<Conversation> conversations) {
        this.conversations = conversations;
        this.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // 这里就是平时写的Item布局。
        return LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false);
    }

    @Override
    public ConversationHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // 这里就不再需要你亲自create ViewHolder了，只需要new我们封装的ViewHolder即可。
        return new ConversationHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(ConversationHolder holder, int position) {
        Conversation conversation = conversations.get(position);
        holder.setOnItemClickListener(mOnItemClickListener);
        holder.nick.setText(conversation.getNick());
        // Only text messages (type 1) show their content; types 2 to 5 show fixed labels. Any
        // other type leaves the message text from whichever row this recycled holder showed
        // before.
        switch (conversation.getMsgType()) {
            case 1:
                holder.message.setText(conversation.getStanza());
                break;
            case 2:
                holder.message.setText("[图片]");
                break;
            case 3:
                holder.message.setText("[语音]");
                break;
            case 4:
                holder.message.setText("[视频]");
                break;
            case 5:
                holder.message.setText("[位置信息]");
                break;
        }
        // The unread badge is hidden for zero or negative counts. GONE also removes the space the
        // badge takes up.
        if (conversation.getNoReadNum() > 0) {
            holder.notReadNum.setVisibility(View.VISIBLE);
            holder.notReadNum.setText(conversation.getNoReadNum() + "");
        } else {
            holder.notReadNum.setVisibility(View.GONE);
        }
        holder.time.setText(GetTime.getTimeToToday(conversation.getCreationDate()));
        // The image URL must be non-null; "YM0000" in it is replaced by "240X240" before loading.
        // dontAnimate skips Glide's fade-in, so rebinding a row does not flicker.
        // DiskCacheStrategy.ALL stores both the source and the resized image on disk.
        Glide.with(context)
                .load(conversation.getImage().replace("YM0000", "240X240"))
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.logo);
    }

    @Override
    public int getItemCount() {
        return conversations == null ? 0 : conversations.size();
    }

    static class ConversationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nick;
        TextView message;
        TextView time;
        TextView notReadNum;
        ImageView logo;

        public ConversationHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nick = (TextView) ViewHolder.get(itemView,R.id.nick);
            message = (TextView) ViewHolder.get(itemView,R.id.message);
            time = (TextView) ViewHolder.get(itemView,R.id.time);
            notReadNum = (TextView) ViewHolder.get(itemView,R.id.not_read_num);
            logo = (ImageView) ViewHolder.get(itemView,R.id.logo);
        }

        /**
         * Uses the callback type declared in CollectionAdapter. It is set again on every bind.
         */
        CollectionAdapter.OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(CollectionAdapter.OnItemClickListener onItemClickListener){
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener!=null){
                // The position may be RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                mOnItemClickListener.onItemClick(this.getAdapterPosition());
            }
        }
    }

    CollectionAdapter.OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(CollectionAdapter.OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

}
