/*
 * Connects a MoneyActivity to its layout. The constructor looks up four text views into the
 * activity's fields. It attaches debounced click listeners to three clickable views, and all three
 * call the same onViewClicked(View), so the activity tells them apart by the view it receives.
 * Those three views are kept in fields so that unbind can detach their listeners later. unbind
 * works once after construction; a second call throws.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

public class MoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind call is detected.
   */
  private MoneyActivity target;

  /**
   * The clickable views are held here only so that unbind can remove their listeners.
   */
  private View viewBtnRecharge;

  private View viewRlMoneyDetail;

  private View viewLlMoneyGet;

  @UiThread
  public MoneyActivity_ViewBinding(final MoneyActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneyDetail = Utils.findRequiredViewAsType(source, R.id.tv_money_detail, "field 'tvMoneyDetail'", TextView.class);
    target.tvMoneyGet = Utils.findRequiredViewAsType(source, R.id.tv_money_get, "field 'tvMoneyGet'", TextView.class);
    // The description string is used only in the error thrown when the id is not found in source.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onViewClicked'");
    viewBtnRecharge = view;
    // The debouncing listener drops rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_money_detail, "method 'onViewClicked'");
    viewRlMoneyDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money_get, "method 'onViewClicked'");
    viewLlMoneyGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyActivity target = this.target;
    // Throws on a second call, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMoney = null;
    target.tvMoneyDetail = null;
    target.tvMoneyGet = null;

    // Clearing the listeners lets the views release the anonymous listeners, each of which
    // captures target.
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewRlMoneyDetail.setOnClickListener(null);
    viewRlMoneyDetail = null;
    viewLlMoneyGet.setOnClickListener(null);
    viewLlMoneyGet = null;
  }
}
