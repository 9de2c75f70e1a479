/*
 * Fills the seven TextView fields of a MoneySpendAdapter row holder from the row's view tree and
 * nulls them again on unbind.
 */
package com.telsavia.easybuycn.mvp.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

public class MoneySpendAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private MoneySpendAdapter.ViewHolder target;

    @UiThread
    public MoneySpendAdapter$ViewHolder_ViewBinding(MoneySpendAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required and typed. A missing id, or a view at that id that is not a
        // TextView, throws with the quoted field name, so the layout and the holder must change
        // together.
        target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tvMoneyType'", TextView.class);
        target.tvMoneyAdd = Utils.findRequiredViewAsType(source, R.id.tv_money_add, "field 'tvMoneyAdd'", TextView.class);
        target.tvMoneyPutType = Utils.findRequiredViewAsType(source, R.id.tv_money_put_type, "field 'tvMoneyPutType'", TextView.class);
        target.tvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'tvMoneyNum'", TextView.class);
        target.tvMoneyLeft = Utils.findRequiredViewAsType(source, R.id.tv_money_left, "field 'tvMoneyLeft'", TextView.class);
        target.tvMoneyTime = Utils.findRequiredViewAsType(source, R.id.tv_money_time, "field 'tvMoneyTime'", TextView.class);
        target.tvMoneyRemark = Utils.findRequiredViewAsType(source, R.id.tv_money_remark, "field 'tvMoneyRemark'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local lets the fields be cleared after target is nulled. The null
        // check makes a second unbind throw instead of passing silently.
        MoneySpendAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoneyType = null;
        target.tvMoneyAdd = null;
        target.tvMoneyPutType = null;
        target.tvMoneyNum = null;
        target.tvMoneyLeft = null;
        target.tvMoneyTime = null;
        target.tvMoneyRemark = null;
    }
}
