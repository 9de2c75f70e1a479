/*
 * Shows toast messages from the application context, either through one reused custom toast view
 * or through a fresh platform toast.
 */
package com.telsavia.easybuycn.utils;

import android.util.Log;
import android.widget.Toast;

import com.telsavia.easybuycn.App;
import com.telsavia.easybuycn.weight.ToastViewGravity;

public class ToastUtil {

    /**
     * Created on first use and reused afterwards; later calls only replace its message.
     */
    private static ToastViewGravity toastView;

    public static void showToast(String info) {
        // A null message is shown and logged as empty text.
        if (info == null)
            info = "";
        if (toastView == null)
            toastView = ToastViewGravity.create(App.getInstance(), info, Toast.LENGTH_SHORT);
        else
            toastView.setMessage(info);
        toastView.show();
        Log.i("Toast", "--------------------------------");
        Log.i("Toast", info);
    }

    public static void showShortToast(String info) {
        // These two helpers build a new platform Toast on each call instead of reusing the shared
        // view.
        Toast.makeText(App.getInstance(),
                info, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String info) {
        Toast.makeText(App.getInstance(),
                info, Toast.LENGTH_LONG).show();
    }
}
