/*
 * Home page fragment built on XFragment. It shows fragment_homepage and gets a new HomePresenter
 * from newP. initData hooks the SmartRefreshLayout so that pull-to-refresh and load-more only end
 * their animations after 250 ms, with no data fetched. onCreateView binds smartrefreshHome through
 * ButterKnife once the superclass has built the view, and onDestroyView releases that binding.
 */
package com.telsavia.easybuycn.mvp.homepageFragment.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.homepageFragment.presenter.HomePresenter;

public class HomePageFragment extends XFragment<HomePresenter> {


    /**
     * Filled in by HomePageFragment_ViewBinding during onCreateView and set back to null by
     * unbind.
     */
    @BindView(R.id.smartrefresh_home)
    SmartRefreshLayout smartrefreshHome;
    Unbinder unbinder;

    /**
     * Delegates to createPresenter, so each call makes a new HomePresenter.
     */
    @Override
    public HomePresenter newP() {
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        smartrefreshHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh after a 250 ms delay without loading anything, so the
                // indicator shows only briefly. The load-more listener below does the same.
                smartrefreshHome.finishRefresh(250);
            }
        });
        smartrefreshHome.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                smartrefreshHome.finishLoadmore(250);
            }
        });

    }

    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view returned by super, so it must come after that call. The Unbinder
        // is kept so onDestroyView can clear the field again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls smartrefreshHome. A second call on the same binding throws
        // IllegalStateException, as HomePageFragment_ViewBinding shows.
        unbinder.unbind();
    }
}
