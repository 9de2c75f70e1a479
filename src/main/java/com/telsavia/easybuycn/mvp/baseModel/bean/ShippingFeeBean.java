/*
 * Input for a shipping-fee calculation: zone and shipping type as ints, weight, v_weight and
 * volume as floats, and type_sid as a string. The primitive fields default to 0 and 0.0, so an
 * unset value cannot be told apart from a real zero. Accessors apply no range checks, so negative
 * weights pass through unchanged.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

public class ShippingFeeBean {


    private int zone_id;
    private float weight;
    private float v_weight;
    private float volume;
    private int shipping_type;
    private String type_sid;

    public int getZone_id() {
        return zone_id;
    }

    public void setZone_id(int zone_id) {
        this.zone_id = zone_id;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getV_weight() {
        return v_weight;
    }

    public void setV_weight(float v_weight) {
        this.v_weight = v_weight;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(int shipping_type) {
        this.shipping_type = shipping_type;
    }

    public String getType_sid() {
        return type_sid;
    }

    public void setType_sid(String type_sid) {
        this.type_sid = type_sid;
    }
}
