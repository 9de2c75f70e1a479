/*
 * Data holder for three lists: zonelist and seazonelist share the ZoneList element type, and
 * sensitivecategory holds SensitiveCategory entries. Getters return the stored list itself, so
 * changes a caller makes affect this object. Any list that was never set is null.
 */
package com.telsavia.easybuycn.mvp.baseModel.bean;

import java.util.List;

public class AimGoods {


    private List<ZoneList> zonelist;
    private List<ZoneList> seazonelist;
    private List<SensitiveCategory> sensitivecategory;

    public List<ZoneList> getZonelist() {
        return zonelist;
    }

    public void setZonelist(List<ZoneList> zonelist) {
        this.zonelist = zonelist;
    }

    public List<ZoneList> getSeazonelist() {
        return seazonelist;
    }

    public void setSeazonelist(List<ZoneList> seazonelist) {
        this.seazonelist = seazonelist;
    }

    public List<SensitiveCategory> getSensitivecategory() {
        return sensitivecategory;
    }

    public void setSensitivecategory(List<SensitiveCategory> sensitivecategory) {
        this.sensitivecategory = sensitivecategory;
    }

}
