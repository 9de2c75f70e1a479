/*
 * Fetches, claims and deletes coupons for CouponsActivity. loadCoupons posts caller-supplied
 * parameters and passes the list to the view only when the status is 0 and data is present.
 * claimCoupons and deleteCoupon post the user's credentials, plus an id for a delete. Both toast
 * the server's message and then ask the view to fetch the list again.
 */
package com.telsavia.easybuycn.mvp.mine.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.Coupons;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.YhqDeleteBean;
import com.telsavia.easybuycn.mvp.mine.view.CouponsActivity;
import com.telsavia.easybuycn.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsPresent extends XPresent<CouponsActivity>{


    public void loadCoupons(Map<String, String> params){
        Type type = new TypeToken<List<Coupons>>(){}.getType();
        UniversalModel<List<Coupons>> model = new UniversalModel<List<Coupons>>(type);
        model.postData(ApiUrl.Post.yhqListUrl, params, new OnResponseListener<List<Coupons>>() {
            @Override
            public void onFinish(UniversalResponseBean<List<Coupons>> bean, Exception e) {
                // A missing response, a non-zero status or null data each end here with no view
                // call; an empty list still reaches the view.
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() != 0) {
                    return;
                }
                if(bean.getData() == null){
                    return;
                }
                getV().setCouponsList(bean.getData());

            }
        });
    }

    public void claimCoupons(String username,String userPassword){
        // A claim sends only the login name and password, as u_name and u_password.
        Map<String,String> params = new HashMap<>();
        params.put("u_name",username);
        params.put("u_password",userPassword);
        new UniversalModel<>().postData(ApiUrl.Post.yhqLqUrl, params, new OnResponseListener() {
            @Override
            public void onFinish(UniversalResponseBean bean, Exception e) {
                Logger.d("response"+bean);
                ToastUtil.showShortToast(UniversalModel.messageOf(bean, e));

                // The list is refetched after the toast whether the claim succeeded or failed.
                getV().getCouponsList();
            }
        });
    }

    public void deleteCoupon(String username,String userPassword,int id){
        YhqDeleteBean yhqDeleteBean = new YhqDeleteBean();
        yhqDeleteBean.setId(id);
        yhqDeleteBean.setU_name(username);
        yhqDeleteBean.setU_password(userPassword);
        Logger.d("delete coupon id:"+id);

        // As with claiming, the view refetches the list after any reply, success or failure.
        new UniversalModel<>().postData(ApiUrl.Post.yhqDeleteUrl, yhqDeleteBean, new OnResponseListener() {
            @Override
            public void onFinish(UniversalResponseBean bean, Exception e) {
                ToastUtil.showShortToast(UniversalModel.messageOf(bean, e));

                getV().getCouponsList();
            }
        });
    }
}
