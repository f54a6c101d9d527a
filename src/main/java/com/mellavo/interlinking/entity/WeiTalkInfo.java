package com.mellavo.interlinking.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One part of a special post's body.
 */
public class WeiTalkInfo extends MultiItemEntity {
    /**
     * 1 text, 2 image, 3 product; also the row type in the editor.
     */
    private int type;
    /**
     * The text, the image url or path, or for a product a JSON object with goodId.
     */
    private String value;
    private YmProduct ymProduct;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public YmProduct getYmProduct() {
        return ymProduct;
    }

    public void setYmProduct(YmProduct ymProduct) {
        this.ymProduct = ymProduct;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
