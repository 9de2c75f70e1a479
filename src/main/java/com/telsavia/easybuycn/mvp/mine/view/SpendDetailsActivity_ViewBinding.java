/*
 * Wires SpendDetailsActivity's recycler content layout from the given root view and clears it
 * again on unbind. Each binding can be unbound only once.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.telsavia.easybuycn.R;

public class SpendDetailsActivity_ViewBinding implements Unbinder {
  private SpendDetailsActivity target;

  @UiThread
  public SpendDetailsActivity_ViewBinding(SpendDetailsActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not an XRecyclerContentLayout.
    // The string names the field in that error.
    target.recyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.recyclerContentLayout, "field 'recyclerContentLayout'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpendDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw instead of silently repeating.
    this.target = null;

    target.recyclerContentLayout = null;
  }
}
