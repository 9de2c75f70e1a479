/*
 * Connects RegisterActivity to its layout for ButterKnife. The constructor looks up each id in the
 * source view, stores the typed views in the activity's fields, and attaches click listeners that
 * forward to the activity's @OnClick methods. Each clickable view is also kept here so unbind can
 * detach its listener. unbind clears the activity fields and those listeners, and it works only
 * once, since a null target makes a second call throw.
 */
package com.telsavia.easybuycn.mvp.register.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.weight.CodeView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private RegisterActivity target;

  /**
   * Each of these fields holds a view that got a click listener, so unbind can remove that
   * listener later.
   */
  private View btnRegisterView;

  private View ivPwdEyeView;

  private View ivRePwdEyeView;

  private View tvEasybuyRuleView;

  private View tvGotoLoginView;

  private View nextCodeView;

  private View nextConfirmpwdView;

  private View nextEmailView;

  private View nextPwdView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted description names the field in that error.
    target.dtRegisterEmail = Utils.findRequiredViewAsType(source, R.id.dt_register_email, "field 'dtRegisterEmail'", EditText.class);
    target.idLoginErrorEmail = Utils.findRequiredViewAsType(source, R.id.id_login_error_email, "field 'idLoginErrorEmail'", TextView.class);
    target.edRegisterPwd = Utils.findRequiredViewAsType(source, R.id.ed_register_pwd, "field 'edRegisterPwd'", EditText.class);
    target.idLoginErrorPwd = Utils.findRequiredViewAsType(source, R.id.id_login_error_pwd, "field 'idLoginErrorPwd'", TextView.class);
    target.edRegisterPwdRe = Utils.findRequiredViewAsType(source, R.id.ed_register_pwd_re, "field 'edRegisterPwdRe'", EditText.class);
    target.idLoginErrorPwdRe = Utils.findRequiredViewAsType(source, R.id.id_login_error_pwd_re, "field 'idLoginErrorPwdRe'", TextView.class);
    target.edRegisterCode = Utils.findRequiredViewAsType(source, R.id.ed_register_code, "field 'edRegisterCode'", EditText.class);
    target.cCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'cCode'", CodeView.class);
    target.idLoginCodeError = Utils.findRequiredViewAsType(source, R.id.id_login_code_error, "field 'idLoginCodeError'", TextView.class);
    // A view that needs both a field and a click method is looked up once and then cast, so the
    // field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables itself on
    // the main thread, so a fast double tap on register does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.dtRegisterName = Utils.findRequiredViewAsType(source, R.id.dt_register_name, "field 'dtRegisterName'", EditText.class);
    target.idLoginErrorName = Utils.findRequiredViewAsType(source, R.id.id_login_error_name, "field 'idLoginErrorName'", TextView.class);
    target.ivEmail1 = Utils.findRequiredViewAsType(source, R.id.iv_email1, "field 'ivEmail1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_eye, "field 'ivPwdEye' and method 'onIvPwdEyeClicked'");
    target.ivPwdEye = Utils.castView(view, R.id.iv_pwd_eye, "field 'ivPwdEye'", ImageView.class);
    ivPwdEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvPwdEyeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_repwd_eye, "field 'ivRePwdEye' and method 'onIvRePwdEye'");
    target.ivRePwdEye = Utils.castView(view, R.id.iv_repwd_eye, "field 'ivRePwdEye'", ImageView.class);
    ivRePwdEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvRePwdEye();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_login, "field 'tvGotoLogin' and method 'onTvGotoLoginClicked'");
    target.tvGotoLogin = Utils.castView(view, R.id.tv_goto_login, "field 'tvGotoLogin'", TextView.class);
    tvGotoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvGotoLoginClicked();
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_register, "field 'checkBox'", CheckBox.class);
    target.tvGotoRegister = Utils.findRequiredViewAsType(source, R.id.tv_goto_register, "field 'tvGotoRegister'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_register_agree, "field 'tvAgree'", TextView.class);
    // tv_easybuy_rule and the next_* views have no field in the activity, only a click method, so
    // they are found without a cast and stored only here.
    view = Utils.findRequiredView(source, R.id.tv_easybuy_rule, "method 'onTvRuleClicked'");
    tvEasybuyRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvRuleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_email, "method 'onNextEmailClicked'");
    nextEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextEmailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_pwd, "method 'onNextPwdClicked'");
    nextPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_confirmpwd, "method 'onNextConfirmpwdClicked'");
    nextConfirmpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextConfirmpwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_code, "method 'onNextCodeClicked'");
    nextCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextCodeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind fail at once
    // with IllegalStateException.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even while the activity
    // object is still referenced.
    target.dtRegisterEmail = null;
    target.idLoginErrorEmail = null;
    target.edRegisterPwd = null;
    target.idLoginErrorPwd = null;
    target.edRegisterPwdRe = null;
    target.idLoginErrorPwdRe = null;
    target.edRegisterCode = null;
    target.cCode = null;
    target.idLoginCodeError = null;
    target.btnRegister = null;
    target.dtRegisterName = null;
    target.idLoginErrorName = null;
    target.ivEmail1 = null;
    target.ivPwdEye = null;
    target.ivRePwdEye = null;
    target.tvGotoLogin = null;
    target.checkBox = null;
    target.tvGotoRegister = null;
    target.tvAgree = null;

    // Listeners are removed before the stored views are dropped, so a late click cannot call into
    // an activity whose fields are already null.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    ivPwdEyeView.setOnClickListener(null);
    ivPwdEyeView = null;
    ivRePwdEyeView.setOnClickListener(null);
    ivRePwdEyeView = null;
    tvGotoLoginView.setOnClickListener(null);
    tvGotoLoginView = null;
    tvEasybuyRuleView.setOnClickListener(null);
    tvEasybuyRuleView = null;
    nextEmailView.setOnClickListener(null);
    nextEmailView = null;
    nextPwdView.setOnClickListener(null);
    nextPwdView = null;
    nextConfirmpwdView.setOnClickListener(null);
    nextConfirmpwdView = null;
    nextCodeView.setOnClickListener(null);
    nextCodeView = null;
  }
}
