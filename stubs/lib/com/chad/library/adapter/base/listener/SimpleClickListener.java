/*
 * Stand-in for BaseRecyclerViewAdapterHelper 1.x's SimpleClickListener (not served). Registered
 * with RecyclerView.addOnItemTouchListener; BaseQuickAdapter's rows and the child views named by
 * BaseViewHolder.addOnClickListener report their clicks to every such listener of the RecyclerView
 * they sit in, so a click (or View.performClick) on a row reaches it. Touches themselves are left
 * to the row views.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
