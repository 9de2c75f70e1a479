/*
 * Dialog that shows a supplied content view centered and as wide as the screen, and sends clicks
 * on the given child view ids to one listener. show and dismiss also fade the owning activity's
 * window to half alpha and back. The context must be an Activity, and the listener must be set
 * before any listed view is clicked.
 */
package com.telsavia.easybuycn.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.utils.WindowUtils;

/**
 * 炫酷的中间对话框,可自定义
 */

public class CenterDialog extends android.support.v7.app.AlertDialog  implements View.OnClickListener{
    private Context context;
    private View contentView;
    private OnCenterItemClickListener itemClickListener;
    private int layoutId = -1;
    private int[] viewIds;


    public CenterDialog(Context context,View contentView,int[] viewIds) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.contentView = contentView;
        this.viewIds = viewIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.popwindow_anim_bottom_style); // 添加动画


        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        setContentView(contentView);

        // 获取当前Activity所在的窗体
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = this.getWindow().getAttributes(); // 获取dialog布局的params(属性值)
        // The dialog width is set to the display width in pixels, so the dialog spans the screen
        // from edge to edge.
        lp.width = d.getWidth(); // 设置宽度
        this.getWindow().setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for input fields inside the
        // dialog.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); // 设置dialog的输入法显示
        setCanceledOnTouchOutside(true);
        // Every id must exist in the content view. findViewById returns null for a missing id, and
        // the setOnClickListener call then throws.
        for (int id : viewIds) {
            findViewById(id).setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
       // itemClickListener has no default value, so a click before setOnCenterItemClickListener
       // throws NullPointerException.
       itemClickListener.OnCenterItemClick(this,v);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnCenterItemClickListener{
        void OnCenterItemClick(CenterDialog centerDialog,View view);
    }

    /**
     * 带动画的显示对话框
     */
    @Override
    public void show() {
        super.show();
        // The 300 ms fade acts on the activity window behind the dialog, not on the dialog itself.
        WindowUtils.animateWindowAlpha(context,true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores the activity window from half alpha back to fully opaque after the dialog is
        // gone.
        WindowUtils.animateWindowAlpha(context,false);
    }
}
