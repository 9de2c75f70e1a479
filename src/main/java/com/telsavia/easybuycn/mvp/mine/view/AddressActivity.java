/*
 * Shows the user's addresses in a RecyclerView inside a SmartRefreshLayout and opens
 * UpdateAddressActivity to add one. initData sets the title, builds the list, colors the status
 * bar and asks AddressPresent for the list; the presenter answers through setAddressList.
 * Pull-to-refresh, and a return from the add screen with result code 0, both repeat the same
 * request.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.bean.PageList;
import com.telsavia.easybuycn.mvp.mine.adapter.AddressAdapter;
import com.telsavia.easybuycn.mvp.mine.present.AddressPresent;
import com.telsavia.easybuycn.utils.StatusBarUtils;

public class AddressActivity extends XActivity<AddressPresent> {
    @BindView(R.id.address_recyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.address_recyclerContentLayout)
    SmartRefreshLayout recyclerContentLayout;


    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_right)
    TextView titlebarTvRight;
    @BindView(R.id.titlebar_tv_title)
    TextView titlebarTvTitle;
    @BindView(R.id.titlebar_ll_right)
    LinearLayout titlebarLlRight;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.titlebar_ll_left)
    ImageView titlebarLlLeft;

    /**
     * Built once in initRecyclerView and given the presenter as well as the activity.
     */
    private AddressAdapter addressAdapter;
    /**
     * These paging arguments are sent unchanged on every request: page 1, count 0 and an empty
     * order. A refresh therefore always asks for the same first page.
     */
    private int startIndex = 1;
    private int onePageCount = 0;
    private String order = "";


    @Override
    public void initData(Bundle savedInstanceState) {
        titlebarTvTitle.setText("我的地址");
        initRecyclerView();
        StatusBarUtils.setStatusBarColor(context, R.color.colorAccent);
        getAddressList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public AddressPresent newP() {
        return new AddressPresent();
    }


    private void initRecyclerView() {
        if (addressAdapter == null) {
            addressAdapter = new AddressAdapter(this, getP());
        }

        // Horizontal scrolling is turned off, so the list scrolls only vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setAdapter(addressAdapter);
        recyclerContentLayout.setOnRefreshListener(new OnRefreshListener() {
                   @Override
                   public void onRefresh(RefreshLayout refreshLayout) {
                       getAddressList();
                    // The refresh indicator is closed by this call after 1000 ms, not by the list
                    // arriving.
                    refreshLayout.finishRefresh(1000);
                   }

               }
        );

    }

    /**
     * Replaces the adapter's whole data set with the page's getMessage() list and redraws every
     * row.
     */
    public void setAddressList(int startIndex, PageList addressPageList){
        addressAdapter.setData(addressPageList.getMessage());
        addressAdapter.notifyDataSetChanged();
    }



    public void getAddressList() {
        getP().loadAddressList(startIndex, onePageCount, order);
    }

    public void stopRefresh() {
    }
    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        // Request code 0 ties the add screen's result back to the case in onActivityResult.
        Router.newIntent(this).requestCode(0).to(UpdateAddressActivity.class).launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Result code 0 from the add screen reloads the list; any other code leaves it as
                // it is.
                if (resultCode == 0) {
                    getAddressList();
                }
                break;
        }
    }

    @OnClick(R.id.titlebar_tv_title)
    public void onTitlebarTvTitleClicked() {
    }

    @OnClick(R.id.titlebar_ll_left)
    public void onTitlebarLlLeftClicked() {
        finish();
    }
}
