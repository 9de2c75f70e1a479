/*
 * Checks the shipping-fee calculator tab of the mine screen against the fake shop. A destination
 * is picked from a popup list loaded from the server, and local weight figures update as fields
 * change. The fee is shown in a toast for air and sea freight. pickDestination keeps reopening the
 * popup until the zone list has arrived, then clicks the entry whose subtitle matches.
 */
package com.telsavia.easybuycn.mvp.transfer.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;
import com.telsavia.easybuycn.mvp.main.view.MineActivity;
import com.telsavia.easybuycn.weight.popwindow.PopupWindowItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TransferFragmentTest extends ShopTestBase {
    private MineActivity host;

    private void open() {
        login("demo", "demo123");
        host = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The calculator is a tab of the mine screen, reached by tapping its radio button.
        click(R.id.rb_transfer);
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) host.findViewById(id)).setText(text);
    }

    private void click(int id) {
        host.findViewById(id).performClick();
        idle();
    }

    /** Opens the destination list once loadzone has answered and picks the entry of that name. */
    private void pickDestination(String name) {
        // The list fills asynchronously, so each poll opens the popup again and dismisses it while
        // it is still empty. The array hands the filled list out of the lambda.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            click(R.id.edt_destination);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            list[0] = popup.getContentView().findViewById(R.id.listView);
            if (list[0].getAdapter().getCount() > 0) return true;
            popup.dismiss();
            return false;
        });
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            if (name.equals(((PopupWindowItem) list[0].getAdapter().getItem(i)).getSubtitle())) {
                // Clicks by position with no view, using i as both the position and the id.
                list[0].performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no destination " + name);
    }

    @Test
    public void queriesTheFeeOfTheWeightForTheDestination() {
        open();
        pickDestination("美国");
        // The field shows the chosen entry's full label, not just the name that was matched.
        assertEquals("美国(United States)", text(R.id.edt_destination));
        click(R.id.btn_query);
        assertEquals("请输入重量", latestToast());

        type(R.id.edt_weight, "1200");
        type(R.id.edt_length, "10");
        type(R.id.edt_width, "10");
        type(R.id.edt_height, "10");
        // Both volume weights asserted in this file fit length × width × height ÷ 5, shown rounded
        // up: 1000 gives 200.0, and 27 gives 5.4, shown as 6.0.
        assertEquals("200.0", text(R.id.tv_volume_weight));
        click(R.id.btn_query);
        // The billed weight is the larger of the actual 1200 g and the volume weight.
        waitFor(() -> "预估运费：￥270.00（计费重量 1200g）".equals(latestToast()));

        pickDestination("日本");
        click(R.id.btn_query);
        waitFor(() -> "预估运费：￥130.00（计费重量 1200g）".equals(latestToast()));
        click(R.id.rbt_shipping); // by sea
        // Sea freight also takes the edt_square value, which changes the fee for the same weight.
        type(R.id.edt_square, "1.5");
        click(R.id.btn_query);
        waitFor(() -> "预估运费：￥170.00（计费重量 1200g）".equals(latestToast()));
    }

    @Test
    public void weightsAreRoundedUpAndTheLargerOneIsCharged() {
        open();
        type(R.id.edt_length, "3");
        type(R.id.edt_width, "3");
        type(R.id.edt_height, "3");
        assertEquals("6.0", text(R.id.tv_volume_weight));

        type(R.id.edt_weight, "1000");
        assertEquals("2.0", text(R.id.tv_real_suare));
        type(R.id.edt_weight, "1250.5");
        assertEquals("2.6", text(R.id.tv_real_suare));
        pickDestination("美国");
        type(R.id.edt_weight, "501");
        assertEquals("3.0", text(R.id.tv_real_suare));
        type(R.id.edt_square, "2.5");
        assertEquals("3.0", text(R.id.tv_real_suare));
        // 501 g gave 3.0 even with 2.5 entered, while 100 g drops the shown value to the entered
        // 2.5, so the larger of the two is displayed.
        type(R.id.edt_weight, "100");
        assertEquals("2.5", text(R.id.tv_real_suare));

        type(R.id.edt_weight, "100");
        type(R.id.edt_length, "10");
        type(R.id.edt_width, "10");
        type(R.id.edt_height, "10");
        click(R.id.btn_query);
        // The actual 100 g is below the volume weight of 200 from 10 × 10 × 10, so 200 g is
        // billed.
        waitFor(() -> "预估运费：￥160.00（计费重量 200g）".equals(latestToast()));
    }
}
