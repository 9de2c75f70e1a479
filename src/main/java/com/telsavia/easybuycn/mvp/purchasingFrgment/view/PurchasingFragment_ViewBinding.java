/*
 * Connects the fragment's llPurchasingBg field to the view with id ll_purchasing_bg in the given
 * root view, and nulls that field on unbind. The lookup requires the view to exist and be a
 * LinearLayout. Unbind can run only once, because target is cleared and a second call throws
 * IllegalStateException.
 */
package com.telsavia.easybuycn.mvp.purchasingFrgment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

public class PurchasingFragment_ViewBinding implements Unbinder {
  private PurchasingFragment target;

  @UiThread
  public PurchasingFragment_ViewBinding(PurchasingFragment target, View source) {
    this.target = target;

    target.llPurchasingBg = Utils.findRequiredViewAsType(source, R.id.ll_purchasing_bg, "field 'llPurchasingBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPurchasingBg = null;
  }
}
