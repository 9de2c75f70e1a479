/*
 * Shows the logged-in user's notices in a list with pull-to-refresh and load-more, and marks a
 * notice read when it is tapped. initData sets up the list and requests page 1 only when BaseUser
 * returns a current user. Requests go through NoticePresent with the user's login name and
 * password. Results come back through setNoticeList, which replaces the data for page 1 and
 * appends for later pages, and through setStatus, which flags the most recently tapped notice.
 * page is shared state: load-more increments it, and refresh resets it to 1.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.os.Bundle;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.BaseUser;
import com.telsavia.easybuycn.mvp.baseModel.bean.Notice;
import com.telsavia.easybuycn.mvp.baseModel.bean.PageList;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.mine.adapter.NoticeAdapter;
import com.telsavia.easybuycn.mvp.mine.present.NoticePresent;
import com.telsavia.easybuycn.utils.XRecyclerViewUtil;

public class NoticeActivity extends XActivity<NoticePresent> {


    @BindView(R.id.recyclerContentLayout)
    SmartRefreshLayout recyclerContentLayout;
    @BindView(R.id.recyclerView)
    XRecyclerView xRecyclerView;
    private NoticeAdapter adapter;

    /**
     * Current page, starting at 1. This field is what gets requested, while setNoticeList decides
     * between replace and append from the page it is passed.
     */
    private int page = 1;
    /**
     * type and keyword are sent unchanged with every list request.
     */
    private int type = 0;
    private String keyword = "";
    /**
     * Holds the last value given to setStatus.
     */
    private int status = 1;
    /**
     * The notice tapped most recently. setStatus changes its tag, so a tap must come before a
     * status callback.
     */
    private Notice readNotice;

    /**
     * Read once in initData; every request reads its credentials from here, so the request methods
     * need it non-null.
     */
    private User user;

    @Override
    public void initData(Bundle savedInstanceState) {

        user = BaseUser.getCurrentUser();
        if (user != null) {
            setupList();
            getNoticeList();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupons;
    }

    @Override
    public NoticePresent newP() {
        return new NoticePresent();
    }

    public void setNoticeList(int page,PageList<Notice> list){
        // For page 1, a null or empty result clears the list. For a later page it leaves the data
        // unchanged: for example, page 3 with no messages adds nothing, but the adapter is still
        // notified.
        if(page == 1){
            if(list != null && list.getMessage() != null && !Kits.Empty.check(list.getMessage())){
                adapter.setData(list.getMessage());
            }else {
                adapter.clearData();
            }
        }else {
            if(list != null && list.getMessage() != null && !Kits.Empty.check(list.getMessage())) {
                adapter.addData(list.getMessage());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void setupList() {
        // The adapter is created once and reused if setupList runs again.
        if (adapter == null) {
            adapter = new NoticeAdapter(this, getP(),user);
        }

        XRecyclerViewUtil.setupRecyclerView(this, xRecyclerView);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setAdapter(adapter);

        recyclerContentLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh animation after a 1000 ms delay, no matter how the request
                // turns out.
                refreshlayout.finishRefresh(1000);
                refreshNoticeList();
            }
        });

        recyclerContentLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(1000);
                // page is advanced first, so getNoticeList asks for the next page with the same
                // type and keyword.
                page ++;
                getNoticeList();
            }
        });

        adapter.setRecItemClick(new RecyclerItemCallback<Notice, NoticeAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, Notice model, int tag, NoticeAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Kept so that setStatus can update this notice once the presenter reports back.
                readNotice = model;
                getP().markNoticeRead(user.getLogin_name(),user.getPassword(),model.getId());
            }
        });
    }

    public void refreshNoticeList(){
        page = 1;
        getNoticeList();
    }

    public void getNoticeList(){
        getP().loadNoticeList(user.getLogin_name(),user.getPassword(),page,type,keyword);
    }

    public void stopRefresh() {
    }


    private int getStatus() {

        return status;
    }



    /**
     * A status of 0 sets the remembered notice's tag to "1" and redraws the list; any other value
     * is only stored.
     */
    public void setStatus(int status) {
        this.status = status;
        if(getStatus() == 0){
            readNotice.setTag(String.valueOf(1));
            adapter.notifyDataSetChanged();
        }
    }
}
