/*
 * Binds a list of favourited items of mixed kinds into a swipe-menu RecyclerView. getItemViewType
 * reads each Collection's type code (0 to 4) and, for posts, the comma-separated image string, and
 * maps it to one of seven view-type constants. onCreateContentView inflates the layout for that
 * constant, and onBindViewHolder fills it from the post, good, shop or video object the type
 * selects. One holder class serves every layout by looking up all widget ids, and each bind branch
 * touches only the widgets its type needs. A click listener set on the adapter is handed to each
 * holder at bind time and reports the clicked adapter position.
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
import com.mellavo.interlinking.entity.Collection;
import com.mellavo.interlinking.utils.DisplayUtils;
import com.mellavo.interlinking.utils.GetTime;
import com.mellavo.interlinking.utils.ViewHolder;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 *  收藏的适配器
 */
public class CollectionAdapter extends SwipeMenuAdapter<CollectionAdapter.CollectionHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateContentView and
     * onBindViewHolder; the three POST_ values split type-0 posts by how many images they carry.
     */
    public final static int POST_NO_IMAGE = 0;
    public final static int POST_ONE_IMAGE = 1;
    public final static int POST_THREE_IMAGE = 2;
    public final static int PRODUCT = 3;
    public final static int SHOP = 4;
    public final static int VIDEO = 5;
    public final static int SPECIAL = 6;

    private Context context;
    /**
     * Backing list; it may be null, and getItemCount then reports zero. The adapter keeps the
     * caller's list reference, so edits to that list appear only after a notify call.
     */
    private List<Collection> collectionList;

    public CollectionAdapter(List<Collection> collectionList, Context context) {
        this.collectionList = collectionList;
        this.context = context;
    }

    /**
     * Swaps in a new list reference and redraws every row, since no finer change information is
     * passed on.
     */
    public void setData(List<Collection> collectionList) {
        this.collectionList = collectionList;
        this.notifyDataSetChanged();
    }

    /**
     * Receives a value from getItemViewType, and each of the seven view types has its own row
     * layout; a viewType outside those constants yields null.
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // 这里就是平时写的Item布局。
        switch (viewType) {
            case POST_NO_IMAGE:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_no_image, parent, false);
            case POST_ONE_IMAGE:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_one_image, parent, false);
            case POST_THREE_IMAGE:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_three_image, parent, false);
            case PRODUCT:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_product, parent, false);
            case SHOP:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_shop, parent, false);
            case VIDEO:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_video, parent, false);
            case SPECIAL:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_one_img, parent, false);
        }
        return null;
    }

    @Override
    public CollectionHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // 这里就不再需要你亲自create ViewHolder了，只需要new我们封装的ViewHolder即可。
        return new CollectionHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(CollectionHolder holder, int position) {
        Collection collection = collectionList.get(position);
        // The listener is copied into the holder on every bind, so a listener set after rows are
        // on screen reaches a row only once that row is bound again.
        holder.setOnItemClickListener(mOnItemClickListener);
        switch (getItemViewType(position)) {
            case POST_NO_IMAGE:
                holder.title.setText(collection.getPost().getSubject());
                // The publish date is formatted relative to today by GetTime; the view and reply
                // counts are turned into text by concatenation, because setText with a bare int
                // would be read as a resource id.
                holder.time.setText(GetTime.getTimeToToday(collection.getPost().getPublictDate()));
                holder.nick.setText(collection.getPost().getUser().getNick());
                holder.reviewNum.setText(collection.getPost().getPageView()+"");
                holder.commentNum.setText(collection.getPost().getReplayView()+"");
                break;
            case POST_ONE_IMAGE:
                holder.title.setText(collection.getPost().getSubject());
                holder.time.setText(GetTime.getTimeToToday(collection.getPost().getPublictDate()));
                holder.nick.setText(collection.getPost().getUser().getNick());
                holder.reviewNum.setText(collection.getPost().getPageView()+"");
                holder.commentNum.setText(collection.getPost().getReplayView()+"");

                // Only the first comma-separated URL is shown; a string with no comma is used
                // whole.
                Glide.with(context)
                        .load(collection.getPost().getImage().split(",")[0])
                        .centerCrop()
                        .placeholder(R.drawable.icon_image_loading_326)
                        .error(R.drawable.icon_image_loading_326)
                        .into(holder.mainImage);
                break;
            case POST_THREE_IMAGE:
                holder.title.setText(collection.getPost().getSubject());
                holder.time.setText(GetTime.getTimeToToday(collection.getPost().getPublictDate()));
                holder.nick.setText(collection.getPost().getUser().getNick());
                holder.reviewNum.setText(collection.getPost().getPageView()+"");
                holder.commentNum.setText(collection.getPost().getReplayView()+"");

                // getItemViewType picks this case only when the split has more than two parts, so
                // indexes 0 to 2 exist; any parts beyond the third are ignored.
                String[] split = collection.getPost().getImage().split(",");
                // Each thumbnail gets a third of the screen width left after subtracting the left
                // margin plus the image gap, twice. For example, a 1080px screen with margins of
                // 30 and 10 gives (1080 - 80) / 3 = 333px. The height comes from a fixed dimension
                // resource.
                int width = (int)((DisplayUtils.getScreenWidth() - (context.getResources().getDimension(R.dimen.item_post_margin_left)+context.getResources().getDimension(R.dimen.item_post_image_margin))*2)/3);
                int height = (int) context.getResources().getDimension(R.dimen.item_image_height);
                // override makes Glide decode at the computed size, and centerCrop fills that box
                // without stretching.
                Glide.with(context)
                        .load(split[0])
                        .override(width,height)
                        .centerCrop()
                        .placeholder(R.drawable.icon_image_loading_326)
                        .error(R.drawable.icon_image_loading_326)
                        .into(holder.image1);
                Glide.with(context)
                        .load(split[1])
                        .override(width,height)
                        .centerCrop()
                        .placeholder(R.drawable.icon_image_loading_326)
                        .error(R.drawable.icon_image_loading_326)
                        .into(holder.image2);
                Glide.with(context)
                        .load(split[2])
                        .override(width,height)
                        .centerCrop()
                        .placeholder(R.drawable.icon_image_loading_326)
                        .error(R.drawable.icon_image_loading_326)
                        .into(holder.image3);
                break;
            case PRODUCT:
                holder.shopName.setText(collection.getGood().getShopName());
                holder.goodTitle.setText(collection.getGood().getGoodsName());
                // The discount price and the interest count are plain concatenations, while the
                // original price goes through a string resource with a placeholder.
                holder.cheapPrice.setText(collection.getGood().getCheapPrice()+"");
                holder.intrestNum.setText(collection.getGood().getPageView()+"人感兴趣");
                holder.originalPrice.setText(context.getString(R.string.original_price,collection.getGood().getPrice()));

                Glide.with(context)
                        .load(collection.getGood().getImage().split(",")[0])
                        .centerCrop()
                        .placeholder(R.drawable.icon_image_loading_326)
                        .error(R.drawable.icon_image_loading_326)
                        .into(holder.mainImage);
                break;
            case SHOP:
                holder.shopName.setText(collection.getShop().getShopName());
                // Number of goods in the shop, shown with a 件 suffix.
                holder.productCount.setText(collection.getShop().getGoodNum()+"件");
                Glide.with(context)
                        .load(collection.getShop().getImage())
                        .centerCrop()
                        .placeholder(R.drawable.icon_image_loading_326)
                        .error(R.drawable.icon_image_loading_326)
                        .into(holder.mainImage);
                break;
            // Video rows reuse the post text widgets but load the video's cover image instead of
            // splitting an image list.
            case VIDEO:
                holder.title.setText(collection.getVideoPost().getSubject());
                holder.time.setText(GetTime.getTimeToToday(collection.getVideoPost().getPublictDate()));
                holder.nick.setText(collection.getVideoPost().getUser().getNick());
                holder.reviewNum.setText(collection.getVideoPost().getPageView()+"");
                holder.commentNum.setText(collection.getVideoPost().getReplayView()+"");
                Glide.with(context)
                        .load(collection.getVideoPost().getVideoImage())
                        .centerCrop()
                        .placeholder(R.drawable.icon_image_loading_326)
                        .error(R.drawable.icon_image_loading_326)
                        .into(holder.mainImage);
                break;
            case SPECIAL:

                break;
        }
    }

    /**
     * Maps the entity's type code as follows: 0 post, 1 good, 2 shop, 3 video, 4 special. Any
     * other code falls through to POST_NO_IMAGE.
     */
    @Override
    public int getItemViewType(int position) {
        Collection collection = collectionList.get(position);
        switch (collection.getType()) {
            case 0:
                // A null image string means a post with no pictures. More than two comma-separated
                // parts selects the three-image row. Anything else, including an empty string
                // (which splits into one part), selects the one-image row; for example "a,b" has
                // two parts and shows one image.
                if (collection.getPost().getImage() == null) {
                    return POST_NO_IMAGE;
                } else if (collection.getPost().getImage().split(",").length>2) {
                    return POST_THREE_IMAGE;
                } else {
                    return POST_ONE_IMAGE;
                }
            case 1:
                return PRODUCT;
            case 2:
                return SHOP;
            case 3:
                return VIDEO;
            case 4:
                return SPECIAL;
        }
        return POST_NO_IMAGE;
    }

    @Override
    public int getItemCount() {
        return collectionList == null ? 0 : collectionList.size();
    }

    /**
     * A single holder type is used for all seven layouts: every widget id is looked up whichever
     * layout was inflated, and each bind branch uses only the fields of its own type.
     */
    static class CollectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mainImage;
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private TextView title;
        private TextView shopName;
        private TextView productCount;
        private TextView cheapPrice;
        private TextView originalPrice;
        private TextView intrestNum;
        private TextView time;
        private TextView nick;
        private TextView reviewNum;
        private TextView commentNum;
        private TextView goodTitle;

        public CollectionHolder(View itemView) {
            super(itemView);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
            mainImage = (ImageView) ViewHolder.get(itemView,R.id.iv_image);
            image1 = (ImageView) ViewHolder.get(itemView,R.id.iv_image_1);
            image2 = (ImageView) ViewHolder.get(itemView,R.id.iv_image_2);
            image3 = (ImageView) ViewHolder.get(itemView,R.id.iv_image_3);
            title = (TextView) ViewHolder.get(itemView,R.id.tv_post_title);
            shopName = (TextView) ViewHolder.get(itemView,R.id.tv_shop_name);
            productCount = (TextView) ViewHolder.get(itemView,R.id.tv_shop_product_num);
            cheapPrice = (TextView) ViewHolder.get(itemView,R.id.tv_cheap_price);
            originalPrice = (TextView) ViewHolder.get(itemView,R.id.tv_original_price);
            intrestNum = (TextView) ViewHolder.get(itemView,R.id.tv_intrest_num);
            time = (TextView) ViewHolder.get(itemView,R.id.tv_time);
            nick = (TextView) ViewHolder.get(itemView,R.id.tv_nick);
            reviewNum = (TextView) ViewHolder.get(itemView,R.id.tv_pageView);
            commentNum = (TextView) ViewHolder.get(itemView,R.id.tv_replayView);
            goodTitle = (TextView) ViewHolder.get(itemView,R.id.tv_good_name);
        }

        OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener){
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener!=null){
                // Reports the holder's current adapter position, which RecyclerView gives as
                // NO_POSITION (-1) when the row no longer maps to an adapter position; listeners
                // receive that value unchanged.
                mOnItemClickListener.onItemClick(this.getAdapterPosition());
            }
        }
    }

    /**
     * Adapter-wide listener, stored here and passed to holders in onBindViewHolder; while it is
     * null, clicks do nothing.
     */
    OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callback with the clicked adapter position; FriendAdapter uses it as well.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

}
