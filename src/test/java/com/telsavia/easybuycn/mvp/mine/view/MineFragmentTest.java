/*
 * Checks the account page shown in MineActivity: the user's name and order counts, the log-in
 * prompt for a visitor, a failed reload, password and profile changes, avatar upload and the
 * buttons that open other screens. open() logs in and waits until the cart count shows 3, which
 * the tests treat as the sign that the account info has loaded. Changes are checked on the
 * server's user record via demo(), and UI results through toasts and view text.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.main.view.MineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;

public class MineFragmentTest extends ShopTestBase {
    private MineActivity host;

    private void open() {
        login("demo", "demo123");
        host = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Every count view is filled in from the same response, so once the cart count shows the
        // tests read the others without waiting.
        waitFor(() -> text(R.id.tv_mine_car).equals("3"));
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

    private JsonObject demo() {
        return shop.state().findUser("demo");
    }

    @Test
    public void showsTheUserAndTheCountsOfTheAccount() {
        open();
        assertEquals("demo", text(R.id.tv_u_name));
        // The password view shows the value the client holds for the logged-in user, not the
        // password that was typed in.
        assertEquals(UniversalModel.getUser().getPassword(), text(R.id.edt_u_pwd));
        assertEquals("4", text(R.id.tv_mine_order));
        assertEquals("2", text(R.id.iv_check_tips));
        assertEquals("3", text(R.id.iv_shop_delivery_tips));
        assertEquals("7", text(R.id.tv_all_state));
        assertEquals("2", text(R.id.iv_iso_road_tips));
        assertEquals("3", text(R.id.iv_iso_send_tips));
    }

    @Test
    public void aVisitorIsAskedToLogIn() {
        // Without a login the page stays open, shows the log-in toast and leaves the user name
        // blank.
        host = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("请登录", latestToast());
        assertEquals("", text(R.id.tv_u_name));
        assertFalse(host.isFinishing());
    }

    @Test
    public void aFailedLoadToastsTheError() {
        open();
        // The handler for the info endpoint now throws, so the server answers with HTTP 500, and
        // the reload started by the info button reports that in a toast.
        shop.on(ShopServer.API + "myinfo.shtml", request -> {
            throw new IllegalStateException("down");
        });
        click(R.id.btn_info_user);
        waitFor(() -> latestToast() != null);
        assertTrue(latestToast(), latestToast().startsWith("HTTP 500"));
    }

    @Test
    public void changingThePasswordLogsInAgainWithTheNewOne() {
        open();
        type(R.id.edt_o_pwd, "demo123");
        type(R.id.edt_n_pwd, "secret88");
        type(R.id.edt_rn_pwd, "secret88");
        click(R.id.btn_change_pwd);
        waitFor(() -> "密码修改成功".equals(latestToast()));
        // The server stores the typed password under "pwd" and a separate value under "password",
        // and the client ends up holding the latter.
        assertEquals("secret88", demo().get("pwd").getAsString());
        // After the change the client logs in again and sets isAuto in these preferences; waiting
        // for that means the new value has been stored before it is compared.
        waitFor(() -> host.getSharedPreferences("x_shared_pref", Context.MODE_PRIVATE).getBoolean("isAuto", false));
        String token = demo().get("password").getAsString();
        assertEquals(token, UniversalModel.getUser().getPassword());
        assertEquals(token, text(R.id.edt_u_pwd));
    }

    @Test
    public void passwordChecksNameTheMissingFieldAndTheServerChecksTheOldOne() {
        open();
        // The checks run in order: old password, new password, then whether both new entries
        // match; each click stops at the first one that fails.
        click(R.id.btn_change_pwd);
        assertEquals("请输入旧密码", latestToast());
        type(R.id.edt_o_pwd, "wrong1");
        click(R.id.btn_change_pwd);
        assertEquals("请输入新密码", latestToast());
        type(R.id.edt_n_pwd, "secret88");
        type(R.id.edt_rn_pwd, "secret89");
        click(R.id.btn_change_pwd);
        assertEquals("两次输入的密码不一致", latestToast());
        type(R.id.edt_rn_pwd, "secret88");
        click(R.id.btn_change_pwd);
        // Only the wrong old password gets to the server, which refuses it and leaves the stored
        // password unchanged.
        waitFor(() -> "旧密码错误".equals(latestToast()));
        assertEquals("demo123", demo().get("pwd").getAsString());
    }

    @Test
    public void changingTheProfileStoresIt() {
        open();
        type(R.id.edt_true_name, "李四");
        host.findViewById(R.id.rb_woman).performClick();
        type(R.id.edt_country, "Canada");
        type(R.id.edt_state, "BC");
        type(R.id.edt_city, "Vancouver");
        type(R.id.edt_address, "88 Main Street");
        type(R.id.edt_zip, "V5K0A1");
        type(R.id.edt_tel, "6045550000");
        click(R.id.btn_change_info);
        waitFor(() -> "资料修改成功".equals(latestToast()));
        JsonObject user = demo();
        assertEquals("李四", user.get("true_name").getAsString());
        // Picking the woman radio button is stored as sex "0".
        assertEquals("0", user.get("sex").getAsString());
        assertEquals("Vancouver", user.get("city").getAsString());
        assertEquals("88 Main Street", user.get("address").getAsString());
        assertEquals("6045550000", user.get("tel").getAsString());
    }

    @Test
    public void aPickedImageBecomesTheAvatar() throws Exception {
        open();
        ImageView head = host.findViewById(R.id.iv_head);
        click(R.id.iv_head);
        ShadowActivity.IntentForResult chooser = shadowOf(host).getNextStartedActivityForResult();
        // Tapping the avatar starts a chooser, and the pick intent it wraps under EXTRA_INTENT
        // asks for any image type.
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        File image = new File(host.getCacheDir(), "head.png");
        // An 8×8 red PNG written to the cache directory gives the pick result a real file to
        // upload.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The upload is asynchronous; the server sets head_img to a URL under its Uploads path,
        // and Glide then loads that URL into the avatar view.
        waitFor(() -> !demo().get("head_img").getAsString().isEmpty());
        assertTrue(demo().get("head_img").getAsString().startsWith("http://www.shop.example/Uploads/"));
        waitFor(() -> head.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void theButtonsOpenTheirScreens() {
        open();
        // buttons and screens are parallel arrays; each click starts one activity, and
        // getNextStartedActivity takes it so the next check sees the next start.
        int[] buttons = {R.id.btn_info_money, R.id.btn_coupons, R.id.btn_notice, R.id.btn_warehouse, R.id.rl_settings, R.id.btn_consult};
        Class<?>[] screens = {MoneyActivity.class, CouponsActivity.class, NoticeActivity.class,
                WarehouseAddressActivity.class, SettingsActivity.class, ConsultListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
