/*
 * Checks that a logged-in user's warehouse screen fills its name, address, postcode and phone from
 * the server. The wait ends once the name is no longer empty, and the five texts are joined with
 * "|" so one assertion compares them all.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WarehouseAddressActivityTest extends ShopTestBase {
    @Test
    public void showsTheWarehouseTheUsersParcelsGoTo() {
        login("lily", "lily2018");
        WarehouseAddressActivity activity = Robolectric.buildActivity(WarehouseAddressActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_house_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("仓库地址|易购仓库1002|广东省深圳市宝安区福永街道物流园 3 号仓|518103|13900000000或者0755-27000000",
                text(activity, R.id.tv_title) + "|" + name.getText() + "|" + text(activity, R.id.tv_house_address)
                        + "|" + text(activity, R.id.tv_house_mail) + "|" + text(activity, R.id.tv_house_tel));
    }

    private static String text(WarehouseAddressActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
