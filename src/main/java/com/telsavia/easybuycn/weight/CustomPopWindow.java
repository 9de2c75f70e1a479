/*
 * Wraps an Android PopupWindow that is set up through one of two builders, and can dim the host
 * activity while it shows. Both builders fill a new instance and call createPopupWindow. That
 * method inflates the layout or uses the given view, sizes the popup, applies the touch and input
 * options and installs a dismiss listener that restores the window alpha. show centers the popup
 * on the view given to Builder.parentWindow. showAtLocation places the popup at an explicit
 * position.
 */
package com.telsavia.easybuycn.weight;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telsavia.easybuycn.utils.WindowUtils;

/**
 * 自定义popwindow，实现中间弹出widow
 */

public class CustomPopWindow {
    private Context context;
    private View contentView;
    private int width;
    private int height;
    private PopupWindow popupWindow;
    private boolean focusable = true;  //是否获取焦点，默认为ture
    private boolean outsideTouchable = true;  //是否PopupWindow 以外触屏，dismiss 默认为ture

    private PopupWindow.OnDismissListener dismissListener;
    /**
     * -1 means no layout resource and no animation style. createPopupWindow calls
     * setAnimationStyle only when animationStyle is not -1.
     */
    private int layoutRes = -1;
    private int animationStyle = -1;  //popwindow 动画

    private boolean clippingEnabled = true; //设置PopupWindow是否允许超出屏幕
    private boolean ignoreCheekPress = false;
    /**
     * -1 is a sentinel, and applyWindowOptions then leaves the PopupWindow's own mode unchanged.
     * softInputMode works the same way.
     */
    private int inputMethodMode = -1;  //PopupWindow  软键盘
    private int softInputMode = -1;  //设置软键盘与PopupWindow之间的关系
    private boolean touchable = true;  //控制PopupWindow是否响应触摸事件
    private View.OnTouchListener touchInterceptor;
    private boolean backgroundDark = false;  //显示时背景是否变暗
    private ViewInterface viewInterface;  //布局加载后回调，用于设置子控件
    private View parentWindow;  //show() 显示时依附的View


    /**
     * Instances are created only through PopupWindowBuilder and Builder.
     */
    private CustomPopWindow(Context context) {
        this.context = context;
    }

    /**
     * 显示popwindow的显示位置
     *
     * @param gravity 位置布局
     * @param x       x坐标
     * @param y       y坐标
     */
    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Does nothing until build has created the popup. Unlike show, this method dims the
        // background whatever backgroundDark is set to.
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
            dimBackground(true);
        }
        return this;
    }

    /**
     * 在 parentWindow 中间显示，backgroundDark 时背景变暗
     */
    public CustomPopWindow show() {
        // Both popupWindow and parentWindow must be set, or show does nothing.
        if (popupWindow != null && parentWindow != null) {
            popupWindow.showAtLocation(parentWindow, Gravity.CENTER, 0, 0);
            if (backgroundDark) {
                dimBackground(true);
            }
        }
        return this;
    }

    /**
     * 背景透明度
     */
    public void dimBackground(boolean show) {
        // The context must be an Activity, because animateWindowAlpha casts it to one.
        WindowUtils.animateWindowAlpha(context, show);
    }

    private void applyWindowOptions(PopupWindow window) {
        window.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress) {
            window.setIgnoreCheekPress();
        }
        if (inputMethodMode != -1) {
            window.setInputMethodMode(inputMethodMode);
        }
        if (softInputMode != -1) {
            window.setSoftInputMode(softInputMode);
        }
        if (dismissListener != null) {
            window.setOnDismissListener(dismissListener);
        }
        if (touchInterceptor != null) {
            window.setTouchInterceptor(touchInterceptor);
        }
        window.setTouchable(touchable);
        // Because this listener is installed, any dismiss path, including an outside tap, fades
        // the activity window back to opaque.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dimBackground(false);
            }
        });
    }

    private PopupWindow createPopupWindow() {
        if (contentView == null) {
            // Without a supplied content view, the layout given to builder().contentView() is
            // inflated.
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
            // viewInterface runs only for an inflated layout, before the PopupWindow exists, so
            // callers can bind child views. A supplied content view skips this step.
            if (viewInterface != null) {
                viewInterface.getChildView(contentView, layoutRes);
            }
        }
        // The stored size is used only when both values are nonzero. Otherwise the popup is
        // MATCH_PARENT wide and WRAP_CONTENT tall.
        if (width != 0 && height != 0) {
            popupWindow = new PopupWindow(contentView, width, height);
        } else {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        applyWindowOptions(popupWindow);
        popupWindow.setFocusable(focusable);
        // The background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(outsideTouchable);
        // With no explicit size, the content is measured without limits and the result is stored
        // in width and height. The popup's own size stays as it was created.
        if (width == 0 || height == 0) {
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 消失
     */
    public void dismiss() {
        // Only a popup that is showing is dismissed and has its alpha restored, so a repeated call
        // does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            dimBackground(false);
        }
    }

    /**
     * Writes directly into a CustomPopWindow created in its constructor. setContentView resets
     * layoutRes to -1, so build uses the supplied view and inflates nothing.
     */
    public static class PopupWindowBuilder {
        private CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            popWindow.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setContentView(View contentView) {
            popWindow.contentView = contentView;
            popWindow.layoutRes = -1;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouch) {
            popWindow.outsideTouchable = outsideTouch;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            popWindow.animationStyle = animationStyle;
            return this;
        }

        public CustomPopWindow build() {
            popWindow.createPopupWindow();
            return popWindow;
        }

    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Keeps its settings in its own fields and copies them into a new CustomPopWindow on each
     * build. contentView must be called before build, because it supplies both the context and the
     * layout to inflate.
     */
    public static class Builder {
        private Context context;
        @LayoutRes
        private int layoutRes = -1;
        private boolean focusable = true;
        private boolean backgroundDark = false;
        private ViewInterface viewInterface;
        private View parentWindow;

        public Builder contentView(Context context, @LayoutRes int layoutRes) {
            this.context = context;
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder backgroundDarkEnable(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public Builder customListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        public Builder parentWindow(View parentWindow) {
            this.parentWindow = parentWindow;
            return this;
        }

        public CustomPopWindow build() {
            CustomPopWindow popWindow = new CustomPopWindow(context);
            popWindow.layoutRes = layoutRes;
            popWindow.focusable = focusable;
            popWindow.backgroundDark = backgroundDark;
            popWindow.viewInterface = viewInterface;
            popWindow.parentWindow = parentWindow;
            popWindow.createPopupWindow();
            return popWindow;
        }
    }

    /**
     * 布局加载后回调，用于查找并设置子控件
     */
    public interface ViewInterface {
        /**
         * Called once with the freshly inflated view and its layout id, before the PopupWindow is
         * created.
         */
        void getChildView(View view, int layoutResId);
    }
}
