/*
 * Lists products in a swipe-menu RecyclerView with a hand-written holder. The adapter keeps the
 * list, a context and a mode flag. Each bind pushes the current click listener into the holder,
 * fills title, price and image, and hides the edit button in mode 0. Clicks on the whole row go
 * from the holder to the listener as the holder's adapter position.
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
import com.mellavo.interlinking.entity.YmProduct;
import com.mellavo.interlinking.utils.ViewHolder;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class ProductManagerAdapter extends SwipeMenuAdapter<ProductManagerAdapter.ProductHolder> {

    private List<YmProduct> productList;

    private Context context;

    /**
     * A value of 0 hides the edit button on every row; any other value shows it.
     */
    private int type = 0;

    OnItemClickListener mOnItemClickListener;

    public ProductManagerAdapter(List<YmProduct> productList, Context context, int type) {
        this.productList = productList;
        this.context = context;
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference and redraws every row; passing null shows zero rows.
     */
    public void setData(List<YmProduct> list) {
        this.productList = list;
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int i) {
        return LayoutInflater.from(context).inflate(R.layout.item_product_manager, parent, false);
    }

    @Override
    public ProductHolder onCompatCreateViewHolder(View view, int viewType) {

        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int i) {

        // This is set on every bind, so holders created before setOnItemClickListener was called
        // still report clicks.
        holder.setOnItemClickListener(mOnItemClickListener);

        YmProduct product = productList.get(i);

        holder.btnEdit.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        holder.goodTitle.setText(product.getGoodsName());
        // The price text view receives getPrice formatted through the money string resource.
        holder.cheapPrice.setText(context.getString(R.string.money, product.getPrice()));

        Glide.with(context)
                .load(product.getImage())
                .centerCrop()
                .error(R.drawable.icon_image_loading)
                .into(holder.mainImage);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return productList == null ? 0 : productList.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mainImage;
        private TextView cheapPrice;
        private TextView goodTitle, btnEdit;

        OnItemClickListener mOnItemClickListener;

        public ProductHolder(View view) {
            super(view);

            view.setOnClickListener(this);

            mainImage = ViewHolder.get(view, R.id.iv_image);
            cheapPrice = ViewHolder.get(view, R.id.tv_price);
            goodTitle = ViewHolder.get(view, R.id.tv_product_name);
            btnEdit = ViewHolder.get(view, R.id.btn_edit);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer
            // bound, and that value is passed on unchanged.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
