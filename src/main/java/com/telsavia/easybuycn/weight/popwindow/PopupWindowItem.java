package com.telsavia.easybuycn.weight.popwindow;

/**
 * count, subtitle and iconUrl have no setters here and stay 0 or null unless assigned elsewhere.
 * label and id are set but never read here.
 */
public class PopupWindowItem  {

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

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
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
