/*
 * Connects MineFragment's annotated fields and click handlers to the views of its layout.
 * ButterKnife.bind in MineFragment.onCreateView creates one instance and returns it as the
 * fragment's Unbinder. The constructor looks up each id in the source view, assigns the typed
 * views to the fragment's fields and installs debounced click listeners that forward to
 * onIvHeadClicked, onViewClicked or onBtnChangeHeadClicked. The clickable views are kept in
 * private fields so unbind can detach their listeners; unbind then nulls the fragment's fields and
 * rejects a second call.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private MineFragment target;

  /**
   * Each clickable view is remembered in a field like this only so unbind can remove its listener.
   */
  private View viewIvHead;

  private View viewBtnChangePwd;

  private View viewBtnChangeInfo;

  private View viewBtnCoupons;

  private View viewBtnConsult;

  private View viewBtnNotice;

  private View viewRlSettings;

  private View viewBtnWarehouse;

  private View viewBtnInfoMoney;

  private View viewBtnInfoUser;

  private View viewBtnChangeHead;

  /**
   * The description strings name the field or method in the exception that ButterKnife's Utils
   * throws when an id is missing from the layout or the view has another type. That makes a layout
   * mismatch fail right here, at bind time.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view while its field and listener are set.
    View view;
    target.tvUName = Utils.findRequiredViewAsType(source, R.id.tv_u_name, "field 'tvUName'", TextView.class);
    target.edtUPwd = Utils.findRequiredViewAsType(source, R.id.edt_u_pwd, "field 'edtUPwd'", EditText.class);
    target.edtOPwd = Utils.findRequiredViewAsType(source, R.id.edt_o_pwd, "field 'edtOPwd'", EditText.class);
    target.edtNPwd = Utils.findRequiredViewAsType(source, R.id.edt_n_pwd, "field 'edtNPwd'", EditText.class);
    target.edtRnPwd = Utils.findRequiredViewAsType(source, R.id.edt_rn_pwd, "field 'edtRnPwd'", EditText.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.edtTrueName = Utils.findRequiredViewAsType(source, R.id.edt_true_name, "field 'edtTrueName'", EditText.class);
    target.edtCountry = Utils.findRequiredViewAsType(source, R.id.edt_country, "field 'edtCountry'", EditText.class);
    target.edtState = Utils.findRequiredViewAsType(source, R.id.edt_state, "field 'edtState'", EditText.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.edt_city, "field 'edtCity'", EditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
    target.edtZip = Utils.findRequiredViewAsType(source, R.id.edt_zip, "field 'edtZip'", EditText.class);
    target.edtTel = Utils.findRequiredViewAsType(source, R.id.edt_tel, "field 'edtTel'", EditText.class);
    target.tvMineCar = Utils.findRequiredViewAsType(source, R.id.tv_mine_car, "field 'tvMineCar'", TextView.class);
    target.tvMineOrder = Utils.findRequiredViewAsType(source, R.id.tv_mine_order, "field 'tvMineOrder'", TextView.class);
    target.ivCheckTips = Utils.findRequiredViewAsType(source, R.id.iv_check_tips, "field 'ivCheckTips'", TextView.class);
    target.ivShopHandlingTips = Utils.findRequiredViewAsType(source, R.id.iv_shop_handling_tips, "field 'ivShopHandlingTips'", TextView.class);
    target.ivShopBookTips = Utils.findRequiredViewAsType(source, R.id.iv_shop_book_tips, "field 'ivShopBookTips'", TextView.class);
    target.ivShopDeliveryTips = Utils.findRequiredViewAsType(source, R.id.iv_shop_delivery_tips, "field 'ivShopDeliveryTips'", TextView.class);
    target.ivShopStorageTips = Utils.findRequiredViewAsType(source, R.id.iv_shop_storage_tips, "field 'ivShopStorageTips'", TextView.class);
    target.tvShopStateTips = Utils.findRequiredViewAsType(source, R.id.tv_all_state, "field 'tvShopStateTips'", TextView.class);
    target.ivIsoStateTips = Utils.findRequiredViewAsType(source, R.id.iv_iso_state_tips, "field 'ivIsoStateTips'", TextView.class);
    target.ivIsoRoadTips = Utils.findRequiredViewAsType(source, R.id.iv_iso_road_tips, "field 'ivIsoRoadTips'", TextView.class);
    target.ivIsoArrivalTips = Utils.findRequiredViewAsType(source, R.id.iv_iso_arrival_tips, "field 'ivIsoArrivalTips'", TextView.class);
    target.ivIsoStorageTips = Utils.findRequiredViewAsType(source, R.id.iv_iso_storage_tips, "field 'ivIsoStorageTips'", TextView.class);
    target.ivIsoSendTips = Utils.findRequiredViewAsType(source, R.id.iv_iso_send_tips, "field 'ivIsoSendTips'", TextView.class);
    target.smartrefreshMine = Utils.findRequiredViewAsType(source, R.id.smartrefresh_mine, "field 'smartrefreshMine'", SmartRefreshLayout.class);
    // iv_head is both a bound field and a click source, so it is found once, cast for the field
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onIvHeadClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    viewIvHead = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, across all
    // debounced views, until the main thread has run its posted re-enable. A quick double tap
    // therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvHeadClicked();
      }
    });
    // The nine buttons in MineFragment's @OnClick list all route to onViewClicked with the clicked
    // view, which switches on its id.
    view = Utils.findRequiredView(source, R.id.btn_change_pwd, "method 'onViewClicked'");
    viewBtnChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_info, "method 'onViewClicked'");
    viewBtnChangeInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_coupons, "method 'onViewClicked'");
    viewBtnCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_consult, "method 'onViewClicked'");
    viewBtnConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notice, "method 'onViewClicked'");
    viewBtnNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings, "method 'onViewClicked'");
    viewRlSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_warehouse, "method 'onViewClicked'");
    viewBtnWarehouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info_money, "method 'onViewClicked'");
    viewBtnInfoMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info_user, "method 'onViewClicked'");
    viewBtnInfoUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_change_head calls onBtnChangeHeadClicked with no view argument.
    view = Utils.findRequiredView(source, R.id.btn_change_head, "method 'onBtnChangeHeadClicked'");
    viewBtnChangeHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnChangeHeadClicked();
      }
    });
  }

  /**
   * Nulls the fragment's fields before detaching the listeners. A second call throws because
   * target is already null, and subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUName = null;
    target.edtUPwd = null;
    target.edtOPwd = null;
    target.edtNPwd = null;
    target.edtRnPwd = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.edtTrueName = null;
    target.edtCountry = null;
    target.edtState = null;
    target.edtCity = null;
    target.edtAddress = null;
    target.edtZip = null;
    target.edtTel = null;
    target.tvMineCar = null;
    target.tvMineOrder = null;
    target.ivCheckTips = null;
    target.ivShopHandlingTips = null;
    target.ivShopBookTips = null;
    target.ivShopDeliveryTips = null;
    target.ivShopStorageTips = null;
    target.tvShopStateTips = null;
    target.ivIsoStateTips = null;
    target.ivIsoRoadTips = null;
    target.ivIsoArrivalTips = null;
    target.ivIsoStorageTips = null;
    target.ivIsoSendTips = null;
    target.smartrefreshMine = null;
    target.ivHead = null;

    // Clearing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer hold onto it.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewBtnChangePwd.setOnClickListener(null);
    viewBtnChangePwd = null;
    viewBtnChangeInfo.setOnClickListener(null);
    viewBtnChangeInfo = null;
    viewBtnCoupons.setOnClickListener(null);
    viewBtnCoupons = null;
    viewBtnConsult.setOnClickListener(null);
    viewBtnConsult = null;
    viewBtnNotice.setOnClickListener(null);
    viewBtnNotice = null;
    viewRlSettings.setOnClickListener(null);
    viewRlSettings = null;
    viewBtnWarehouse.setOnClickListener(null);
    viewBtnWarehouse = null;
    viewBtnInfoMoney.setOnClickListener(null);
    viewBtnInfoMoney = null;
    viewBtnInfoUser.setOnClickListener(null);
    viewBtnInfoUser = null;
    viewBtnChangeHead.setOnClickListener(null);
    viewBtnChangeHead = null;
  }
}
