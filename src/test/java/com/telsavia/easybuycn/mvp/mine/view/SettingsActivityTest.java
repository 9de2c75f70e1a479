/*
 * Checks the settings screen. Its rows open the address screen or dialogs, each dialog button
 * closes its dialog, and back finishes the screen. Logout, after a confirmation, clears the stored
 * user, restarts at login and keeps the splash screen from logging in again. The helpers tap a
 * view and then idle the main looper, so the click's work has run before each assertion.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.login.view.LoginActitivty;
import com.telsavia.easybuycn.mvp.login.view.SplashActivity;
import com.telsavia.easybuycn.weight.CenterDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsActivityTest extends ShopTestBase {
    /**
     * Built in a field initializer, so each test method, which JUnit runs on a fresh instance,
     * gets its own activity. Logging in later does not rebuild it.
     */
    private SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Asserts that the newest dialog is a visible CenterDialog before tapping inside it. It
     * returns the dialog so the caller can check whether it closed.
     */
    private static Dialog tapInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CenterDialog && dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle();
        return dialog;
    }

    @Test
    public void rowsDialogsAndBack() {
        assertEquals("设置", ((TextView) settings.findViewById(R.id.titlebar_tv_title)).getText().toString());
        click(settings, R.id.ll_setting_address);
        assertEquals(AddressActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The name dialog is reopened for each of its three buttons, and each button must close
        // it.
        for (int button : new int[]{R.id.tv_settings_sure, R.id.tv_settings_cancel, R.id.iv_cancel}) {
            click(settings, R.id.ll_setting_name);
            assertFalse(tapInLatestDialog(button).isShowing());
        }
        // The head dialog offers a camera entry and closes with its own cancel button.
        click(settings, R.id.ll_setting_head);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camer));
        assertFalse(tapInLatestDialog(R.id.iv_select_cancel).isShowing());

        // The title bar's left button finishes the screen.
        click(settings, R.id.titlebar_ll_left);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logoutClearsLoginAndSplashDoesNotLogInAgain() {
        login("demo", "demo123");
        click(settings, R.id.btn_logout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActitivty.class.getName(), next.getComponent().getClassName());
        // Both flags together start login in a new task with the old back stack cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNull(UniversalModel.getUser());
        assertNull(UniversalModel.getLoginUser());

        // With the login cleared, the splash screen starts login at once and finishes. After
        // idling, no stored user has been restored.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        assertEquals(LoginActitivty.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        idle();
        assertNull(UniversalModel.getUser());
    }
}
