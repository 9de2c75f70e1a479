/*
 * Refreshes the stored user's cart count. It posts the saved login name and password to the
 * user-info endpoint, reads the cart count from the reply, saves it and then updates the view.
 * Nothing is sent when no user is stored, and a failed reply or one with no data changes nothing.
 */
package com.telsavia.easybuycn.mvp.main.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.google.gson.reflect.TypeToken;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.baseModel.bean.UserInfo;
import com.telsavia.easybuycn.mvp.main.view.MainActivity;
import com.telsavia.easybuycn.utils.SharedPrefUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MainPresent extends XPresent<MainActivity> {

    /**
     * Reloads the stored user's info and puts its cart count into pref "count" and the badge.
     */
    public void refreshUserData() {
        User user = UniversalModel.getUser();
        if (user == null) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("u_name", user.getLogin_name());
        infoMap.put("u_password", user.getPassword());
        // The anonymous TypeToken subclass keeps the generic type, so the model can parse the
        // reply's data as UserInfo.
        Type type = new TypeToken<UserInfo>() {
        }.getType();
        new UniversalModel<UserInfo>(type).postData(ApiUrl.Post.myInfoUrl, infoMap, new OnResponseListener<UserInfo>() {
            @Override
            public void onFinish(UniversalResponseBean<UserInfo> bean, Exception e) {
                if (bean == null || bean.getStatus() != 0 || bean.getData() == null) {
                    return;
                }
                int count;
                try {
                    // A missing or non-numeric count becomes 0: "3" gives 3, while "" or null
                    // gives 0 because parseInt throws NumberFormatException for both.
                    count = Integer.parseInt(bean.getData().getBuycartcount());
                } catch (NumberFormatException ex) {
                    count = 0;
                }
                // Saved before the view check, so the stored count is updated even when the
                // activity has closed.
                SharedPrefUtils.putInt("count", count);
                // the activity may be gone by the time the answer arrives
                if (getV() != null) {
                    getV().setCartCount(count);
                }
            }
        });
    }
}
