package com.telsavia.easybuycn;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Each test gets a fresh shop server (seeded state) and no logged-in user. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected ShopServer shop;

    @Before
    public void startShop() {
        shop = useShop(new ShopServer().start());
        UniversalModel.logout();
    }

    @After
    public void stopShop() {
        idle(); // lets ButterKnife's click debouncer re-enable clicks for the next test
        shop.stop();
    }

    /** Sends the app's http://www.shop.example requests to this server. */
    public static ShopServer useShop(ShopServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Sends the app's requests to a port where nothing listens: every request fails. */
    public static void useNoServer() {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 5 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not met within 5 s");
            sleep(10);
            idle();
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The manifest's MAIN/LAUNCHER intent. */
    public static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Text of the latest toast (also of a custom-view toast), or null. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : texts(toast.getView());
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Logs in through the app's own UniversalModel.login (so getUser() and the stored login are set). */
    public static UniversalResponseBean<User> login(String name, String pwd) {
        Object[] result = new Object[2];
        new UniversalModel<User>(User.class).login(name, pwd, (response, e) -> {
            result[0] = response;
            result[1] = e;
        });
        waitFor(() -> result[0] != null || result[1] != null);
        if (result[1] != null) throw new AssertionError("login failed", (Exception) result[1]);
        @SuppressWarnings("unchecked")
        UniversalResponseBean<User> response = (UniversalResponseBean<User>) result[0];
        return response;
    }
}
