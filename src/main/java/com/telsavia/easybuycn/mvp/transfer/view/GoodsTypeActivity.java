/*
 * Activity with no layout of its own, because getLayoutId returns 0, no presenter and an empty
 * initData; TransferFragment opens it with request code 0.
 */
package com.telsavia.easybuycn.mvp.transfer.view;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XActivity;

public class GoodsTypeActivity extends XActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
