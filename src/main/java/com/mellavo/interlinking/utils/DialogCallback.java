package com.mellavo.interlinking.utils;

/**
 * Runs when the user picks a dialog button.
 */
public interface DialogCallback {
	void callback();
}
