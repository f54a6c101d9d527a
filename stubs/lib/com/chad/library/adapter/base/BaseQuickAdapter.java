/*
 * Stand-in for BaseRecyclerViewAdapterHelper 1.x's BaseQuickAdapter (not served): a RecyclerView
 * adapter over a list, one row layout, convert() binds a row. Rows are laid out as: header views,
 * the empty view (only while the data is empty), the data rows, the load-more row, footer views.
 *
 * Clicks: every data row and every child named by BaseViewHolder.addOnClickListener reports its
 * clicks to the listeners of the RecyclerView that extend SimpleClickListener (OnItemClickListener,
 * OnItemChildClickListener, OnItemLongClickListener, added with addOnItemTouchListener), with the
 * row's index in the data (the header rows not counted).
 *
 * Load more: after openLoadMore(pageSize) and setOnLoadMoreListener, a load-more row follows the
 * data while the data holds at least pageSize items; binding it asks the listener once (posted to
 * the main thread) for the next page. addData / setNewData allow the next request; loadComplete
 * ends loading until openLoadMore or setNewData opens it again.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.listener.SimpleClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Positions follow one fixed order, counted the same way in getItemCount, getItemViewType,
 * onBindViewHolder and dataPosition, so a change to that order must be made in all four. Header
 * and footer views each sit in one vertical LinearLayout that counts as a single row whatever its
 * child count. Those two stacks, the empty view and the loading view are each a single view, moved
 * into whichever holder is created for them. mNextLoadEnable lets the load-more row show, and
 * mLoadingMoreEnable marks a request already posted, so rebinding that row asks only once.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private View mEmptyView;
    private View mLoadingView;

    private int pageSize = -1;
    private boolean mNextLoadEnable = false;
    private boolean mLoadingMoreEnable = false;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds one data row. */
    protected abstract void convert(BaseViewHolder helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    /** The item at a data index, or null past the end of the data. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
        }
        mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        mData.addAll(newData);
        mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    // ---- load more ----

    public void openLoadMore(int pageSize) {
        this.pageSize = pageSize;
        mNextLoadEnable = true;
        mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
    }

    /** The row shown while the next page loads (a spinner unless set). */
    public void setLoadingView(View loadingView) {
        this.mLoadingView = loadingView;
    }

    /** Ends the current load; no further page is asked for until load-more is opened again. */
    public void loadComplete() {
        mNextLoadEnable = false;
        mLoadingMoreEnable = false;
        notifyDataSetChanged();
    }

    private boolean isLoadMore() {
        return mNextLoadEnable && pageSize != -1 && mRequestLoadMoreListener != null
                && mData.size() >= pageSize;
    }

    // ---- header, footer, empty view ----

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getEmptyViewCount() {
        return mEmptyView != null && mData.isEmpty() ? 1 : 0;
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newStack(header.getContext());
        }
        attach(mHeaderLayout, header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newStack(footer.getContext());
        }
        attach(mFooterLayout, footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (mFooterLayout != null && mFooterLayout.getChildCount() > 0) {
            mFooterLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /** Shown in place of the data rows while the data is empty. */
    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    private static LinearLayout newStack(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void attach(LinearLayout stack, View view) {
        ViewParent parent = view.getParent();
        if (parent == stack) {
            return;
        }
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        stack.addView(view);
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + getEmptyViewCount() + mData.size()
                + (isLoadMore() ? 1 : 0) + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderLayoutCount();
        if (position < header) {
            return HEADER_VIEW;
        }
        int empty = getEmptyViewCount();
        if (position < header + empty) {
            return EMPTY_VIEW;
        }
        int index = position - header - empty;
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        int rest = index - mData.size();
        if (isLoadMore()) {
            if (rest == 0) {
                return LOADING_VIEW;
            }
            rest--;
        }
        if (rest == 0 && getFooterLayoutCount() == 1) {
            return FOOTER_VIEW;
        }
        // rows a subclass adds past the data (its own getItemCount) are bound as data rows
        return getDefItemViewType(index);
    }

    /** The view type of the data row at a data index. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        BaseViewHolder holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = new BaseViewHolder(detach(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = new BaseViewHolder(detach(mFooterLayout));
                break;
            case EMPTY_VIEW:
                holder = new BaseViewHolder(detach(mEmptyView));
                break;
            case LOADING_VIEW:
                holder = new BaseViewHolder(detach(getLoadingView()));
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                holder.adapter = this;
                wireRowClicks(holder);
                return holder;
        }
        holder.adapter = this;
        return holder;
    }

    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return new BaseViewHolder(getItemView(layoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                requestLoadMore();
                break;
            default:
                int index = position - getHeaderLayoutCount() - getEmptyViewCount();
                convert((BaseViewHolder) holder, getItem(index));
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // header, footer, empty and load-more rows span the whole grid width
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup rowLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW
                            || type == LOADING_VIEW) {
                        return gridManager.getSpanCount();
                    }
                    return rowLookup.getSpanSize(position);
                }
            });
        }
    }

    private void requestLoadMore() {
        if (isLoadMore() && !mLoadingMoreEnable) {
            mLoadingMoreEnable = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mRequestLoadMoreListener != null) {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        }
    }

    private View getLoadingView() {
        if (mLoadingView == null) {
            FrameLayout frame = new FrameLayout(mContext);
            int height = (int) (48 * mContext.getResources().getDisplayMetrics().density);
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            ProgressBar progressBar = new ProgressBar(mContext);
            int size = height * 2 / 3;
            frame.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            mLoadingView = frame;
        }
        return mLoadingView;
    }

    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    // ---- clicks ----

    private void wireRowClicks(final BaseViewHolder holder) {
        // In this stub, taps come from the row's own click and long-click listeners and are handed
        // straight to each SimpleClickListener. The listeners are found by reading RecyclerView's
        // private mOnItemTouchListeners field. In the library, SimpleClickListener detects taps
        // itself as an item touch listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = dataPosition(holder);
                if (position < 0) {
                    return;
                }
                for (SimpleClickListener listener : clickListeners(holder)) {
                    listener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = dataPosition(holder);
                List<SimpleClickListener> listeners = clickListeners(holder);
                if (position < 0 || listeners.isEmpty()) {
                    return false;
                }
                for (SimpleClickListener listener : listeners) {
                    listener.onItemLongClick(BaseQuickAdapter.this, v, position);
                }
                return true;
            }
        });
    }

    void dispatchChildClick(BaseViewHolder holder, View child) {
        int position = dataPosition(holder);
        if (position < 0) {
            return;
        }
        for (SimpleClickListener listener : clickListeners(holder)) {
            listener.onItemChildClick(this, child, position);
        }
    }

    /** The holder's index in the data, or -1 when it is not laid out as a row. */
    private int dataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = holder.getLayoutPosition();
        }
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        return position - getHeaderLayoutCount() - getEmptyViewCount();
    }

    private static Field touchListenersField;

    /** The SimpleClickListeners registered on the RecyclerView that shows the holder's row. */
    @SuppressWarnings("unchecked")
    private static List<SimpleClickListener> clickListeners(RecyclerView.ViewHolder holder) {
        List<SimpleClickListener> result = new ArrayList<>();
        ViewParent parent = holder.itemView.getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        if (parent == null) {
            return result;
        }
        try {
            if (touchListenersField == null) {
                Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
                field.setAccessible(true);
                touchListenersField = field;
            }
            List<RecyclerView.OnItemTouchListener> listeners =
                    (List<RecyclerView.OnItemTouchListener>) touchListenersField.get(parent);
            for (RecyclerView.OnItemTouchListener listener : new ArrayList<>(listeners)) {
                if (listener instanceof SimpleClickListener) {
                    result.add((SimpleClickListener) listener);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("RecyclerView has no item touch listener list", e);
        }
        return result;
    }
}
