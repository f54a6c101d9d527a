/*
 * Callbacks for an item being selected and then finishing a drag.
 */
package com.mellavo.interlinking.utils;

public interface OnDragVHListener {

    /**
     * Item被选中时触发
     */
    void onItemSelected();

    /**
     * Item完成拖拽时触发
     */
    void onItemFinish();

}
