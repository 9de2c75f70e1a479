/*
 * Holds one product's data: link, title, image, seller, shop name, current price, shipping fee,
 * the option groups in props and the price_json lookup; MyType is one selectable option with its
 * value, sku id and image. Only url, title and image have setters here; every other field is read
 * back through its getter.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品信息，props 为可选的分类，price_json 为 sku_id 对应的价格
 */
public class ProductItem {

    private String url;
    private String title;
    private String image;
    private String seller;
    private String shop_name;
    /**
     * Starts as an empty string, so getCurrentPrice returns "" rather than null until a value is
     * filled in; shipping_fee below works the same way.
     */
    private String currentPrice = "";
    private String shipping_fee = "";
    /**
     * Starts as an empty list, so getProps returns an empty list rather than null until something
     * replaces it.
     */
    private List<TypeBean> props = new ArrayList<>();
    /**
     * Unlike props it has no default, so getPrice_json returns null until a value is filled in.
     */
    private HashMap<String, String> price_json;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSeller() {
        return seller;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public List<TypeBean> getProps() {
        return props;
    }

    public HashMap<String, String> getPrice_json() {
        return price_json;
    }

    @Override
    public String toString() {
        return "ProductItem{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", seller='" + seller + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", currentPrice='" + currentPrice + '\'' +
                ", shipping_fee='" + shipping_fee + '\'' +
                ", props=" + props +
                ", price_json=" + price_json +
                '}';
    }

    /**
     * 一个分类选项
     */
    public static class MyType {

        private String val;
        /**
         * The key to look up in price_json for this option's price.
         */
        private String sku_id;
        private String img;

        public String getVal() {
            return val;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getImg() {
            return img;
        }
    }
}
