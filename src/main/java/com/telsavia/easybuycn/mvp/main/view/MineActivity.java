/*
 * Hosts five tab fragments in one container and swaps them when the bottom radio group changes.
 * Each fragment is created the first time its tab is picked and is tagged with that radio button's
 * id. Later picks hide every fragment the manager holds and show the one found by that tag.
 */
package com.telsavia.easybuycn.mvp.main.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.homepageFragment.view.HomePageFragment;
import com.telsavia.easybuycn.mvp.mine.view.MineFragment;
import com.telsavia.easybuycn.mvp.purchasingFrgment.view.PurchasingFragment;
import com.telsavia.easybuycn.mvp.shippingFragment.view.ShippingFrgment;
import com.telsavia.easybuycn.mvp.transfer.view.TransferFragment;

/**
 * 我的：底部按钮切换首页、代购、运费、转运和我的五个页面，打开时显示我的。
 * 页面建好后只隐藏不销毁，未返回的请求仍有页面可回调
 */
public class MineActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    public Object newP() {
        // No presenter: this screen only switches fragments.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RadioGroup rgTabs = findViewById(R.id.rg_tabs);
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showFragment(checkedId);
            }
        });
        // Shows the tab that is checked at start. If no button is checked the id is -1, which
        // newFragment maps to MineFragment.
        showFragment(rgTabs.getCheckedRadioButtonId());
    }

    private void showFragment(int checkedId) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Every fragment is hidden first, so only the selected one stays visible even when several
        // are attached.
        for (Fragment fragment : manager.getFragments()) {
            transaction.hide(fragment);
        }
        // The tag is the button id as text, so each tab maps to at most one fragment and a pick
        // reuses it instead of adding a copy.
        Fragment fragment = manager.findFragmentByTag(String.valueOf(checkedId));
        if (fragment == null) {
            transaction.add(R.id.fl_container, newFragment(checkedId), String.valueOf(checkedId));
        } else {
            transaction.show(fragment);
        }
        // commitNow applies the change at once, so the next tab switch finds the fragment just
        // added through findFragmentByTag.
        transaction.commitNow();
    }

    private Fragment newFragment(int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                return new HomePageFragment();
            case R.id.rb_purchasing:
                return new PurchasingFragment();
            case R.id.rb_transfer:
                return new TransferFragment();
            case R.id.rb_shipping:
                return new ShippingFrgment();
            default:
                // Any other id, including -1, opens MineFragment.
                return new MineFragment();
        }
    }
}
