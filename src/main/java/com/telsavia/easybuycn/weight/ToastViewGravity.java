package com.telsavia.easybuycn.weight;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telsavia.easybuycn.R;

/**
 * 自定义toast
 */

public class ToastViewGravity {
    private Toast toast;
    private TextView messageView;

    private ToastViewGravity(Context context, CharSequence text, int duration) {
        // Inflating with a null root means the root's XML layout params are ignored.
        View myView = LayoutInflater.from(context).inflate(R.layout.toast_view_gravity, null); //预定义view
        messageView = myView.findViewById(R.id.tv_toast); //预定义view中的ui
        messageView.setText(text);
        // Message text is black at alpha 180.
        messageView.setTextColor(Color.argb(180, 0, 0, 0));
        //设置阴影
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            myView.setElevation(3f);
        }
        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(myView);//toast预定义
    }

    /**
     * 预定义
     */
    public static ToastViewGravity create(Context context, CharSequence message, int duration) {
        return new ToastViewGravity(context, message, duration);
    }


    public void show() {
        if (toast != null) {
            // Can be called from any thread; the show itself is posted to the main thread.
            new Handler(Looper.getMainLooper()).post(() -> toast.show());//线程做的动作
        }
    }


    /**
     * Set the location at which the notification should appear on the
     * screen.
     *
     * @param gravity  The gravity of toast.
     * @param xOffset  The horizontal offset of the view.
     * @param yOffset  The vertical offset of the view.
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (toast != null)
            toast.setGravity(gravity,xOffset,yOffset);
    }


    /**
     * Update the text in this view.
     *
     * @param message The message you'd like to display.
     */
    public void setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Close the view if it's showing, or don't show it if it isn't showing yet.
     */
    public void cancel() {
        // Posted like show, so a cancel right after show runs after it.
        if (toast != null)
            new Handler(Looper.getMainLooper()).post(() -> toast.cancel());
    }
}
