/*
 * Turns a successful country-list response into popup rows and hands them to
 * UpdateAddressActivity.showCountryList. The activity field must be set before a response arrives.
 * A failed request or a non-zero status produces no rows and no call, so the popup simply never
 * opens.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.bean.Country;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.weight.popwindow.PopupWindowItem;

import java.util.ArrayList;
import java.util.List;

class CountryListResponseListener implements OnResponseListener<List<Country>> {

    /**
     * The screen that receives the rows. It is used without a null check, so it must be assigned
     * before onFinish runs.
     */
    UpdateAddressActivity activity;

    @Override
    public void onFinish(UniversalResponseBean<List<Country>> response, Exception e) {
        if (e == null) {
            if (response.getStatus() == 0) {
                List<PopupWindowItem> items = new ArrayList<PopupWindowItem>();
                for (Country country : response.getData()) {
                    PopupWindowItem item = new PopupWindowItem();
                    // For caption_cn "中国" and caption_en "China", the row shows "中国(China)", and
                    // its key carries the country id later stored as deliverId.
                    item.setKey(country.getId());
                    item.setLabel(country.getCaption_cn());
                    item.setId(country.getCaption_en());
                    item.setValue(country.getCaption_cn() + "(" + country.getCaption_en() + ")");
                    items.add(item);
                }
                activity.showCountryList(items);
            }
        }
    }

}
