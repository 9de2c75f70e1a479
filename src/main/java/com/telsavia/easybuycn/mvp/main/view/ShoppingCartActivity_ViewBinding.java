/*
 * Connects ShoppingCartActivity to its layout. The constructor finds eleven views by id, assigns
 * them to the activity's fields, and gives three of them click handlers. The back arrow and the
 * right title text both call onViewClicked(View), which switches on the id, while the pay button
 * calls the no-argument onViewClicked(). unbind clears the fields and handlers and may be called
 * only once per instance.
 */
package com.telsavia.easybuycn.mvp.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the guard in unbind relies on this.
   */
  private ShoppingCartActivity target;

  /**
   * These three fields keep the views that received click handlers, only so unbind can remove
   * those handlers.
   */
  private View viewTitlebarLlLeft;

  private View viewTitlebarTvRight;

  private View viewBtnPay;

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    // The title gets no handler here; the activity attaches its own click and long-click listeners
    // in initListViews.
    target.titlebarTvTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_title, "field 'titlebarTvTitle'", TextView.class);
    // A missing id or a view of the wrong type throws at bind time, naming the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.titlebar_ll_left, "field 'titlebarLlLeft' and method 'onViewClicked'");
    target.titlebarLlLeft = Utils.castView(view, R.id.titlebar_ll_left, "field 'titlebarLlLeft'", ImageView.class);
    viewTitlebarLlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so the shared handler can tell the back arrow from
        // the right title text.
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_cart, "field 'recyclerView'", XRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_tv_right, "field 'titlebarTvRight' and method 'onViewClicked'");
    target.titlebarTvRight = Utils.castView(view, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    viewTitlebarTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.smartrefreshConsultList = Utils.findRequiredViewAsType(source, R.id.smartrefresh_car, "field 'smartrefreshConsultList'", SmartRefreshLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox_selectall_cart, "field 'checkBox'", CheckBox.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvTotalShipTips = Utils.findRequiredViewAsType(source, R.id.tv_total_ship_fee, "field 'tvTotalShipTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Binds to the no-argument overload, which opens the web cart page.
        target.onViewClicked();
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // Repeating unbind throws instead of touching view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references the views.
    target.titlebarTvTitle = null;
    target.titlebarLlLeft = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.titlebarTvRight = null;
    target.smartrefreshConsultList = null;
    target.checkBox = null;
    target.tvTotalMoney = null;
    target.tvTotalShipTips = null;
    target.btnPay = null;
    target.rlBottom = null;

    // Each listener captured the activity, so it is removed before the saved view reference is
    // dropped.
    viewTitlebarLlLeft.setOnClickListener(null);
    viewTitlebarLlLeft = null;
    viewTitlebarTvRight.setOnClickListener(null);
    viewTitlebarTvRight = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
  }
}
