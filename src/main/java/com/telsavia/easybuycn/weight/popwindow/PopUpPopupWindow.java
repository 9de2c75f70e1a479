/*
 * Wraps a PopupWindow holding a list inflated from pop_view, shown across the bottom of the
 * activity with the window behind it dimmed. show applies the dim through WindowUtils, and the
 * dismiss listener restores it. Because of that, every way the popup closes (outside touch, back
 * key or dismiss) undoes the dim. Tapping a row calls the registered listener and then closes the
 * popup. Rows come from setAdapterData; without it the list stays empty.
 */
package com.telsavia.easybuycn.weight.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.utils.WindowUtils;

import java.util.List;

/**
 * PopupWindow封装实现类
 *
 */
public class PopUpPopupWindow {

    /**
     * Must be an Activity, because show casts it to reach the window's decor view.
     */
    private Context context;
    private View contentView;

    private PopupWindow popupWindow;
    private OnListViewItemClickListener listViewItemClickListener;

    private ListView listView;
    private PopUpAdapter adapter;

    public PopUpPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_view,
                null);
        listView = contentView.findViewById(R.id.listView);
        //设置弹出窗体的View
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.popwindow_anim_bottom_style);
        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
         //设置弹出窗体可获得焦点
        popupWindow.setFocusable(true);
        // Together with focusable and the non-null background, this lets a tap outside the popup
        // close it.
        popupWindow.setOutsideTouchable(true);
        //窗体消失时恢复背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(false);
            }
        });
        //设置ListView item点击事件的监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listViewItemClickListener != null) {
                    listViewItemClickListener.onItemClicked(parent, view, position, id);
                }
                // Runs even when no listener is set, so a row tap always closes the popup and
                // restores the background.
                dismiss();
            }
        });
    }

    public void show() {
        // The isShowing check stops a second show from dimming the background twice.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
            setBackgroundAlpha(true);
        }
    }

    public boolean isShowing() {
           return popupWindow != null && popupWindow.isShowing();

       }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setBackgroundAlpha(boolean isOpen) {
         WindowUtils.animateWindowAlpha(context,isOpen);
    }

    public interface OnListViewItemClickListener {
        void onItemClicked(AdapterView<?> parent, View view, int position, long id);
    }

    public void setOnListViewItemClickListener(OnListViewItemClickListener listViewItemClickListener) {
        this.listViewItemClickListener = listViewItemClickListener;
    }

    public void setAdapterData(List<PopupWindowItem> list) {
        // Each call builds a new adapter; getAdapter returns null until this has run.
        adapter = new PopUpAdapter(context, list);
        listView.setAdapter(adapter);
    }

    public PopUpAdapter getAdapter() {
        return adapter;
    }

    public interface DismissListener {}
}
