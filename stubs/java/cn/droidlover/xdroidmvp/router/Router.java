// Stand-in for cn.droidlover.xdroidmvp's Router (library not served): collects an Intent and
// starts it from the given Activity, for a result when a request code was set.
package cn.droidlover.xdroidmvp.router;

import android.app.Activity;
import android.content.Intent;

public class Router {
    private final Activity from;
    private final Intent intent = new Intent();
    private int requestCode = -1;

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity from) {
        return new Router(from);
    }

    public Router to(Class<?> to) {
        intent.setClass(from, to);
        return this;
    }

    public Router putString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void launch() {
        if (requestCode >= 0) {
            from.startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
    }
}
