/*
 * Drives ForgetPwdActivity against the fresh shop server from ShopTestBase; submit types an
 * address and clicks the send button. A known address swaps the form for a panel that names the
 * address. Empty and malformed addresses are refused with an inline error, while an unknown one
 * passes those checks and fails with a toast.
 */
package com.telsavia.easybuycn.mvp.login.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForgetPwdActivityTest extends ShopTestBase {
    private ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();

    private void submit(String email) {
        ((EditText) forget.findViewById(R.id.dt_forget_pwd_email)).setText(email);
        LoginActitivtyTest.click(forget, R.id.btn_forget_pwd);
    }

    @Test
    public void knownEmailShowsSentPanel() {
        submit("lily@shop.example");
        waitFor(() -> forget.findViewById(R.id.ll_ok).getVisibility() == View.VISIBLE);
        assertEquals("lily@shop.example", ((TextView) forget.findViewById(R.id.tv_get_email)).getText().toString());
        assertEquals(View.GONE, forget.findViewById(R.id.btn_forget_pwd).getVisibility());
        assertEquals(View.GONE, forget.findViewById(R.id.ll_edt).getVisibility());
    }

    @Test
    public void emptyInvalidAndUnknownEmail() {
        submit("");
        assertEquals("请输入找回密码的邮箱", LoginActitivtyTest.shown(forget, R.id.id_login_error));
        submit("lily");
        assertEquals("请输入合法的邮箱", LoginActitivtyTest.shown(forget, R.id.id_login_error));
        submit("nobody@shop.example");
        assertEquals("", LoginActitivtyTest.shown(forget, R.id.id_login_error));
        waitFor(() -> "操作失败".equals(latestToast()));
        // After a failure the sent panel keeps its INVISIBLE state.
        assertEquals(View.INVISIBLE, forget.findViewById(R.id.ll_ok).getVisibility());
    }
}
