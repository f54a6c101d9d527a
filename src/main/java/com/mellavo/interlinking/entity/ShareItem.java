/*
 * Plain view model for one share option: an int resource, a display name, and either an int type
 * with a selection flag or a UMeng SHARE_MEDIA target, depending on which constructor built it.
 */
package com.mellavo.interlinking.entity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareItem {
    /**
     * Int resource reference stored as passed in; this class never resolves it.
     */
    private int res;
    private String name;
    private int type;
    private boolean isSelected;
    private SHARE_MEDIA share_media;

    /**
     * Leaves type at 0, isSelected false and share_media null; no constructor sets both type and
     * share_media, so each item carries one or the other unless setters add the rest.
     */
    public ShareItem(int res, String name) {
        this.res = res;
        this.name = name;
    }
    public ShareItem(int res, String name,int type) {
        this.res = res;
        this.name = name;
        this.type = type;
    }

    public ShareItem(int res, String name, int type, boolean isSelected) {
        this.res = res;
        this.name = name;
        this.type = type;
        this.isSelected = isSelected;
    }

    public ShareItem(int res, String name, SHARE_MEDIA share_media) {
        this.res = res;
        this.name = name;
        this.share_media = share_media;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SHARE_MEDIA getShare_media() {
        return share_media;
    }

    public void setShare_media(SHARE_MEDIA share_media) {
        this.share_media = share_media;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Mutable so callers can toggle selection in place.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
