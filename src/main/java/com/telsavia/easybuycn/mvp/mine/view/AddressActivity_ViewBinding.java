/*
 * Connects AddressActivity's annotated fields to views in its layout by id, and wires three
 * clickable views to the activity's handlers. The constructor looks up each view in source and
 * casts it to the field's type. It also keeps the three clickable views so that unbind can detach
 * their listeners. unbind clears every field and listener and may run once per instance; a second
 * call throws IllegalStateException.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.R;

public class AddressActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private AddressActivity target;

  private View titlebarTvTitleView;

  private View titlebarLlLeftView;

  private View btnAddView;

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field's name when the id is missing or the view has
    // another type, so the layout and the field types must match.
    target.recyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.address_recyclerContentLayout, "field 'recyclerContentLayout'", SmartRefreshLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.address_recyclerView, "field 'xRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_tv_title, "field 'titlebarTvTitle' and method 'onTitlebarTvTitleClicked'");
    target.titlebarTvTitle = Utils.castView(view, R.id.titlebar_tv_title, "field 'titlebarTvTitle'", TextView.class);
    titlebarTvTitleView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitlebarTvTitleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_ll_left, "field 'titlebarLlLeft' and method 'onTitlebarLlLeftClicked'");
    target.titlebarLlLeft = Utils.castView(view, R.id.titlebar_ll_left, "field 'titlebarLlLeft'", ImageView.class);
    titlebarLlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitlebarLlLeftClicked();
      }
    });
    target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
    target.titlebarLlRight = Utils.findRequiredViewAsType(source, R.id.titlebar_ll_right, "field 'titlebarLlRight'", LinearLayout.class);
    target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
    target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
    // btn_add is routed to onViewClicked, which opens the add-address screen with request code 0.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    // target is set to null right after this check, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContentLayout = null;
    target.xRecyclerView = null;
    target.titlebarTvTitle = null;
    target.titlebarLlLeft = null;
    target.titlebarIvRight = null;
    target.titlebarLlRight = null;
    target.titlebarTvRight = null;
    target.tvNoAddress = null;
    target.btnAdd = null;

    // The anonymous listeners capture target, so they are detached here so that the views no
    // longer reach the activity.
    titlebarTvTitleView.setOnClickListener(null);
    titlebarTvTitleView = null;
    titlebarLlLeftView.setOnClickListener(null);
    titlebarLlLeftView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
