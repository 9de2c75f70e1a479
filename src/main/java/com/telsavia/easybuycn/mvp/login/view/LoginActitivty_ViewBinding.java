/*
 * Binds the login screen's views into fields of a LoginActitivty and sends clicks on seven of them
 * to its handler methods. unbind undoes all of this. The constructor looks up each id under the
 * source view, casts it to the expected widget type and stores it on the target. For each
 * clickable view it also keeps a private reference, so that unbind can detach the listener later.
 * After the first unbind the target's view fields are null, and a second call throws
 * IllegalStateException.
 */
package com.telsavia.easybuycn.mvp.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

public class LoginActitivty_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays set until unbind, and null is the marker that the bindings
   * are already cleared.
   */
  private LoginActitivty target;

  /**
   * These fields hold the views that carry click listeners. Two of them, tv_goto_main and
   * bg_nextedt, have no field on the target, so this reference is the only handle unbind has to
   * detach their listeners.
   */
  private View btnLoginView;
  private View tvGotoRegisterView;
  private View ivPwdEyeView;
  private View tvLoginForgetPwdView;
  private View tvGotoMainView;
  private View bgNextedtView;
  private View ivLoginWechatView;

  @UiThread
  public LoginActitivty_ViewBinding(LoginActitivty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The description string names the
    // field and the method, so the error message says which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onBtnLoginClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled. A fast double tap therefore calls onBtnLoginClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginClicked();
      }
    });
    // Views that have no click handler are looked up and cast in a single call, and no extra
    // reference is kept for them.
    target.edtLoginName = Utils.findRequiredViewAsType(source, R.id.edt_login_name, "field 'edtLoginName'", EditText.class);
    target.idLoginError = Utils.findRequiredViewAsType(source, R.id.id_login_error, "field 'idLoginError'", TextView.class);
    target.edtLoginPwd = Utils.findRequiredViewAsType(source, R.id.edt_login_pwd, "field 'edtLoginPwd'", EditText.class);
    target.idLoginErrorPwd = Utils.findRequiredViewAsType(source, R.id.id_login_error_pwd, "field 'idLoginErrorPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_register, "field 'tvGotoRegister' and method 'onTvGotoRegisterClicked'");
    target.tvGotoRegister = Utils.castView(view, R.id.tv_goto_register, "field 'tvGotoRegister'", TextView.class);
    tvGotoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvGotoRegisterClicked();
      }
    });
    target.progressBarLogin = Utils.findRequiredViewAsType(source, R.id.progressBar_login, "field 'progressBarLogin'", ProgressBar.class);
    target.tvGotoLogin = Utils.findRequiredViewAsType(source, R.id.tv_goto_login, "field 'tvGotoLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_eye, "field 'ivPwdEye' and method 'onIvPwdEyeClicked'");
    target.ivPwdEye = Utils.castView(view, R.id.iv_pwd_eye, "field 'ivPwdEye'", ImageView.class);
    ivPwdEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvPwdEyeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_pwd, "field 'tvLoginForgetPwd' and method 'onTvLoginForgetPwdClicked'");
    target.tvLoginForgetPwd = Utils.castView(view, R.id.tv_login_forget_pwd, "field 'tvLoginForgetPwd'", TextView.class);
    tvLoginForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvLoginForgetPwdClicked();
      }
    });
    target.ivLoginQq = Utils.findRequiredViewAsType(source, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'ivLoginWechat' and method 'onIvLoginWechatClicked'");
    target.ivLoginWechat = Utils.castView(view, R.id.iv_login_wechat, "field 'ivLoginWechat'", ImageView.class);
    ivLoginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvLoginWechatClicked();
      }
    });
    target.ivLoginWeibo = Utils.findRequiredViewAsType(source, R.id.iv_login_weibo, "field 'ivLoginWeibo'", ImageView.class);
    target.ivLoginFacebook = Utils.findRequiredViewAsType(source, R.id.iv_login_facebook, "field 'ivLoginFacebook'", ImageView.class);
    // tv_goto_main has a handler but no target field. The view is stored only in tvGotoMainView,
    // and its clicks go to onYoukeClicked.
    view = Utils.findRequiredView(source, R.id.tv_goto_main, "method 'onYoukeClicked'");
    tvGotoMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYoukeClicked();
      }
    });
    // bg_nextedt is bound the same way: there is no field on the target, and only its click is
    // forwarded, to onBgNextedtClicked.
    view = Utils.findRequiredView(source, R.id.bg_nextedt, "method 'onBgNextedtClicked'");
    bgNextedtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBgNextedtClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and this.target is nulled before any other clearing. A
    // repeated call therefore fails at the null check instead of clearing twice.
    LoginActitivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields means the activity no longer holds the view tree after
    // unbind.
    target.btnLogin = null;
    target.edtLoginName = null;
    target.idLoginError = null;
    target.edtLoginPwd = null;
    target.idLoginErrorPwd = null;
    target.tvGotoRegister = null;
    target.progressBarLogin = null;
    target.tvGotoLogin = null;
    target.ivPwdEye = null;
    target.tvLoginForgetPwd = null;
    target.ivLoginQq = null;
    target.ivLoginWechat = null;
    target.ivLoginWeibo = null;
    target.ivLoginFacebook = null;

    // Removing each listener drops the anonymous listener objects, which capture target, from the
    // views.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvGotoRegisterView.setOnClickListener(null);
    tvGotoRegisterView = null;
    ivPwdEyeView.setOnClickListener(null);
    ivPwdEyeView = null;
    tvLoginForgetPwdView.setOnClickListener(null);
    tvLoginForgetPwdView = null;
    tvGotoMainView.setOnClickListener(null);
    tvGotoMainView = null;
    bgNextedtView.setOnClickListener(null);
    bgNextedtView = null;
    ivLoginWechatView.setOnClickListener(null);
    ivLoginWechatView = null;
  }
}
