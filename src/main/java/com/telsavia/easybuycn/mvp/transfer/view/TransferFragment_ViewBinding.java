/*
 * Connects a TransferFragment to its inflated views and click handling, and later undoes that
 * connection. The constructor looks up, by id in the source view, each view the fragment's fields
 * need, and fails with a message naming the field when a required view is absent or has the wrong
 * type. The destination field, the goods type label and the query button also get debouncing click
 * listeners that all call the fragment's onViewClicked. Those three views are kept here so unbind
 * can detach their listeners, and unbind clears the fragment's view fields and may run only once.
 */
package com.telsavia.easybuycn.mvp.transfer.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

public class TransferFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null after unbind, which is how a second unbind is detected.
   */
  private TransferFragment target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View edtDestinationView;

  private View tvGoodsTypeView;

  private View btnQueryView;

  /**
   * Must run on the UI thread, as the annotation marks; target is final so the anonymous listeners
   * can call it.
   */
  @UiThread
  public TransferFragment_ViewBinding(final TransferFragment target, View source) {
    this.target = target;

    // Reused for the three clickable views: each one is found as a plain View and then cast to its
    // field type, so the listener is attached to the same object the field holds.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLogisticsType = Utils.findRequiredViewAsType(source, R.id.tv_logistics_type, "field 'tvLogisticsType'", TextView.class);
    target.rbtExpress = Utils.findRequiredViewAsType(source, R.id.rbt_express, "field 'rbtExpress'", RadioButton.class);
    target.rbtShipping = Utils.findRequiredViewAsType(source, R.id.rbt_shipping, "field 'rbtShipping'", RadioButton.class);
    target.rgChoose = Utils.findRequiredViewAsType(source, R.id.rg_choose, "field 'rgChoose'", RadioGroup.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edt_destination, "field 'edtDestination' and method 'onViewClicked'");
    target.edtDestination = Utils.castView(view, R.id.edt_destination, "field 'edtDestination'", TextView.class);
    edtDestinationView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_type, "field 'tvGoodsType' and method 'onViewClicked'");
    target.tvGoodsType = Utils.castView(view, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
    tvGoodsTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtGoodsType = Utils.findRequiredViewAsType(source, R.id.edt_goods_type, "field 'edtGoodsType'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.edtWeight = Utils.findRequiredViewAsType(source, R.id.edt_weight, "field 'edtWeight'", EditText.class);
    target.llBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_base_info, "field 'llBaseInfo'", LinearLayout.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.edtLength = Utils.findRequiredViewAsType(source, R.id.edt_length, "field 'edtLength'", EditText.class);
    target.tvWidth = Utils.findRequiredViewAsType(source, R.id.tv_width, "field 'tvWidth'", TextView.class);
    target.edtWidth = Utils.findRequiredViewAsType(source, R.id.edt_width, "field 'edtWidth'", EditText.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.edtHeight = Utils.findRequiredViewAsType(source, R.id.edt_height, "field 'edtHeight'", EditText.class);
    target.tvVolumeWeight = Utils.findRequiredViewAsType(source, R.id.tv_volume_weight, "field 'tvVolumeWeight'", TextView.class);
    target.llExpress = Utils.findRequiredViewAsType(source, R.id.ll_express, "field 'llExpress'", LinearLayout.class);
    target.tvSquare = Utils.findRequiredViewAsType(source, R.id.tv_square, "field 'tvSquare'", TextView.class);
    target.edtSquare = Utils.findRequiredViewAsType(source, R.id.edt_square, "field 'edtSquare'", EditText.class);
    target.llShipping = Utils.findRequiredViewAsType(source, R.id.ll_shipping, "field 'llShipping'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onViewClicked'");
    target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRealSuare = Utils.findRequiredViewAsType(source, R.id.tv_real_suare, "field 'tvRealSuare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the fragment.
    this.target = null;

    target.tvTitle = null;
    target.tvLogisticsType = null;
    target.rbtExpress = null;
    target.rbtShipping = null;
    target.rgChoose = null;
    target.tvDestination = null;
    target.edtDestination = null;
    target.tvGoodsType = null;
    target.edtGoodsType = null;
    target.tvWeight = null;
    target.edtWeight = null;
    target.llBaseInfo = null;
    target.tvLength = null;
    target.edtLength = null;
    target.tvWidth = null;
    target.edtWidth = null;
    target.tvHeight = null;
    target.edtHeight = null;
    target.tvVolumeWeight = null;
    target.llExpress = null;
    target.tvSquare = null;
    target.edtSquare = null;
    target.llShipping = null;
    target.btnQuery = null;
    target.tvRealSuare = null;

    // Removing the listeners also drops the fragment reference that the anonymous listener classes
    // captured.
    edtDestinationView.setOnClickListener(null);
    edtDestinationView = null;
    tvGoodsTypeView.setOnClickListener(null);
    tvGoodsTypeView = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
  }
}
