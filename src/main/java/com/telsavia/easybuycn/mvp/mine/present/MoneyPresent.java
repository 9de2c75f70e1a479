/*
 * Fetches the user's finance summary for MoneyActivity by posting the name and password as a form
 * map to the finance endpoint and parsing the response data into a Fiance bean.
 */
package com.telsavia.easybuycn.mvp.mine.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.google.gson.reflect.TypeToken;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.Fiance;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.mine.view.MoneyActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MoneyPresent extends XPresent<MoneyActivity> {

    public void loadFiance(String u_name, String u_password) {
        Map<String, String> map = new HashMap<>();
        map.put("u_name",u_name);
        map.put("u_password",u_password);

        Type type = new TypeToken<Fiance>() {
        }.getType();
        UniversalModel<Fiance> fianceUniversalModel = new UniversalModel<>(type);
        fianceUniversalModel.postData(ApiUrl.Post.financeUrl, map, new OnResponseListener<Fiance>() {
            @Override
            public void onFinish(UniversalResponseBean<Fiance> bean, Exception e) {
                // Only a response with no exception and status 0 reaches the activity; errors and
                // non-zero statuses are dropped without a message, and the screen keeps whatever
                // figures it had.
                if (e == null && bean.getStatus() == 0) {
                     getV().setFiance(bean.getData());
                }
            }
        });
    }
}
