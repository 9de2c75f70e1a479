/*
 * Binds WarehouseAddressActivity's five labels from the root view and nulls them on unbind. The
 * binding can be cleared only once.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

public class WarehouseAddressActivity_ViewBinding implements Unbinder {
  private WarehouseAddressActivity target;

  @UiThread
  public WarehouseAddressActivity_ViewBinding(WarehouseAddressActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView. The string names the
    // field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.tvHouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_house_address, "field 'tvHouseAddress'", TextView.class);
    target.tvHouseMail = Utils.findRequiredViewAsType(source, R.id.tv_house_mail, "field 'tvHouseMail'", TextView.class);
    target.tvHouseTel = Utils.findRequiredViewAsType(source, R.id.tv_house_tel, "field 'tvHouseTel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarehouseAddressActivity target = this.target;
    // Target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvHouseName = null;
    target.tvHouseAddress = null;
    target.tvHouseMail = null;
    target.tvHouseTel = null;
  }
}
