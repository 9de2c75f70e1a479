/*
 * Runs a login request for the login screen and turns its outcome into calls on that screen. A
 * success hides the two error labels (only when data came back) and hands over to loginSuccess,
 * while every failure goes through toast.
 */
package com.telsavia.easybuycn.mvp.login.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.login.view.LoginActitivty;

public class LoginPresent extends XPresent<LoginActitivty> {
    public void login(String account, String password) {
        UniversalModel<User> model = new UniversalModel<>(User.class);
        // The listener checks the exception first, then a null body, then the status. A non-null
        // exception therefore wins even if a body also came back, and status 0 is the only success
        // value.
        model.login(account, password, new OnResponseListener<User>() {
            @Override
            public void onFinish(UniversalResponseBean<User> responseBean, Exception e) {

                if (e == null) {
                    if (responseBean != null) {
                        if (responseBean.getStatus() == 0) {
                            if (!Kits.Empty.check(responseBean.getData())) {
                                getV().setIdLoginErrorVis(false);
                                getV().setIdLoginErrorPwdVis(false);
                            }
                            getV().loginSuccess();
                        } else {
                            getV().toast(TextUtils.isEmpty(responseBean.getInfo()) ? "登录失败" : responseBean.getInfo());
                        }
                    } else {
                        getV().toast("未知网络错误");
                    }
                } else {
                    getV().toast(e.getMessage());
                }
            }
        });
    }
}
