/*
 * Describes one selectable category: an image, a JSON string, a key, a list of ProductItem.MyType
 * options, and the selection state with its chosen content. Accessors store and return references
 * directly, so the list handed to setTypeList is the same one that getTypeList returns.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

import com.telsavia.easybuycn.KeepNotProguard;

import java.util.ArrayList;

/**
 * 用于各种分类的实体
 */
@KeepNotProguard
public class TypeBean {

    private String img;
    private String priceJson;//用于转化的Json串
    /**
     * Defaults to an empty string rather than null, so getKey returns non-null until setKey(null)
     * is called.
     */
    private String key = "";//用于标记key
    /**
     * Null until setTypeList is called; callers must check for null before iterating.
     */
    private ArrayList<ProductItem.MyType> typeList;
    private boolean isSelected = false;//用于判断是否已经选择
    private String selectContent;//已选择分类的内容



    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPriceJson() {
        return priceJson;
    }

    public void setPriceJson(String priceJson) {
        this.priceJson = priceJson;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ArrayList<ProductItem.MyType> getTypeList() {
        return typeList;
    }

    public void setTypeList(ArrayList<ProductItem.MyType> typeList) {
        this.typeList = typeList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Bean-style accessors for the isSelected field: isSelected reads it and setSelected writes
     * it. The field starts false, so every new instance begins unselected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSelectContent() {
        return selectContent;
    }

    public void setSelectContent(String selectContent) {
        this.selectContent = selectContent;
    }


}
