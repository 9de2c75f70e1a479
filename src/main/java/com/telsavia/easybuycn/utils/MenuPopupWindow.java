/*
 * A popup window whose content comes either from a menu type code or from a layout resource. Both
 * constructors make it focusable and closable by an outside touch, then apply a shared style: a
 * rounded white background, elevation and an animation. setWindowAlpha changes the host activity's
 * window alpha and its dim flag. dismiss always restores full opacity before closing, so a caller
 * that dims on show does not have to undo it.
 */
package com.telsavia.easybuycn.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telsavia.easybuycn.R;

public class MenuPopupWindow extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    private int menuType;

    public MenuPopupWindow(Context context, int menuType, int width, int height) {
        super(context);
        this.context = context;
        this.menuType = menuType;
        // initView must run before setContentView, because it fills contentView from menuType.
        initView();
        setWidth(width);
        setHeight(height);
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        initStyle();
    }

    public MenuPopupWindow(Context context, @LayoutRes int resId) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        contentView = inflater.inflate(resId, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        initStyle();
    }

    /**
     * 设置窗口背景、阴影、动画、等
     */
    private void initStyle() {
        // initStyle reads context, so both constructors assign that field first. A background
        // drawable also lets the popup handle outside touches on older platform versions.
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_white_corner));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation requires API 21.
            setElevation(8.0F);
        }
        setAnimationStyle(R.style.popwindow_webview_anim_style);
    }


    private void initView() {
        inflater = LayoutInflater.from(context);
        // Codes -1 and 5 both inflate the long-press image menu; any other code leaves contentView
        // null.
        switch (menuType) {
            case -1:
                contentView = inflater.inflate(R.layout.menu_longclicked_img, null);
                break;
            case 5:
                contentView = inflater.inflate(R.layout.menu_longclicked_img, null);
                break;
        }
    }


    /**
     * Finds a child of the inflated content by id and returns null when no child has that id.
     */
    public View findContentView(int id) {
        return contentView.findViewById(id);
    }


    /**
     * 设置背景灰色程度
     *
     * @param f 窗口透明度
     */
    public void setWindowAlpha(float f) {
        try {
            // A context that is not an Activity throws ClassCastException here; the catch prints
            // it and leaves the window unchanged.
            Activity activity = (Activity) context;
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = f;
            // Exactly 1.0 clears the dim flag. Any other value, such as 0.7, sets that window
            // alpha and adds the flag.
            if (f == 1.0f) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            activity.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // The activity window is restored before the popup closes, so it never stays faded.
        setWindowAlpha(1.0F);
        super.dismiss();
    }
}
