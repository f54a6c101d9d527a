/*
 * Callback for a tap on a WheelView item, given by index.
 */
package com.mellavo.interlinking.views;

/**
 * 滚轮点击事件侦听器 接口
 */
public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
