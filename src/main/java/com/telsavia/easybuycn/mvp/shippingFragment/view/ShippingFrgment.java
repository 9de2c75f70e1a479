/*
 * Fragment that supplies R.layout.fragment_shipping as its layout and does nothing more: newP
 * returns null, so it has no presenter, and initData is empty.
 */
package com.telsavia.easybuycn.mvp.shippingFragment.view;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.telsavia.easybuycn.R;

public class ShippingFrgment extends XFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_shipping;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
