/*
 * Binds every view field of UpdateAddressActivity from the root view and attaches debounced click
 * listeners. The country text and the add button both route to onViewClicked, and two title bar
 * views route to their own handlers. unbind reverses all of this once: it nulls each field and
 * detaches each listener, and a second call throws.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

public class UpdateAddressActivity_ViewBinding implements Unbinder {
  private UpdateAddressActivity target;

  /**
   * Clickable views are kept in these fields only so unbind can remove their listeners.
   */
  private View viewTvGetCountry;

  private View viewBtnAdd;

  private View viewTitlebarTvTitle;

  private View viewTitlebarLlLeft;

  @UiThread
  public UpdateAddressActivity_ViewBinding(final UpdateAddressActivity target, View source) {
    this.target = target;

    View view;
    target.edtGetName = Utils.findRequiredViewAsType(source, R.id.edt_get_name, "field 'edtGetName'", EditText.class);
    target.edtGetState = Utils.findRequiredViewAsType(source, R.id.edt_get_state, "field 'edtGetState'", EditText.class);
    target.edtGetCity = Utils.findRequiredViewAsType(source, R.id.edt_get_city, "field 'edtGetCity'", EditText.class);
    target.edtGetAddress = Utils.findRequiredViewAsType(source, R.id.edt_get_address, "field 'edtGetAddress'", EditText.class);
    target.edtGetEmail = Utils.findRequiredViewAsType(source, R.id.edt_get_email, "field 'edtGetEmail'", EditText.class);
    target.edtGetPhone = Utils.findRequiredViewAsType(source, R.id.edt_get_phone, "field 'edtGetPhone'", EditText.class);
    // findRequiredView throws when the id is absent, and castView throws on a wrong view type. The
    // string names the field and method in either error.
    view = Utils.findRequiredView(source, R.id.tv_get_country, "field 'tvGetCountry' and method 'onViewClicked'");
    target.tvGetCountry = Utils.castView(view, R.id.tv_get_country, "field 'tvGetCountry'", TextView.class);
    viewTvGetCountry = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, which
    // stops a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This shares onViewClicked with the country text. The handler tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_tv_title, "field 'titlebarTvTitle' and method 'onTitlebarTvTitleClicked'");
    target.titlebarTvTitle = Utils.castView(view, R.id.titlebar_tv_title, "field 'titlebarTvTitle'", TextView.class);
    viewTitlebarTvTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitlebarTvTitleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_ll_left, "field 'titlebarLlLeft' and method 'onTitlebarLlLeftClicked'");
    target.titlebarLlLeft = Utils.castView(view, R.id.titlebar_ll_left, "field 'titlebarLlLeft'", ImageView.class);
    viewTitlebarLlLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitlebarLlLeftClicked();
      }
    });
    // These title bar views are bound without any click handling.
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarLlRight = Utils.findRequiredViewAsType(source, R.id.titlebar_ll_right, "field 'titlebarLlRight'", LinearLayout.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAddressActivity target = this.target;
    // Nulling target first makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtGetName = null;
    target.edtGetState = null;
    target.edtGetCity = null;
    target.edtGetAddress = null;
    target.edtGetEmail = null;
    target.edtGetPhone = null;
    target.tvGetCountry = null;
    target.btnAdd = null;
    target.titlebarTvTitle = null;
    target.titlebarLlLeft = null;
    target.titlebarIvRight = null;
    target.titlebarLlRight = null;
    target.titlebarTvRight = null;

    // Detaching the listeners breaks their hold on target, since each anonymous listener captures
    // it.
    viewTvGetCountry.setOnClickListener(null);
    viewTvGetCountry = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewTitlebarTvTitle.setOnClickListener(null);
    viewTitlebarTvTitle = null;
    viewTitlebarLlLeft.setOnClickListener(null);
    viewTitlebarLlLeft = null;
  }
}
