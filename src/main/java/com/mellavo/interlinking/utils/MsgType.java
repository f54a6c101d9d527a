/*
 * Message kinds, each declared with a numeric type code and display label.
 */
package com.mellavo.interlinking.utils;

/**
 * 消息类型枚举
 * 
 */
public enum MsgType {
	TEXT(1, "文字"), IMAGE(2, "【图片】"), AUDIO(3, "【音频】"), VIDEO(4, "【视频】"), LOCATION(5, "【地图】");

	private int type;
	private String name;

	private MsgType(int type, String name) {
	}
}
