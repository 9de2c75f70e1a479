/*
 * Filled by Gson only; productUrl, image and productRemark have no getters and appear only in
 * toString.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * One line of the shopping cart (data.message[] of buycarinfo/addbuycar). Prices are kept as the
 * server's text; the cart screen parses them with Float.parseFloat.
 */
public class CartBean {
    private String id;
    private String seller;
    private String productName;
    private String productUrl;
    private String image;
    /**
     * Kept as String, so Gson accepts either a JSON number or a JSON string here: 12.5 and "12.5"
     * both become "12.5".
     */
    private String price;
    private String shipping_fee;
    private String productNum;
    private String productRemark;

    public String getId() {
        return id;
    }

    public String getSeller() {
        return seller;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getProductNum() {
        return productNum;
    }

    @Override
    public String toString() {
        return "CartBean{" +
                "id='" + id + '\'' +
                ", seller='" + seller + '\'' +
                ", productName='" + productName + '\'' +
                ", productUrl='" + productUrl + '\'' +
                ", image='" + image + '\'' +
                ", price='" + price + '\'' +
                ", shipping_fee='" + shipping_fee + '\'' +
                ", productNum='" + productNum + '\'' +
                ", productRemark='" + productRemark + '\'' +
                '}';
    }
}
