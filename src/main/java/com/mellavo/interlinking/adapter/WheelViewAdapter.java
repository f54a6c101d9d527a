package com.mellavo.interlinking.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Defines the abstract layer which is needed for WheelView.
 * 
 */
public interface WheelViewAdapter {

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     * 
     * @param observer
     *            the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * 
     * @param observer
     *            the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Returns a View that displays the data at the specified position in the
     * data set
     * 
     * @param index
     *            the item index
     * @param convertView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * @return the View corresponding to the data at the specified position
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Returns the total number of items in this adapter
     * 
     * @return the count of items
     */
    int getItemsCount();

    /**
     * Returns an View to display instead of incorrect path
     * 
     * @param convertView
     *            the old view to reuse if possible
     * @param parent
     *            the parent that this view will eventually be attached to
     * 
     * @return the View for incorrect path represents
     */
    View getEmptyItem(View convertView, ViewGroup parent);

}
