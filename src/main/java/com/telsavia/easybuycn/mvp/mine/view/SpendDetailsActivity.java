/*
 * Lists the current user's spending records page by page. initData sets up the adapter and the
 * refresh and load-more callbacks, then fetches page one. Each fetch posts the user's login name
 * and password, with the page index, to the finance-spend endpoint and hands the parsed page to
 * setSpendList, which either replaces or appends rows. A failed or empty response only stops the
 * pull-to-refresh spinner.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.os.Bundle;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.ConsultBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.InfoMoney;
import com.telsavia.easybuycn.mvp.baseModel.bean.PageList;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.mine.adapter.MoneySpendAdapter;
import com.telsavia.easybuycn.utils.PageSizeUtil;
import com.telsavia.easybuycn.utils.XRecyclerViewUtil;

import java.lang.reflect.Type;

public class SpendDetailsActivity extends XActivity {

    @BindView(R.id.recyclerContentLayout)
    XRecyclerContentLayout recyclerContentLayout;
    /**
     * Pages are 1-based: refresh resets this to 1, and load-more takes the index the list
     * supplies. onePageCount and order are sent unchanged as 0 and an empty string.
     */
    private int startIndex = 1;
    private int onePageCount=0;
    private String order="";
    private MoneySpendAdapter adapter;
    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spend_details;
    }

    @Override
    public Object newP() {
        return null;
    }
    /**
     * The adapter is created only once and kept, so running setup again reuses the same rows.
     */
    private void initRecyclerView() {
        if (adapter == null) {
            adapter = new MoneySpendAdapter(this);
        }
        XRecyclerView recyclerView = recyclerContentLayout.getRecyclerView();
        XRecyclerViewUtil.setupRecyclerContentLayout(this, recyclerContentLayout);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                startIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(int nextIndex) {
                startIndex = nextIndex;
                getData();
            }
        });

    }
    /**
     * The callback reads this method's startIndex parameter, which shadows the field, so a
     * response is filed under the page it was requested for even if the field has changed since.
     */
    private void requestSpendList(String name, String pwd, int startIndex,int onePageCount,String order){
        ConsultBean bean=new ConsultBean();
        bean.setU_name(name);
        bean.setU_password(pwd);
        bean.setStartIndex(startIndex);
        bean.setOnePageCount(onePageCount);
        bean.setOrder(order);
        // TypeToken keeps the generic PageList<InfoMoney> type at runtime so the model can parse
        // the response into it.
        Type type=new TypeToken<PageList<InfoMoney>> (){}.getType();
        UniversalModel<PageList<InfoMoney>> model=new UniversalModel<>(type);
        model.postData(ApiUrl.Post.financeSpendUrl,bean,new OnResponseListener<PageList<InfoMoney>>() {
            @Override
            public void onFinish(UniversalResponseBean<PageList<InfoMoney>> bean, Exception e) {
                // A null response, empty data or any non-zero status all end the same way: only
                // the spinner stops, and the rows already shown stay.
                if(bean!=null&& !Kits.Empty.check(bean.getData())){
                    if(bean.getStatus()==0){
                        setSpendList(startIndex,bean.getData());
                    }else {
                        stopRefresh();
                    }
                }else {
                    stopRefresh();
                }
            }
        });
    }

    /**
     * Page 1 either replaces all rows or, when empty, clears them and shows the empty view. Later
     * pages only append, and an empty later page changes nothing. setPage receives the page count
     * that PageSizeUtil derives from totalCount.
     */
    public void setSpendList(int startIndex,PageList list){
        if(startIndex==1){
            if(list!=null&& list.getMessage()!=null&& !Kits.Empty.check(list.getMessage())) {
                adapter.setData(list.getMessage());
                recyclerContentLayout.getRecyclerView().setPage(startIndex, PageSizeUtil.calculatePageCount(list.getTotalCount().intValue()));
            }else {
                adapter.clearData();
                recyclerContentLayout.showEmpty();
            }
        }else{
            if(list!=null&&list.getMessage()!=null&& !Kits.Empty.check(list.getMessage())){
                adapter.addData(list.getMessage());
                recyclerContentLayout.getRecyclerView().setPage(startIndex,PageSizeUtil.calculatePageCount(list.getTotalCount().intValue()));
            }
        }
    }
    /**
     * Reads the user afresh on every call, so a logged-in user must be available from
     * UniversalModel.
     */
    public void getData() {
        requestSpendList(UniversalModel.getUser().getLogin_name(),UniversalModel.getUser().getPassword(),startIndex,onePageCount,order);
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        recyclerContentLayout.getSwipeRefreshLayout().setRefreshing(false);
    }
}
