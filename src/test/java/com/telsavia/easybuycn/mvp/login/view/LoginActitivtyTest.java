/*
 * Tests LoginActitivty through its views against the seeded shop server, and its static helpers
 * are shared with ForgetPwdActivityTest. open builds the screen with or without the "first" extra,
 * click clicks and drains the main looper, started takes the next started class name, and shown
 * reads a text only while it is visible. The tests cover keyboard login and the screen that
 * follows, field checks and a wrong password, the password eye and links, and the wechat button.
 */
package com.telsavia.easybuycn.mvp.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.main.view.MainActivity;
import com.telsavia.easybuycn.mvp.register.view.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginActitivtyTest extends ShopTestBase {
    static LoginActitivty open(boolean first) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActitivty.class);
        if (first) intent.putExtra("first", true);
        return Robolectric.buildActivity(LoginActitivty.class, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted, so callers can assert on its effects at once.
        idle();
    }

    static String started(Activity activity) {
        // Each call consumes one recorded start and gives null when none is left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static String shown(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A hidden view counts as "", so "" means either hidden or empty.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void enterKeyLogsInAndFirstLaunchOpensGuide() {
        LoginActitivty login = open(true);
        assertEquals("", shown(login, R.id.id_login_error));
        ((EditText) login.findViewById(R.id.edt_login_name)).setText("demo");
        EditText pwd = login.findViewById(R.id.edt_login_pwd);
        pwd.setText("demo123");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        // Only the key-down of Enter is sent, and that alone must start the login.
        pwd.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The reply arrives asynchronously, so the test polls until the screen finishes.
        waitFor(login::isFinishing);
        assertEquals(WelcomeGuideActivity.class.getName(), started(login));
        assertEquals("demo", UniversalModel.getUser().getLogin_name());

        // A second screen opened without the extra shows the stored login name and no error.
        LoginActitivty again = open(false);
        assertEquals("demo", ((EditText) again.findViewById(R.id.edt_login_name)).getText().toString());
        assertEquals("", shown(again, R.id.id_login_error));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActitivty login = open(false);
        EditText name = login.findViewById(R.id.edt_login_name);
        EditText pwd = login.findViewById(R.id.edt_login_pwd);
        // Typing and then clearing makes a text change; the error appears on that change, since a
        // freshly opened screen shows none.
        name.setText("demo");
        name.setText("");
        assertEquals("请输入邮箱或者用户名", shown(login, R.id.id_login_error));
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        name.setText("demo");
        assertEquals("请输入密码", shown(login, R.id.id_login_error_pwd));
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        pwd.setText("wrong");
        // Marks the password field as the activity's current focus, as if the user had just typed
        // there.
        shadowOf(login).setCurrentFocus(pwd);
        click(login, R.id.btn_login);
        waitFor(() -> "用户名或密码错误".equals(latestToast()));
        // A refused login keeps the screen open and sets no user.
        assertFalse(login.isFinishing());
        assertNull(UniversalModel.getUser());

        pwd.setText("demo123");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // Without the first extra, a successful login goes to MainActivity instead of the guide.
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    public void guestEyeAndLinks() {
        LoginActitivty login = open(true);
        EditText pwd = login.findViewById(R.id.edt_login_pwd);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each eye click flips the field between hidden and plain text.
        click(login, R.id.iv_pwd_eye);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.iv_pwd_eye);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(login, R.id.bg_nextedt);
        assertTrue(pwd.hasFocus());
        // The register and forgot-password links start their screens but leave login open.
        click(login, R.id.tv_goto_register);
        assertEquals(RegisterActivity.class.getName(), started(login));
        click(login, R.id.tv_login_forget_pwd);
        assertEquals(ForgetPwdActivity.class.getName(), started(login));
        assertFalse(login.isFinishing());

        // Entering as a guest on first launch goes to the guide, closes login and logs nobody in.
        click(login, R.id.tv_goto_main);
        assertEquals(WelcomeGuideActivity.class.getName(), started(login));
        assertTrue(login.isFinishing());
        assertNull(UniversalModel.getUser());
    }

    @Test
    public void wechatLoginWithoutWechatApp() {
        LoginActitivty login = open(false);
        click(login, R.id.iv_login_wechat);
        assertEquals("您还未安装微信客户端！", latestToast());
        // With no client present, the button only shows a toast and starts nothing.
        assertNull(started(login));
    }
}
