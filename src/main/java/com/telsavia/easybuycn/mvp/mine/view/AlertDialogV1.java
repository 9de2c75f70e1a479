/*
 * Wraps an AlertDialog.Builder in a chainable API and restyles the dialog once it is shown.
 * Message and buttons must be set before show, which builds the dialog, applies the shape_white_20
 * background and tints the message. The button color methods read the shown dialog, so they take
 * effect only after show and do nothing before it.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.telsavia.easybuycn.R;

import java.lang.reflect.Field;

public class AlertDialogV1 {
    private Context context;
    private AlertDialog.Builder builder;
    /**
     * Null until show, which is how the button color methods detect a dialog that has not been
     * shown.
     */
    private AlertDialog dialog;

    public AlertDialogV1(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }
    public AlertDialogV1 setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialogV1 setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }
    public AlertDialogV1 setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }
    public AlertDialogV1 show() {
       dialog = builder.show();

        //设置alertdialog背景
        dialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.shape_white_20));
        //更改message颜色
        try {
            // Reflection reaches the support AlertDialog's private controller and then its message
            // TextView. If either field is absent, a stack trace is printed and the dialog stays
            // up with its default message color.
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            // Alpha 50 out of 255 gives black at about 20% opacity.
            mMessageView.setTextColor(Color.argb(50, 0, 0, 0));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return this;
    }

    public AlertDialogV1 setPositiveButtonColor() {
        if (dialog != null) {
            Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // getButton returns the button only after the dialog has been shown, and a non-null
            // dialog means show has run.
            btn.setTextColor(context.getResources().getColor(R.color.pink_ffd));
        }
        return this;
    }

    public AlertDialogV1 setNegativeButtonColor() {
        if (dialog != null) {
            Button btn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            btn.setTextColor(Color.argb(50, 0, 0, 0));
        }
        return this;
    }
}
