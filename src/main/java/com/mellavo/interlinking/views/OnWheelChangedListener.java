/*
 * Callback reporting a WheelView's value change from old to new.
 */
package com.mellavo.interlinking.views;

/**
 * 滚轮改变事件的侦听器 接口
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
