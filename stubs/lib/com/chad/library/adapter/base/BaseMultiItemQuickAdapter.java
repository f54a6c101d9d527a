/*
 * Stand-in for BaseRecyclerViewAdapterHelper 1.x's BaseMultiItemQuickAdapter (not served): a
 * BaseQuickAdapter whose rows take the layout registered with addItemType for their item's type.
 * The type is the item's getItemType(): items extend MultiItemEntity, or (like a Realm entity,
 * which must extend RealmObject) declare a public int getItemType() of their own.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.reflect.Method;
import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T> extends BaseQuickAdapter<T> {

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        if (item == null) {
            return 0;
        }
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        try {
            Method getItemType = item.getClass().getMethod("getItemType");
            return ((Number) getItemType.invoke(item)).intValue();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException(item.getClass().getName() + " has no public int getItemType()", e);
        }
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts == null ? -1 : layouts.get(viewType, -1);
        if (layoutResId == -1) {
            throw new IllegalStateException("no layout registered with addItemType for item type " + viewType);
        }
        return createBaseViewHolder(parent, layoutResId);
    }
}
