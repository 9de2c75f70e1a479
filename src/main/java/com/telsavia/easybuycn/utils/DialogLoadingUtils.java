/*
 * Builds a title-less loading dialog that shows a message and cannot be dismissed by the user; the
 * caller keeps the returned Dialog and passes it to closeDialog to end it.
 */
package com.telsavia.easybuycn.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telsavia.easybuycn.R;

/**
 * 加载中对话框
 */
public class DialogLoadingUtils {

    /**
     * 创建并显示加载对话框
     *
     * @param msg 提示信息
     */
    public static Dialog showLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        TextView tvMsg = dialog.findViewById(R.id.tv_loading_msg);
        tvMsg.setText(msg);
        //进度默认不显示
        dialog.findViewById(R.id.tv_progress).setVisibility(View.GONE);
        // Neither the back key nor a tap outside dismisses it, so only closeDialog or dismiss ends
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 关闭对话框
     */
    public static void closeDialog(Dialog dialog) {
        // A null or hidden dialog is skipped, so calling this twice does no extra work.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
