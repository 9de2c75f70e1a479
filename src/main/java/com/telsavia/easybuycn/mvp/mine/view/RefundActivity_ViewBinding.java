/*
 * Binds a RefundActivity by looking up five views into its fields and giving the OK button a
 * debounced click listener that calls the no-argument onViewClicked. The button is kept in
 * viewBtnOk so that unbind can remove the listener. unbind clears target first and throws if it
 * was already cleared, so it works only once.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  /**
   * Kept only so that unbind can detach the button's listener.
   */
  private View viewBtnOk;

  @UiThread
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source or the view has another type.
    target.tvRefundNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_num, "field 'tvRefundNum'", TextView.class);
    target.edtRefundWay = Utils.findRequiredViewAsType(source, R.id.edt_refund_way, "field 'edtRefundWay'", EditText.class);
    target.edtRefundUser = Utils.findRequiredViewAsType(source, R.id.edt_refund_user, "field 'edtRefundUser'", EditText.class);
    target.edtRefundReason = Utils.findRequiredViewAsType(source, R.id.edt_refund_reason, "field 'edtRefundReason'", EditText.class);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRefundNum = null;
    target.edtRefundWay = null;
    target.edtRefundUser = null;
    target.edtRefundReason = null;
    target.tvExpand = null;

    // Removing the listener releases the anonymous class that holds target.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
