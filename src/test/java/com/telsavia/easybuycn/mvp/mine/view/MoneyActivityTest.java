/*
 * Checks that the balance screen loads the account balance, passes it to the refund screen as the
 * "money" extra, and opens the spending details from the detail row.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoneyActivityTest extends ShopTestBase {
    @Test
    public void showsTheBalanceAndOpensRefundAndRecords() {
        login("demo", "demo123");
        MoneyActivity activity = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        TextView money = activity.findViewById(R.id.tv_money);
        // The balance comes from an asynchronous request, so the test waits for the text instead
        // of reading it at once.
        waitFor(() -> money.getText().toString().equals("256.80"));

        activity.findViewById(R.id.ll_money_get).performClick();
        idle();
        Intent refund = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), refund.getComponent().getClassName());
        // The refund screen gets the balance as the same string the balance screen shows, not as a
        // number.
        assertEquals("256.80", refund.getStringExtra("money"));

        activity.findViewById(R.id.rl_money_detail).performClick();
        idle();
        assertEquals(SpendDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
