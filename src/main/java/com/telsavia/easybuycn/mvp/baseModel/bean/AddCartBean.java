/*
 * Request parameters for adding an item to the cart. Passed to UniversalModel.postData, each
 * non-null field becomes a form field named after the field. Setters cover every field; getters
 * exist only for productUrl and productName.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

/**
 * 加入购物车的请求参数
 */
public class AddCartBean {

    private String u_name;
    private String u_password;
    private String productUrl;
    /**
     * productPrice, productNum and productSendPrice are primitives, so they are always submitted,
     * as "0" or "0.0" when unset.
     */
    private float productPrice;
    private int productNum;
    private float productSendPrice;
    private String source;
    private String productName;
    private String productRemark;
    private String seller;
    private String image;

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public void setU_password(String u_password) {
        this.u_password = u_password;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setProductSendPrice(float productSendPrice) {
        this.productSendPrice = productSendPrice;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductRemark(String productRemark) {
        this.productRemark = productRemark;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        // Prints every field, u_password included.
        return "AddCartBean{" +
                "u_name='" + u_name + '\'' +
                ", u_password='" + u_password + '\'' +
                ", productUrl='" + productUrl + '\'' +
                ", productPrice=" + productPrice +
                ", productNum=" + productNum +
                ", productSendPrice=" + productSendPrice +
                ", source='" + source + '\'' +
                ", productName='" + productName + '\'' +
                ", productRemark='" + productRemark + '\'' +
                ", seller='" + seller + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
