/*
 * Fills the eight view fields of a CouponsAdapter row holder from the row's view tree: five
 * TextViews, a Button, a RelativeLayout and a CardCouponsView. unbind nulls the same eight fields.
 * findRequiredViewAsType makes each id mandatory, so construction throws, with the field name in
 * the message, if the layout lacks the id or holds another type there.
 */
package com.telsavia.easybuycn.mvp.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.weight.CardCouponsView;

public class CouponsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CouponsAdapter.ViewHolder target;

    @UiThread
    public CouponsAdapter$ViewHolder_ViewBinding(CouponsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
        target.tvDaytime = Utils.findRequiredViewAsType(source, R.id.tv_daytime, "field 'tvDaytime'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvyType = Utils.findRequiredViewAsType(source, R.id.tv_ytype, "field 'tvyType'", TextView.class);
        target.btnGet = Utils.findRequiredViewAsType(source, R.id.btn_get, "field 'btnGet'", Button.class);
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", RelativeLayout.class);
        // The cast is to the app's CardCouponsView, so the layout must use that class at this id.
        target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardCouponsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponsAdapter.ViewHolder target = this.target;
        // unbind may run only once. target is nulled before the fields are cleared, so a second
        // call finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSymbol = null;
        target.tvDaytime = null;
        target.tvDescription = null;
        target.tvType = null;
        target.tvyType = null;
        target.btnGet = null;
        target.llType = null;
        target.card = null;
    }
}
