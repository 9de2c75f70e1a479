/*
 * Connects MainActivity to its layout. The constructor looks up thirteen views by id under a root
 * view and stores each in a field of the activity. Six of those views get click handlers that
 * forward to the activity's matching on...Clicked methods, and this object keeps those six views
 * so unbind can detach the handlers later. unbind clears every field and listener and may run only
 * once per instance. The constructor must run on the UI thread after the layout is inflated,
 * because every lookup requires its view to exist.
 */
package com.telsavia.easybuycn.mvp.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks this binding as already released.
   */
  private MainActivity target;

  /**
   * Each view* field keeps a view that was given a click handler, solely so unbind can remove that
   * handler again.
   */
  private View viewTvTitle;

  private View viewBtnBackMain;

  private View viewBtnMoreMain;

  private View viewTitlebarBg;

  private View viewBtnAddCart;

  private View viewIvShowBar;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with the quoted description, when the id is
    // absent from source. A layout missing any of these ids therefore fails here at bind time, not
    // later with a NullPointerException.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onTvTitleClicked'");
    // castView throws if the found view is not the requested type, for example if tv_title were
    // not a TextView.
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    viewTvTitle = view;
    // The debouncing listener collapses rapid repeated taps into a single call. The anonymous
    // class captures target, which is why unbind has to detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvTitleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_main, "field 'btnBackMain' and method 'onBtnBackMainClicked'");
    target.btnBackMain = Utils.castView(view, R.id.btn_back_main, "field 'btnBackMain'", ImageView.class);
    viewBtnBackMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackMainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_main, "field 'btnMoreMain' and method 'onBtnMoreMainClicked'");
    target.btnMoreMain = Utils.castView(view, R.id.btn_more_main, "field 'btnMoreMain'", ImageView.class);
    viewBtnMoreMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnMoreMainClicked();
      }
    });
    // Views without a click method are found and cast in one call; they need no saved reference,
    // because unbind only nulls the activity field.
    target.llWebviewbgMain = Utils.findRequiredViewAsType(source, R.id.ll_webviewbg_main, "field 'llWebviewbgMain'", LinearLayout.class);
    target.smartrefreshMain = Utils.findRequiredViewAsType(source, R.id.smartrefresh_main, "field 'smartrefreshMain'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_bg, "field 'titlebarBg' and method 'onTitlebarBgClicked'");
    target.titlebarBg = Utils.castView(view, R.id.titlebar_bg, "field 'titlebarBg'", FrameLayout.class);
    viewTitlebarBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitlebarBgClicked();
      }
    });
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_cart, "field 'btnAddCart' and method 'onBtnAddCartClicked'");
    target.btnAddCart = Utils.castView(view, R.id.btn_add_cart, "field 'btnAddCart'", ImageView.class);
    viewBtnAddCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAddCartClicked();
      }
    });
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
    target.btnCartProgressbar = Utils.findRequiredViewAsType(source, R.id.btn_cart_progressbar, "field 'btnCartProgressbar'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_show_bar, "field 'ivShowBar' and method 'onIvShowBarClicked'");
    target.ivShowBar = Utils.castView(view, R.id.iv_show_bar, "field 'ivShowBar'", ImageView.class);
    viewIvShowBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvShowBarClicked();
      }
    });
    target.flBar = Utils.findRequiredViewAsType(source, R.id.fl_bar, "field 'flBar'", FrameLayout.class);
    target.flBarlayoutBg = Utils.findRequiredViewAsType(source, R.id.fl_barlayout_bg, "field 'flBarlayoutBg'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind on the same binding fails here instead of calling setOnClickListener on
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so that any later call reaches the guard above.
    this.target = null;

    // Nulls every view field on the activity so the activity no longer holds the view tree after
    // unbind.
    target.tvTitle = null;
    target.btnBackMain = null;
    target.btnMoreMain = null;
    target.llWebviewbgMain = null;
    target.smartrefreshMain = null;
    target.titlebarBg = null;
    target.llMain = null;
    target.btnAddCart = null;
    target.tvCartCount = null;
    target.btnCartProgressbar = null;
    target.ivShowBar = null;
    target.flBar = null;
    target.flBarlayoutBg = null;

    // Each removed listener referenced the activity through target, so leaving it attached would
    // keep the activity reachable from the view.
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
    viewBtnBackMain.setOnClickListener(null);
    viewBtnBackMain = null;
    viewBtnMoreMain.setOnClickListener(null);
    viewBtnMoreMain = null;
    viewTitlebarBg.setOnClickListener(null);
    viewTitlebarBg = null;
    viewBtnAddCart.setOnClickListener(null);
    viewBtnAddCart = null;
    viewIvShowBar.setOnClickListener(null);
    viewIvShowBar = null;
  }
}
