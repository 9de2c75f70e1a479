/*
 * Serves NoticeActivity's notice list: loading a page, marking one notice read and deleting one.
 * Every request carries the user's name and password. The list request uses a ConsultBean with
 * paging fields, while read and delete reuse YhqDeleteBean to send a notice id. Results return to
 * the activity through getV(), and a delete asks the activity to reload its list afterwards.
 */
package com.telsavia.easybuycn.mvp.mine.present;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.ConsultBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.Notice;
import com.telsavia.easybuycn.mvp.baseModel.bean.PageList;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.YhqDeleteBean;
import com.telsavia.easybuycn.mvp.mine.view.NoticeActivity;
import com.telsavia.easybuycn.utils.ToastUtil;

import java.lang.reflect.Type;

public class NoticePresent extends XPresent<NoticeActivity> {

    /**
     * startIndex is final so the callback can hand the same value back to setNoticeList, which
     * tells the activity which page the result belongs to. The page is parsed as PageList<Notice>.
     */
    public void loadNoticeList(String u_name,String u_password, final int startIndex, int onePageCount, String order) {
        ConsultBean consultBean = new ConsultBean();
               consultBean.setU_name(u_name);
               consultBean.setU_password(u_password);
               consultBean.setStartIndex(startIndex);
               consultBean.setOnePageCount(onePageCount);
               consultBean.setOrder(order);
               Type type = new TypeToken<PageList<Notice>>() {
               }.getType();
               UniversalModel<PageList<Notice>> pageListUniversalModel = new UniversalModel<>(type);
               pageListUniversalModel.postData(ApiUrl.Post.noticeListUrl, consultBean, new OnResponseListener<PageList<Notice>>() {
                   @Override
                   public void onFinish(UniversalResponseBean<PageList<Notice>> bean, Exception e) {

                       // A null bean or empty data calls neither view method. With data present,
                       // status 0 delivers the page, and any other status only calls stopRefresh.
                       if (bean != null && !Kits.Empty.check(bean.getData())) {
                           if (bean.getStatus() == 0) {

                               PageList<Notice> NoticePageList = bean.getData();
                               Logger.d("pagelist", bean.getData().toString());
                               getV().setNoticeList(startIndex, NoticePageList);
                           } else {
                               getV().stopRefresh();
                           }
                       }
                   }
               });
    }

    /**
     * No Type is given, so only the bean's status and info are used. setStatus is called only on
     * status 0, so it always receives 0.
     */
    public void markNoticeRead(String u_name, String u_password, int id) {
        YhqDeleteBean yhqDeleteBean = new YhqDeleteBean();
               yhqDeleteBean.setId(id);
               yhqDeleteBean.setU_name(u_name);
               yhqDeleteBean.setU_password(u_password);
               // Posts to noticeDoReadUrl. The server's info, or the error, is toasted for every
               // response.
               new UniversalModel<>().postData(ApiUrl.Post.noticeDoReadUrl, yhqDeleteBean, new OnResponseListener() {
                   @Override
                   public void onFinish(UniversalResponseBean bean, Exception e) {
                       Logger.d("bean" + bean);
                       ToastUtil.showShortToast(UniversalModel.messageOf(bean, e));
                       if (bean != null && bean.getStatus() == 0) {
                           getV().setStatus(bean.getStatus());
                       }
                   }
               });
    }

    public void removeNotice(String u_name, String u_password, int id) {
        YhqDeleteBean yhqDeleteBean = new YhqDeleteBean();
               yhqDeleteBean.setId(id);
               yhqDeleteBean.setU_name(u_name);
               yhqDeleteBean.setU_password(u_password);
               // Posts to noticeDelUrl. The server's info, or the error, is shown and the list reloads
               // from page 1.
               new UniversalModel<>().postData(ApiUrl.Post.noticeDelUrl, yhqDeleteBean, new OnResponseListener() {
                   @Override
                   public void onFinish(UniversalResponseBean bean, Exception e) {
                       // refreshNoticeList runs after every response, success or failure, so the
                       // list re-syncs with the server either way.
                       Logger.d("bean" + bean);
                       ToastUtil.showShortToast(UniversalModel.messageOf(bean, e));
                       getV().refreshNoticeList();
                   }
               });
    }

}
