/*
 * Connects WXPayEntryActivity's annotated fields to the views found under source and wires its two
 * click handlers. Each lookup throws, naming the field, when the id is missing or the view has
 * another type. unbind clears the fields, detaches both click listeners and drops the target. It
 * may run only once; a second call throws IllegalStateException.
 */
package com.telsavia.easybuycn.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners, which hold the target.
   */
  private View btnBackMainView;

  private View btnMoreMainView;

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView plus castView is used here because the raw view is also needed to attach
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_back_main, "field 'btnBackMain' and method 'onBtnBackMainClicked'");
    target.btnBackMain = Utils.castView(view, R.id.btn_back_main, "field 'btnBackMain'", ImageView.class);
    btnBackMainView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap calls
    // onBtnBackMainClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnBackMainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_main, "field 'btnMoreMain' and method 'onBtnMoreMainClicked'");
    target.btnMoreMain = Utils.castView(view, R.id.btn_more_main, "field 'btnMoreMain'", ImageView.class);
    btnMoreMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnMoreMainClicked();
      }
    });
    target.titlebarBg = Utils.findRequiredViewAsType(source, R.id.titlebar_bg, "field 'titlebarBg'", FrameLayout.class);
    target.ivWechatPay = Utils.findRequiredViewAsType(source, R.id.iv_wechatPay, "field 'ivWechatPay'", AppCompatImageView.class);
    target.tvWechatPayResult = Utils.findRequiredViewAsType(source, R.id.tv_wechatPay_result, "field 'tvWechatPayResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBackMain = null;
    target.btnMoreMain = null;
    target.titlebarBg = null;
    target.ivWechatPay = null;
    target.tvWechatPayResult = null;

    // Clearing the listeners releases the anonymous classes' hold on target.
    btnBackMainView.setOnClickListener(null);
    btnBackMainView = null;
    btnMoreMainView.setOnClickListener(null);
    btnMoreMainView = null;
  }
}
