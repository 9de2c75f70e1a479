/*
 * Plain data holder for one row of the popup list: a count, subtitle, icon URL, value, key, label
 * and id, each with a setter and all but label and id with a getter.
 */
package com.telsavia.easybuycn.weight.popwindow;

/**
 * label and id are set but never read here.
 */
public class PopupWindowItem  {

    /**
     * Defaults to 0 when never set; the String fields default to null.
     */
    private int count;
    private String subtitle;
    private String label;
    private String iconUrl;
    private String value;
    private String id;
    private String key;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setId(String id){
        this.id = id;
    }
}
