/*
 * Describes a product: owner, category, name, description, pictures, link, normal and cheap
 * prices, wholesale tiers as a list of CheapPrice, shop name, views and creation time. It
 * overrides getItemType to return type, so a multi-type list picks the row layout from it, and it
 * is Serializable.
 */
package com.mellavo.interlinking.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A product.
 */
public class YmProduct extends MultiItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long userId;
    private Long typeId;
    private String goodsName;
    private String goodsDesc;
    private String image;
    /**
     * Comma-separated image urls.
     */
    private String goodImages;
    private String url;
    /**
     * Both prices are boxed Doubles and may be null.
     */
    private Double price;
    private Double cheapPrice;
    /**
     * Wholesale price tiers, sent as a JSON array.
     */
    private List<CheapPrice> cheapPriceJson;
    private String shopName;
    private int pageView;
    private String createTime;
    /**
     * Set by the owner's list: 1 on sale, 0 off sale; the row type.
     */
    private Integer type;

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getTypeId() {
        return typeId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getImage() {
        return image;
    }

    public String getGoodImages() {
        return goodImages;
    }

    public String getUrl() {
        return url;
    }

    public Double getPrice() {
        return price;
    }

    public Double getCheapPrice() {
        return cheapPrice;
    }

    public List<CheapPrice> getCheapPriceJson() {
        return cheapPriceJson;
    }

    public String getShopName() {
        return shopName;
    }

    public int getPageView() {
        return pageView;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The only setter; calling it changes what getItemType returns, so it has to run before the
     * adapter reads the row type.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // A null type maps to row type 0, the same as an off-sale product, so unboxing never
        // throws; type 1 gives row type 1.
        return type == null ? 0 : type;
    }
}
