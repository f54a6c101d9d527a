/*
 * Holds the rows' list and answers count, item and id from it; getView is left to subclasses.
 */
package com.mellavo.interlinking.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list set with setListData; subclasses build the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> listData = new ArrayList<T>();

    public void setListData(List<T> listData) {
        // Null becomes an empty list, so getCount gives 0; the list given is kept, not copied, and
        // nothing is notified.
        this.listData = listData == null ? new ArrayList<T>() : listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
