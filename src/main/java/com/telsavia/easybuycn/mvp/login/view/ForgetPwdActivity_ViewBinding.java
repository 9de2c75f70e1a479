/*
 * Connects ForgetPwdActivity's view fields and click handling to an inflated layout. The
 * constructor finds each required view in source, casts it to the field's type and assigns it to
 * target. The submit button, the back-to-login text and the tv_forget_pwd view get debounced
 * listeners that all forward to onViewClicked. unbind reverses this by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package com.telsavia.easybuycn.mvp.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * References kept so unbind can remove the click listeners attached in the constructor.
   */
  private View btnForgetPwdView;
  private View tvPwdLoginView;
  private View tvForgetPwdView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    target.dtForgetPwdEmail = Utils.findRequiredViewAsType(source, R.id.dt_forget_pwd_email, "field 'dtForgetPwdEmail'", EditText.class);
    target.idLoginError = Utils.findRequiredViewAsType(source, R.id.id_login_error, "field 'idLoginError'", TextView.class);
    View view;
    // findRequiredView fails when the id is missing from source; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.btn_forget_pwd, "field 'btnForgetPwd' and method 'onViewClicked'");
    target.btnForgetPwd = Utils.castView(view, R.id.btn_forget_pwd, "field 'btnForgetPwd'", Button.class);
    btnForgetPwdView = view;
    // DebouncingOnClickListener drops clicks that land before its reset is posted back to the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd_login, "field 'tvPwd' and method 'onViewClicked'");
    target.tvPwd = Utils.castView(view, R.id.tv_forget_pwd_login, "field 'tvPwd'", TextView.class);
    tvPwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_ok = Utils.findRequiredViewAsType(source, R.id.ll_ok, "field 'll_ok'", LinearLayout.class);
    target.ll_edt = Utils.findRequiredViewAsType(source, R.id.ll_edt, "field 'll_edt'", LinearLayout.class);
    target.tvGetEmail = Utils.findRequiredViewAsType(source, R.id.tv_get_email, "field 'tvGetEmail'", TextView.class);
    target.tvGotoEmail = Utils.findRequiredViewAsType(source, R.id.tv_goto_email, "field 'tvGotoEmail'", TextView.class);
    // tv_forget_pwd gets no field, only the click binding.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A null target marks a binding already cleared, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dtForgetPwdEmail = null;
    target.idLoginError = null;
    target.btnForgetPwd = null;
    target.tvPwd = null;
    target.ll_ok = null;
    target.ll_edt = null;
    target.tvGetEmail = null;
    target.tvGotoEmail = null;

    btnForgetPwdView.setOnClickListener(null);
    btnForgetPwdView = null;
    tvPwdLoginView.setOnClickListener(null);
    tvPwdLoginView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
  }
}
