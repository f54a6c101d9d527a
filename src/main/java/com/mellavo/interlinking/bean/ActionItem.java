package com.mellavo.interlinking.bean;

/**
 * One action offered in a popup menu: its label.
 */
public class ActionItem {
    private CharSequence title;

    public ActionItem(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}
