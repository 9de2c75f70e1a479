/*
 * Fills the six TextView fields of an AddressAdapter row holder from the row's view tree, and
 * clears them again on unbind. The constructor looks up each view by its id. unbind nulls the same
 * fields so the holder stops referring to those views, which means the two methods must always
 * list the same fields.
 */
package com.telsavia.easybuycn.mvp.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

public class AddressAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It is null once unbind has run, and that is how a repeated unbind is
     * detected.
     */
    private AddressAdapter.ViewHolder target;

    @UiThread
    public AddressAdapter$ViewHolder_ViewBinding(AddressAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required. ButterKnife throws when source has no view with that id, or
        // when the view there is not a TextView, and the quoted field name appears in the message.
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvSetDef = Utils.findRequiredViewAsType(source, R.id.tv_set_def, "field 'tvSetDef'", TextView.class);
        target.tvAddressWrite = Utils.findRequiredViewAsType(source, R.id.tv_address_write, "field 'tvAddressWrite'", TextView.class);
        target.tvAddressDelete = Utils.findRequiredViewAsType(source, R.id.tv_address_delete, "field 'tvAddressDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressAdapter.ViewHolder target = this.target;
        // The first unbind nulls target, so a second call on the same binding throws here instead
        // of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddressName = null;
        target.tvAddressPhone = null;
        target.tvAddress = null;
        target.tvSetDef = null;
        target.tvAddressWrite = null;
        target.tvAddressDelete = null;
    }
}
