/*
 * Callbacks for when a WheelView starts and stops scrolling.
 */
package com.mellavo.interlinking.views;

/**
 * 滚轮开始滚动和结束滚动的接口
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
