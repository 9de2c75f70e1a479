/*
 * Binds HomePageFragment to its layout. The constructor finds R.id.smartrefresh_home in the given
 * view and stores it in the fragment's smartrefreshHome field. unbind clears that field and drops
 * its own reference to the fragment, so each binding can be released only once.
 */
package com.telsavia.easybuycn.mvp.homepageFragment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // Fails, naming field 'smartrefreshHome' in the error, if the view is missing or is not a
    // SmartRefreshLayout.
    target.smartrefreshHome = Utils.findRequiredViewAsType(source, R.id.smartrefresh_home, "field 'smartrefreshHome'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // target was set to null by an earlier unbind, so a repeat call stops here instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartrefreshHome = null;
  }
}
