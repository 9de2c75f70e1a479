/*
 * Pages through the current user's consultations for ConsultListActivity, either restarting from
 * the first record or appending the next page. Between calls the presenter keeps a running list of
 * consults, the next start index and the server's total count. Each successful reply replaces or
 * extends that list, sets the next start index to its size and pushes the whole list to the view.
 * finishLoading posts the matching stop-refresh or stop-load-more call to the main thread. The
 * nested listeners toast the server's info message, and one also reloads from the start; each
 * needs its presenter field set first.
 */
package com.telsavia.easybuycn.mvp.mine.present;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntDef;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.Consult;
import com.telsavia.easybuycn.mvp.baseModel.bean.ConsultBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.ConsultDetail;
import com.telsavia.easybuycn.mvp.baseModel.bean.ConsultList;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.mine.view.ConsultListActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ConsultPresent extends XPresent<ConsultListActivity>{

    //重新刷新
    private static final int REFRESH = 1;
    //上拉加载更多
    private static final int LOAD_MORE = 2;
    /**
     * Limits mode arguments to REFRESH or LOAD_MORE during source checks only; SOURCE retention
     * keeps the annotation out of the compiled class.
     */
    @IntDef({REFRESH,LOAD_MORE})
    @Retention(RetentionPolicy.SOURCE)
    @interface RefreshMode{}

    private Gson gson;
    private User user;
    private Integer pageSize;
    /**
     * Record total reported by the server; 0 means not yet known, which turns off the end-of-data
     * check.
     */
    private Integer totalCount = 0;
    private String order;
    private ConsultList consultList;
    private List<Consult> consults;
    /**
     * Index of the next record to request; after each applied page it equals the number of
     * consults held.
     */
    private Integer startIndex = 0;

    public ConsultPresent() {
        this.consults = new ArrayList<>();
        this.gson = UniversalModel.getGson();
        // The user is read once here, so a user stored later is not seen by this presenter, and
        // loadConsults needs it to be non-null.
        this.user = UniversalModel.getUser();
        this.pageSize = 8;
        // Requests pages of 8 records ordered by ascending id.
        this.order = "id asc";
    }

    public void loadConsults(@RefreshMode int mode){

        ConsultBean consultBean = new ConsultBean();
        consultBean.setU_name(user.getLogin_name());
        consultBean.setU_password(user.getPassword());
        // A refresh rewinds to the first record and forgets the total, so the next reply sets it
        // afresh.
        if(mode == REFRESH){
            this.startIndex = 0;
            this.totalCount = 0;
            consultBean.setStartIndex(this.startIndex);
        }else{
            // Example: with totalCount 16 and startIndex 16 after two pages of 8, no request is
            // sent and the view is told there is no more data.
            if(this.totalCount > 0 && this.startIndex >= this.totalCount){
                finishLoading(LOAD_MORE,true);
                return;
            }
            Logger.d(startIndex);
            consultBean.setStartIndex(this.startIndex);
        }
        consultBean.setOnePageCount(pageSize);
        consultBean.setOrder(order);

        Type type = new TypeToken<ConsultList>(){}.getType();
        UniversalModel<ConsultList> model = new UniversalModel<ConsultList>(type);
        model.postData(ApiUrl.Post.consultationUrl, consultBean, new OnResponseListener<ConsultList>() {
            @Override
            public void onFinish(UniversalResponseBean<ConsultList> bean, Exception e) {

                if (bean == null) {
                    Logger.d("consult is null");
                    finishLoading(mode);
                    return;
                }
                if(Kits.Empty.check(bean.getData())){
                    finishLoading(mode);
                    return;
                }
                // finishLoading runs before the page is applied, so the view's loading state ends
                // even if the processing below throws.
                if(bean.getStatus() == 0){
                    finishLoading(mode);
                    try{
                        consultList = bean.getData();
                        ConsultPresent.this.totalCount = consultList.getTotalCount();
                        getV().toast(bean.getInfo() + "\ntotalCount:"+ String.valueOf(totalCount)
                                + " startIndex:"+ String.valueOf(startIndex));
                        if(consultList == null){
                            ConsultPresent.this.startIndex = 0;
                            getV().setData(null);
                            return;
                        }
                        // A refresh starts a new list before adding the page, while load-more
                        // appends to the existing list; a null message list returns before
                        // startIndex or the view is updated.
                        if (mode == REFRESH) {
                            consults = new ArrayList<Consult>();
                            if(consultList.getMessage() == null){
                                return;
                            }
                            consults.addAll(consultList.getMessage());
                        } else {
                            if(consultList.getMessage() == null){
                                return;
                            }
                            consults.addAll(consultList.getMessage());
                        }
                        // Example: a refresh of 8 followed by one load-more of 8 gives startIndex
                        // 16; with totalCount 16 the view is told all data has loaded.
                        ConsultPresent.this.startIndex = consults.size();
                        if(totalCount > 0 && startIndex >= totalCount){
                            getV().toast(String.valueOf(totalCount)+"条数据加载完成");
                            finishLoading(LOAD_MORE,true);
                        }

                        getV().setData(consults);
                    }catch(Exception ex){
                        ex.printStackTrace();
                        Logger.d(ex.getMessage());
                    }
                }else{
                    finishLoading(mode);
                    Logger.d(bean.getInfo());
                }
            }
        });
    }

    /**
     * 停止刷新状态
     */
    private void finishLoading(@RefreshMode int mode, Boolean... noMoreData) {
        // Any extra argument, whatever its value, selects the no-more-data form of stopLoadMore.
        // Every view call is posted to the main looper, so the view is only touched on the main
        // thread.
        if (mode == REFRESH) {
            new Handler(Looper.getMainLooper()).post(() -> getV().stopRefresh());
        } else {
            if (noMoreData != null && noMoreData.length != 0) {
                new Handler(Looper.getMainLooper()).post(() -> getV().stopLoadMore(true));
            } else {
                new Handler(Looper.getMainLooper()).post(() -> getV().stopLoadMore());
            }
        }
    }

    static class ConsultDetailTypeToken extends TypeToken<ConsultDetail> {
        ConsultDetailTypeToken() {
        }
    }

    static class ConsultDetailResponseListener implements OnResponseListener<ConsultDetail> {
        ConsultDetailResponseListener() {
        }

        /**
         * Must be assigned before onFinish runs, because onFinish dereferences it.
         */
        ConsultPresent presenter;

        @Override
        public void onFinish(UniversalResponseBean<ConsultDetail> bean, Exception e) {
            presenter.getV().toast(bean.getInfo());
        }
    }

    static class InfoToastListener implements OnResponseListener {
        InfoToastListener() {
        }

        /**
         * Must be assigned before onFinish runs, because onFinish dereferences it.
         */
        ConsultPresent presenter;

        @Override
        public void onFinish(UniversalResponseBean bean, Exception e) {
            Logger.d("bean"+bean.toString());
            presenter.getV().toast(bean.getInfo());
        }
    }

    static class InfoToastRefreshListener implements OnResponseListener {
        InfoToastRefreshListener() {
        }

        /**
         * Must be assigned before onFinish runs, because onFinish dereferences it and then reloads
         * through it.
         */
        ConsultPresent presenter;

        @Override
        public void onFinish(UniversalResponseBean bean, Exception e) {
            Logger.d("bean"+bean.toString());
            presenter.getV().toast(bean.getInfo());
            // After the toast, the list is reloaded from the first record, which clears the paging
            // state.
            presenter.loadConsults(REFRESH);
        }
    }
}
