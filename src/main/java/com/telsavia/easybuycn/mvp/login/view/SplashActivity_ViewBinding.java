/*
 * Binds the splash logo and hint into fields of a SplashActivity and forwards hint clicks to
 * onLoginHintClicked. unbind nulls both fields and detaches the listener, and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.telsavia.easybuycn.mvp.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept so that unbind can remove the listener from the hint view after target.loginHint has been
   * nulled.
   */
  private View loginHintView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // Only the hint needs findRequiredView plus castView, because the same view supplies both a
    // field and a click handler.
    view = Utils.findRequiredView(source, R.id.login_hint, "field 'loginHint' and method 'onLoginHintClicked'");
    target.loginHint = Utils.castView(view, R.id.login_hint, "field 'loginHint'", TextView.class);
    loginHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginHintClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // The second unbind call fails here, because this.target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.loginHint = null;

    loginHintView.setOnClickListener(null);
    loginHintView = null;
  }
}
