/*
 * Checks where the splash screen sends the user at start-up. With no stored login, it forwards
 * straight to the login screen and marks it as a first launch. With a stored login, it shows the
 * name and tries that login against the test shop server. It then continues to the main screen if
 * the login succeeds, or to the login screen if it does not.
 */
package com.telsavia.easybuycn.mvp.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telsavia.easybuycn.R;

import com.telsavia.easybuycn.ShopTestBase;
import com.telsavia.easybuycn.mvp.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends ShopTestBase {
    @Test
    public void firstStartGoesToLoginAsFirstLaunch() throws Exception {
        Intent launch = launchIntent();
        // The launcher intent's component is resolved to a class, so the test proves the splash
        // screen is the app's declared entry point. It then launches exactly that intent.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashActivity.class, launcher);

        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActitivty.class.getName(), next.getComponent().getClassName());
        // Nothing was stored, so the first-launch flag is set and the screen finishes at once,
        // without waiting for any server answer.
        assertTrue(next.getBooleanExtra("first", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedLoginLogsInAgain() {
        login("demo", "demo123");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The hint is the stored login name, then a line break, then the logging-in message.
        assertEquals("demo\n正在为您登录", ((TextView) splash.findViewById(R.id.login_hint)).getText().toString());
        // The stored login is checked against the server in the background, so the test waits
        // until the screen finishes before reading the started intent.
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStoredLoginGoesToLogin() {
        login("demo", "demo123");
        // Changing the password on the server side makes the stored credentials fail.
        shop.state().setPassword(shop.state().findUser("demo"), "changed");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActitivty.class.getName(), next.getComponent().getClassName());
        // A refused stored login is not a first launch, so the flag stays false.
        assertFalse(next.getBooleanExtra("first", false));
    }
}
