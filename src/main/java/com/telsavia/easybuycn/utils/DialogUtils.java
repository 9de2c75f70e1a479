/*
 * Builds and shows dialogs from a given view. createDialog sets up a window with a transparent
 * background, an enter and exit animation, and a width that is a share of the screen. showDialog
 * inflates a title, a message and two buttons into such a dialog. Each button dismisses the dialog
 * and then calls the listener's confirm or cancel. Package-level static methods match the
 * parameters of a dialog click handler, so small listener classes such as FinishOnClickListener
 * can forward to them.
 */
package com.telsavia.easybuycn.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.utils.listener.OnDialogListener;

public class DialogUtils {

    /**
     * 创建Dialog并根据所传入的视图构建Dialog
     *
     * @param scale 相对屏幕的宽高比例 {宽，高}
     */
    public static Dialog createDialog(Context context, View view, double... scale) {
        final Dialog dialog = new Dialog(context) {

            @Override
            public void dismiss() {
                super.dismiss();
            }

        };
        // View elevation exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setElevation(5.0F);
        }
        // 设置视图
        dialog.setContentView(view);
        // 设置背景
        Window window = dialog.getWindow();
        // The transparent background lets the view's own shape and shadow show instead of the
        // default window frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.dialog_anim_style);
        try {
            // Looks up the platform title divider by name at runtime; the null check and the try
            // block keep a missing divider from stopping the dialog setup.
            int titleId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View titleDivide = dialog.findViewById(titleId);
            if (titleDivide != null)
                titleDivide.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width defaults to 80% of the screen. One scale value replaces that share, and two values
        // also set the height: {0.9, 0.5} on a 1080 x 1920 screen gives 972 x 960. Three or more
        // values keep the 80% width.
        lp.width = (int) (screenWidth * 0.8);
        if (scale != null) {
            if (scale.length == 1) {
                lp.width = (int) (screenWidth * scale[0]);
            } else if (scale.length == 2) {
                lp.width = (int) (screenWidth * scale[0]);
                lp.height = (int) (screenHeight * scale[1]);
            }
        }
        dialog.setCanceledOnTouchOutside(true);
        // The changed params take effect only once they are written back to the window.
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }


    /**
     * Empty button labels keep the text from the layout. The first button maps to onConfirm and
     * the second to onCancel, and with a null listener a click only closes the dialog.
     */
    public static Dialog showDialog(Context context, String title, String msg, String btn1, String btn2, OnDialogListener dialogListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        // No scale is passed, so this dialog is 80% of the screen width with the default height.
        final Dialog dialog = DialogUtils.createDialog(context, view);
        TextView tvTitle = dialog.findViewById(R.id.tv_title_dialog);
        TextView tvMsg = dialog.findViewById(R.id.tv_msg_dialog);
        Button b1 = dialog.findViewById(R.id.btn1_dialog);
        Button b2 = dialog.findViewById(R.id.btn2_dialog);
        if (!TextUtils.isEmpty(btn1)) {
            b1.setText(btn1);
        }
        if (!TextUtils.isEmpty(btn2)) {
            b2.setText(btn2);
        }
        tvTitle.setText(title);
        tvMsg.setText(msg);
        b1.setOnClickListener(v -> {
            dialog.dismiss();
            if (dialogListener != null)
                dialogListener.onConfirm();
        });
        b2.setOnClickListener(v -> {
            dialog.dismiss();
            if (dialogListener != null)
                dialogListener.onCancel();
        });
        dialog.show();
        return dialog;
    }

    /**
     * Confirm btn action
     */
    static final void onPositiveClick(OnDialogListener listener, DialogInterface dialog, int which) {
        if (listener != null)
            listener.onConfirm();
    }

    /**
     * Cancel btn action
     */
    static final void onNegativeClick(OnDialogListener listener, DialogInterface dialog, int which) {
        if (listener != null)
            listener.onCancel();
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    static final void finishOnClick(Context context, DialogInterface dialog, int which) {
        ((Activity) context).finish();
    }

    static final void noOpClick(DialogInterface dialog, int which) {

    }
}
