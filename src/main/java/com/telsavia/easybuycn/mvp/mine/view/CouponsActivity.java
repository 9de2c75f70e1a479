/*
 * Lists the current user's coupons in a recycler view with pull-to-refresh. initData reads the
 * user from UniversalModel and builds the adapter with the presenter and that user. It then calls
 * getCouponsList, which sends the login name and password to CouponsPresent.loadCoupons. The
 * presenter is expected to return the results through setCouponsList.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.os.Bundle;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.Coupons;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.mine.adapter.CouponsAdapter;
import com.telsavia.easybuycn.mvp.mine.present.CouponsPresent;
import com.telsavia.easybuycn.utils.XRecyclerViewUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券列表
 */
public class CouponsActivity extends XActivity<CouponsPresent> {

    @BindView(R.id.recyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.recyclerContentLayout)
    SmartRefreshLayout recyclerContentLayout;

    private CouponsAdapter adapter;

    /**
     * Cached in initData and handed to the adapter; getCouponsList reads UniversalModel.getUser()
     * again instead of using this field.
     */
    private User user;
    @Override
    public void initData(Bundle savedInstanceState) {
        user=UniversalModel.getUser();
        setupList();
        getCouponsList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupons;
    }

    @Override
    public CouponsPresent newP() {
        return new CouponsPresent();
    }

    private void setupList() {
        adapter = new CouponsAdapter(this, getP(),user);
        XRecyclerViewUtil.setupRecyclerView(this, xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        // On pull-down, the listener requests the list again and marks the refresh finished at
        // once, without waiting for the response.
        recyclerContentLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1000);
                getCouponsList();
                refreshlayout.finishRefresh(true);
            }
        });
    }

    /**
     * Builds the request from the current UniversalModel user on every call; if that user is null,
     * this throws NullPointerException.
     */
    public void getCouponsList() {
        Map<String, String> params = new HashMap<>();
        params.put("u_name", UniversalModel.getUser().getLogin_name());
        params.put("u_password", UniversalModel.getUser().getPassword());
       getP().loadCoupons(params);
    }

    /**
     * A null list leaves the shown coupons unchanged, while an empty list is passed on to the
     * adapter.
     */
    public void setCouponsList(List<Coupons> coupons) {
        if (coupons != null) {
            adapter.setData(coupons);
            adapter.notifyDataSetChanged();
        }
    }
}
