/*
 * Callback pair for the confirm and cancel actions of a dialog.
 */
package com.telsavia.easybuycn.utils.listener;

/**
 * @desc dialog点击事件
 */

public interface OnDialogListener {

    void onConfirm();

    void onCancel();
}
