/*
 * Checks the register screen. The captcha can be redrawn, the rules link opens a bare web page,
 * and a valid form registers a new account and returns to login. Other tests cover the order of
 * the live field checks, the agreement box, a wrong code, trimming of typed values, and a name the
 * server refuses. Helpers type into fields, tap and idle, and read error labels only when they are
 * shown.
 */
package com.telsavia.easybuycn.mvp.register.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;
import com.telsavia.easybuycn.mvp.login.view.LoginActitivty;
import com.telsavia.easybuycn.mvp.webActivity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RegisterActivityTest extends ShopTestBase {
    /**
     * A field initializer, so every test method gets a fresh screen with its own captcha.
     */
    private RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();

    private void type(int id, String text) {
        ((EditText) reg.findViewById(id)).setText(text);
    }

    /**
     * Returns an empty string for a hidden label, so matching a message also proves the label is
     * visible.
     */
    private String label(int id) {
        TextView view = reg.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private String code() {
        return ((TextView) reg.findViewById(R.id.code)).getText().toString();
    }

    private void click(int id) {
        reg.findViewById(id).performClick();
        idle();
    }

    private void fill(String name, String email, String code) {
        type(R.id.dt_register_name, name);
        type(R.id.dt_register_email, email);
        type(R.id.ed_register_pwd, "pw1234");
        type(R.id.ed_register_pwd_re, "pw1234");
        type(R.id.ed_register_code, code);
    }

    @Test
    public void registerWithNewCaptchaReturnsToLogin() {
        // Taps the captcha until its text changes, so the registration below must use a newly
        // drawn code and not the first one.
        String shownAtStart = code();
        while (code().equals(shownAtStart)) click(R.id.code);

        click(R.id.tv_easybuy_rule);
        Intent rules = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("http://www.shop.example/About/24.html", rules.getDataString());
        // Both extras default to true here, so the check passes only if the page was started with
        // toolbar and cart set to false.
        assertFalse(rules.getBooleanExtra("toolbar", true) || rules.getBooleanExtra("cart", true));

        fill("newbie", "newbie@shop.example", code());
        assertTrue(reg.findViewById(R.id.btn_register).isEnabled());
        click(R.id.btn_register);
        waitFor(reg::isFinishing);
        assertEquals("成功注册 newbie", latestToast());
        assertEquals(LoginActitivty.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        // Status 0 from logging in with the new name and password shows that the account exists.
        assertEquals(0, login("newbie", "pw1234").getStatus());
    }

    @Test
    public void checksRunInOrder() {
        // Checks run as fields change and in field order. A bad email first reports the empty
        // name, and each later error shows only once all earlier fields pass.
        type(R.id.dt_register_email, "bad");
        assertEquals("请输入您的昵称", label(R.id.id_login_error_name));
        type(R.id.dt_register_name, "newbie");
        assertEquals("请输入合法的邮箱", label(R.id.id_login_error_email));
        // Emptying the email and typing into the repeat field shows the email-required message,
        // ahead of any password message.
        type(R.id.dt_register_email, "");
        type(R.id.ed_register_pwd_re, "x");
        assertEquals("请输入您的邮箱", label(R.id.id_login_error_email));
        type(R.id.dt_register_email, "newbie@shop.example");
        assertEquals("请输入您的密码", label(R.id.id_login_error_pwd));
        type(R.id.ed_register_pwd_re, "");
        type(R.id.ed_register_pwd, "pw1234");
        assertEquals("请再次输入您的密码", label(R.id.id_login_error_pwd_re));
        type(R.id.ed_register_pwd_re, "other");
        assertEquals("两次输入的密码不相同", label(R.id.id_login_error_pwd_re));
        type(R.id.ed_register_pwd_re, "pw1234");
        assertEquals("请输入验证码", label(R.id.id_login_code_error));

        ((CheckBox) reg.findViewById(R.id.cb_register)).setChecked(false);
        // With the agreement unchecked, entering a code only shows a toast and leaves the button
        // disabled.
        type(R.id.ed_register_code, "0000");
        assertEquals("请勾上同意注册", latestToast());
        assertFalse(reg.findViewById(R.id.btn_register).isEnabled());
        ((CheckBox) reg.findViewById(R.id.cb_register)).setChecked(true);
        // "0000" serves as a wrong code. The check fails after the tap, and no user named newbie
        // is stored.
        type(R.id.ed_register_code, "0000");
        click(R.id.btn_register);
        assertEquals("验证码输入有误", label(R.id.id_login_code_error));
        assertNull(shop.state().findUser("newbie"));
    }

    @Test
    public void registerDropsSpacesAroundTheTypedValues() {
        // A name made only of spaces counts as empty, so the name error shows and nothing is sent.
        fill("  ", "newbie@shop.example", code());
        click(R.id.btn_register);
        assertEquals("请输入您的昵称", label(R.id.id_login_error_name));
        assertNull(ShadowDialog.getLatestDialog()); // no "注册中..."

        // Trailing spaces on name, email and code are dropped before sending. The stored login
        // name is "newbie", and the typed code still matches.
        type(R.id.dt_register_name, "newbie ");
        type(R.id.dt_register_email, "newbie@shop.example ");
        type(R.id.ed_register_code, code() + " ");
        click(R.id.btn_register);
        waitFor(reg::isFinishing);
        assertEquals("newbie", shop.state().findUserByEmail("newbie@shop.example").get("login_name").getAsString());
    }

    @Test
    public void takenNameIsRefusedByServer() {
        // A name that is already registered passes the local checks. The server's refusal shows as
        // a toast, the screen stays open, and no user with that email is stored.
        fill("demo", "demo2@shop.example", code());
        click(R.id.btn_register);
        waitFor(() -> "用户名已被注册".equals(latestToast()));
        assertFalse(reg.isFinishing());
        assertNull(shop.state().findUserByEmail("demo2@shop.example"));
    }
}
