/*
 * Loads and deletes the current user's addresses for AddressActivity. loadAddressList posts the
 * stored user's credentials along with paging and sort values. On status 0 it hands the parsed
 * page to the view together with the start index it requested. deleteAddress posts an address id
 * with the given credentials, toasts the server's message and then asks the view to reload the
 * list.
 */
package com.telsavia.easybuycn.mvp.mine.present;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.Address;
import com.telsavia.easybuycn.mvp.baseModel.bean.ConsultBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.PageList;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.baseModel.bean.YhqDeleteBean;
import com.telsavia.easybuycn.mvp.mine.view.AddressActivity;
import com.telsavia.easybuycn.utils.ToastUtil;

import java.lang.reflect.Type;

public class AddressPresent extends XPresent<AddressActivity>{

    public void loadAddressList(int startIndex,int onePageCount,String order){
        User user = UniversalModel.getUser();
        // With no stored user nothing is posted and the view receives no callback.
        if(user != null){
            ConsultBean consultBean = new ConsultBean();
            consultBean.setU_name(user.getLogin_name());
            consultBean.setU_password(user.getPassword());
            consultBean.setStartIndex(startIndex);
            consultBean.setOnePageCount(onePageCount);
            consultBean.setOrder(order);
            // The anonymous TypeToken keeps the generic PageList<Address> type at runtime, so the
            // model can parse the response data into it.
            Type type = new TypeToken<PageList<Address>>(){}.getType();
            UniversalModel<PageList<Address>> model = new UniversalModel<PageList<Address>>(type);
            model.postData(ApiUrl.Post.addressListUrl, consultBean, new OnResponseListener<PageList<Address>>() {
                @Override
                public void onFinish(UniversalResponseBean<PageList<Address>> bean, Exception e) {

                    // A missing response or empty data ends here without any call to the view.
                    if(bean == null || Kits.Empty.check(bean.getData())){
                        return;
                    }
                    Logger.d(bean.getData().toString());
                    // Status 0 passes the page on; any other status only ends the view's refresh.
                    if(bean.getStatus() == 0){
                        getV().setAddressList(startIndex,bean.getData());
                    }else{
                        getV().stopRefresh();
                    }
                }
            });
        }
    }

    public void deleteAddress(String username,String userPassword,int id){
        YhqDeleteBean yhqDeleteBean = new YhqDeleteBean();
        yhqDeleteBean.setId(id);
        yhqDeleteBean.setU_name(username);
        yhqDeleteBean.setU_password(userPassword);

        // The view reloads after every reply, whether the delete succeeded or failed, and the
        // toast text comes from either the response or the exception.
        new UniversalModel<>().postData(ApiUrl.Post.addressDelUrl, yhqDeleteBean, new OnResponseListener() {
            @Override
            public void onFinish(UniversalResponseBean bean, Exception e) {
                Logger.d("bean"+bean);
                ToastUtil.showShortToast(UniversalModel.messageOf(bean, e));
                getV().getAddressList();
            }
        });
    }

    /**
     * Captures the single Address type for Gson parsing.
     */
    static class AddressTypeToken extends TypeToken<Address> {
        AddressTypeToken() {
        }
    }

    static class AddressResponseListener implements OnResponseListener<Address> {
        AddressResponseListener() {
        }

        @Override
        public void onFinish(UniversalResponseBean<Address> bean, Exception e) {
            if (e == null && bean.getStatus() == 0) {
            }
        }
    }
}
