/*
 * Shows the user's consultation list in a pull-to-refresh recycler, with a "no data" label when
 * the result is empty. initData sets up the list and the refresh layout, and setupList asks
 * ConsultPresent for a first load with argument 1. A pull-down calls loadConsults(1) and a pull-up
 * calls loadConsults(2). The presenter is expected to call back setData with the items, then
 * stopRefresh or one of the stopLoadMore overloads to close the matching gesture. The adapter is
 * shared by setupList and setData, so setupList must run before any data arrives.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.bean.Consult;
import com.telsavia.easybuycn.mvp.mine.adapter.ConsultListAdapter;
import com.telsavia.easybuycn.mvp.mine.present.ConsultPresent;
import com.telsavia.easybuycn.utils.StatusBarUtils;
import com.telsavia.easybuycn.utils.ToastUtil;
import com.telsavia.easybuycn.utils.XRecyclerViewUtil;

import java.util.List;

/**
 *
 * 我的咨询
 */
public class ConsultListActivity extends XActivity<ConsultPresent> {

    @BindView(R.id.recyclerView_consultList)
    XRecyclerView recyclerViewConsultList;
    @BindView(R.id.smartrefresh_consultList)
    SmartRefreshLayout smartrefreshConsultList;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    /**
     * Created once in setupList; setData writes into it, so it must exist before the presenter
     * returns data.
     */
    private ConsultListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consult_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        StatusBarUtils.setStatusBarColor(this, R.color.white);
        setupList();
        smartrefreshConsultList.setEnableRefresh(true);
        smartrefreshConsultList.setEnableLoadmore(true);
        // With auto load-more off, a further load starts only when the user pulls up, not when the
        // list is scrolled to its end.
        smartrefreshConsultList.setEnableAutoLoadmore(false);
        // The content follows the finger at 0.6 of the drag distance, and the header triggers a
        // refresh once pulled to 0.8 of its height.
        smartrefreshConsultList.setDragRate(.6f);
        smartrefreshConsultList.setHeaderTriggerRate(.8f);
        smartrefreshConsultList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh passes 1 and load-more passes 2; what each value fetches is decided by
                // the presenter.
                getP().loadConsults(1);
            }
        });
        smartrefreshConsultList.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getP().loadConsults(2);
            }
        });

    }

    @Override
    public ConsultPresent newP() {
        return new ConsultPresent();
    }


    /**
     * Replaces the shown list rather than appending to it. A list that Kits.Empty.check reports
     * empty clears the adapter and shows the no-data label; any other list goes to adapter.setData
     * and hides the label.
     */
    public void setData(List<Consult> list) {
        if (Kits.Empty.check(list)) {
            adapter.clearData();
            tvNodata.setVisibility(View.VISIBLE);
        } else {
            adapter.setData(list);
            tvNodata.setVisibility(View.GONE);
        }
    }


    /**
     * The adapter is built only if absent, so a repeated call reuses it. The method then starts
     * the first load, so getP() must already be available at this point.
     */
    private void setupList() {
        if (adapter == null) {
            adapter = new ConsultListAdapter(context);
        }
        XRecyclerViewUtil.setupRecyclerView(context, recyclerViewConsultList);
        recyclerViewConsultList.horizontalDivider(R.color.colorPrimary, R.dimen.divider_height_1dp);
        recyclerViewConsultList.setAdapter(adapter);
        adapter.setRecItemClick(new RecyclerItemCallback<Consult, ConsultListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, Consult model, int tag, ConsultListAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // An item click only shows its position in a toast.
                ToastUtil.showToast("position " + position);
            }
        });
        getP().loadConsults(1);
    }

    /**
     * Closes the pull-down header after 150 ms as successful and clears any earlier no-more-data
     * state, so load-more works again after a refresh. It also sets the background to
     * colorPrimary.
     */
    public void stopRefresh() {
        smartrefreshConsultList.finishRefresh(150, true);
        smartrefreshConsultList.resetNoMoreData();
        smartrefreshConsultList.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void stopLoadMore() {
        smartrefreshConsultList.finishLoadmore(150, true);
    }

    /**
     * When true, the footer switches to its no-more-data state until the next stopRefresh resets
     * it, and the background turns white. Otherwise this behaves like stopLoadMore(). A null
     * argument throws NullPointerException when it is unboxed.
     */
    public void stopLoadMore(Boolean noMoreData) {
        if (noMoreData) {
            smartrefreshConsultList.finishLoadmoreWithNoMoreData();
            smartrefreshConsultList.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            smartrefreshConsultList.finishLoadmore(150, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout through ButterKnife.
        ButterKnife.bind(this);
    }

    /**
     * Posts the toast to the main looper, so callers may use it from a background thread; the
     * message appears on a later main-thread pass.
     */
    public void toast(final String message) {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                ToastUtil.showToast(message);
            }
        });
    }
}
