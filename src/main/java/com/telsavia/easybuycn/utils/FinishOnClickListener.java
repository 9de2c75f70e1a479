/*
 * A dialog click listener that forwards every click to DialogUtils.finishOnClick, which finishes
 * the activity held as its context.
 */
package com.telsavia.easybuycn.utils;

import android.content.Context;
import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    private Context context;

    /**
     * The context must be an Activity, or the click throws ClassCastException.
     */
    FinishOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.finishOnClick(this.context, dialog, which);
    }
}
