/*
 * Country entry filled by Gson from server JSON. It can be sorted: compareTo orders entries by
 * sort letter, then by English name. flag is the only field with a setter.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

import com.telsavia.easybuycn.utils.StringUtils;

import java.io.Serializable;

/**
 * 可选的国家/区域，按英文名的首字母分组排序
 */
public class Country implements Serializable, Comparable<Country> {

    private String id;
    private String caption_en;
    private String caption_cn;
    //列表分组时的标记
    private int flag;

    public String getId() {
        return id;
    }

    public String getCaption_en() {
        return caption_en;
    }

    public String getCaption_cn() {
        return caption_cn;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int compareTo(Country another) {
        // Compares the StringUtils.getSortLetter results first; only on a tie are the English
        // names compared, ignoring case, with a null name treated as "".
        int result = StringUtils.getSortLetter(caption_en).compareTo(StringUtils.getSortLetter(another.caption_en));
        if (result != 0) {
            return result;
        }
        String name = caption_en == null ? "" : caption_en;
        String anotherName = another.caption_en == null ? "" : another.caption_en;
        return name.compareToIgnoreCase(anotherName);
    }
}
