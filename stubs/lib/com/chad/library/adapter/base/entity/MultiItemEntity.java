/*
 * Stand-in for BaseRecyclerViewAdapterHelper 1.x's MultiItemEntity (not served): the base of the
 * rows of a BaseMultiItemQuickAdapter; the item type picks the layout registered with addItemType.
 */
package com.chad.library.adapter.base.entity;

public abstract class MultiItemEntity {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
