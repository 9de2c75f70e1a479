/*
 * Checks the refund screen against the fake shop server. A logged-in user with a 256.80 balance
 * refunds all of it, the screen closes, and the server's balance and spend records show the
 * refund. The second test covers the local checks in their order, and a server refusal for an
 * amount above the balance. The post helper drives the app's own UniversalModel request and waits
 * for its callback, so server state is read the way the app reads it.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.ConsultBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.Fiance;
import com.telsavia.easybuycn.mvp.baseModel.bean.InfoMoney;
import com.telsavia.easybuycn.mvp.baseModel.bean.PageList;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RefundActivityTest extends ShopTestBase {
    /**
     * Builds the screen with the amount passed as the "money" extra. The screen shows that string
     * as the sum to refund.
     */
    private static RefundActivity open(String money) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class).putExtra("money", money);
        return Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
    }

    /**
     * Fills the three fields, taps submit and returns the last toast shown, so validation messages
     * can be compared directly.
     */
    private static String submit(RefundActivity activity, String way, String account, String reason) {
        ((EditText) activity.findViewById(R.id.edt_refund_way)).setText(way);
        ((EditText) activity.findViewById(R.id.edt_refund_user)).setText(account);
        ((EditText) activity.findViewById(R.id.edt_refund_reason)).setText(reason);
        activity.findViewById(R.id.btn_ok).performClick();
        idle();
        return latestToast();
    }

    /** Posts through the app's model and waits for the reply. */
    @SuppressWarnings("unchecked")
    private static <E> UniversalResponseBean<E> post(String url, Object body, Type type) {
        // A one-slot array, because the callback lambda cannot assign a local. The slot receives
        // either the reply bean or, when the bean is null, the exception.
        Object[] reply = new Object[1];
        new UniversalModel<E>(type).postData(url, body, (bean, e) -> reply[0] = bean != null ? bean : e);
        waitFor(() -> reply[0] != null);
        // An exception reply fails the test instead of being returned as a response.
        if (reply[0] instanceof Exception) throw new AssertionError(reply[0]);
        return (UniversalResponseBean<E>) reply[0];
    }

    /**
     * Reads the current balance through the same finance request the app makes, sending the stored
     * login name and password.
     */
    private static String balance() {
        Map<String, String> user = new HashMap<>();
        user.put("u_name", UniversalModel.getUser().getLogin_name());
        user.put("u_password", UniversalModel.getUser().getPassword());
        return RefundActivityTest.<Fiance>post(ApiUrl.Post.financeUrl, user, Fiance.class).getData().getMoney();
    }

    @Test
    public void refundsTheBalanceAndCloses() {
        login("demo", "demo123");
        RefundActivity activity = open("256.80");
        assertEquals("256.80", ((TextView) activity.findViewById(R.id.tv_refund_num)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_expand)).getText().toString().startsWith("1.为防止恶意汇兑"));

        submit(activity, "支付宝", "demo@shop.example", "不再使用");
        // A successful refund closes the screen.
        waitFor(activity::isFinishing);
        assertEquals("退款申请已提交，将在3个工作日内处理", latestToast());
        // The whole 256.80 was refunded, so 0.00 is left. The spend records now number 36, and the
        // newest one, at index 0, is the refund.
        assertEquals("0.00", balance());
        ConsultBean page = new ConsultBean();
        page.setU_name("demo");
        page.setU_password(UniversalModel.getUser().getPassword());
        page.setStartIndex(1);
        PageList<InfoMoney> records = RefundActivityTest.<PageList<InfoMoney>>post(ApiUrl.Post.financeSpendUrl, page,
                new TypeToken<PageList<InfoMoney>>() { }.getType()).getData();
        assertEquals(36, records.getTotalCount().intValue());
        InfoMoney refund = records.getMessage().get(0);
        // Type 602 with the refunded amount and a discount of 0.00. The remark puts the way and
        // account in brackets, followed by the reason.
        assertEquals("602 256.80 0.00", refund.getType_id() + " " + refund.getMoney() + " " + refund.getDiscount());
        assertEquals("退款提现（支付宝：demo@shop.example）不再使用", refund.getRemark());
    }

    @Test
    public void checksLoginWayAccountAndReasonBeforeSending() {
        // Login is checked before any field, so with nobody logged in, valid input still gets the
        // login prompt.
        assertEquals("请登录", submit(open("256.80"), "支付宝", "demo@shop.example", "不再使用"));
        login("demo", "demo123");
        RefundActivity activity = open("256.80");
        assertEquals("请输入退款方式", submit(activity, "", "demo@shop.example", "不再使用"));
        // An account of one space counts as empty.
        assertEquals("请输入退款账号", submit(activity, "支付宝", " ", "不再使用"));
        assertEquals("请输入退款理由", submit(activity, "支付宝", "demo@shop.example", ""));
        assertFalse(activity.isFinishing());
        RefundActivity tooMuch = open("300.00"); // the server refuses, and says why
        submit(tooMuch, "支付宝", "demo@shop.example", "不再使用");
        // The refusal toast names the current balance. The screen stays open and the stored
        // balance is unchanged.
        waitFor(() -> "退款金额超出账户余额（￥256.80）".equals(latestToast()));
        assertFalse(tooMuch.isFinishing());
        assertEquals("256.80", balance());
    }
}
