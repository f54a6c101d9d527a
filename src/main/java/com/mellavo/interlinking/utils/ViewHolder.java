package com.mellavo.interlinking.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child view of a row or header and caches it in the view's tag, so later lookups on the
 * same view skip findViewById.
 */
public class ViewHolder {

    /**
     * Returns the child of view with the given id (null when there is none). A view whose tag is
     * already used for something else is searched every time and its tag is left alone.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        Object tag = view.getTag();
        SparseArray<View> holder;
        if (tag == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        } else if (tag instanceof SparseArray) {
            holder = (SparseArray<View>) tag;
        } else {
            return (T) view.findViewById(id);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            if (child != null) {
                holder.put(id, child);
            }
        }
        return (T) child;
    }
}
