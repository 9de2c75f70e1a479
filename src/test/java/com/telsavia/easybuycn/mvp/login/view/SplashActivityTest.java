package com.telsavia.easybuycn.mvp.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsavia.easybuycn.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends ShopTestBase {
    @Test
    public void firstStartGoesToLoginAsFirstLaunch() throws Exception {
        Intent launch = launchIntent();
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(SplashActivity.class, launcher);

        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActitivty.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("first", false));
        assertTrue(splash.isFinishing());
    }
}
