/*
 * Sends a RegisterBean to the registration endpoint and reports the result to the RegisterActivity
 * view. On status 0 the response data is turned into a User; the view shows a success toast with
 * the login name and then switches to login. Any other status shows the server's info text. An
 * exception shows its message, or a fixed fallback text when the message is null. A null response
 * with no exception gives no feedback.
 */
package com.telsavia.easybuycn.mvp.register.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.RegisterBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.register.view.RegisterActivity;

public class RegisterPresent extends XPresent<RegisterActivity> {
    private String tag = getClass().getSimpleName();

    public void submitRegister(RegisterBean bean){
        UniversalModel<User> model = new UniversalModel<>();
        model.postData(ApiUrl.Post.registerUrl, bean, new OnResponseListener<User>() {
            @Override
            public void onFinish(UniversalResponseBean<User> responseBean, Exception exception) {
                if(exception == null){
                    if(responseBean != null){
                        if(responseBean.getStatus() == 0){
                            Gson gson = UniversalModel.getGson();
                           // Serializing the data and parsing it again turns whatever object
                           // getData holds, such as a map parsed from JSON, into a typed User.
                           User user = gson.fromJson(gson.toJson(responseBean.getData()), User.class);
                            Logger.d(user);
                            getV().toast("成功注册 "+user.getLogin_name());
                            getV().onTvGotoLoginClicked();
                        }else {
                            getV().toast(responseBean.getInfo());
                        }
                    }
                }else {
                    // Exceptions with a null message show the fixed fallback text instead of
                    // "null".
                    getV().toast(exception.getMessage()==null?"未知错误":exception.getMessage());
                }
            }
        });
    }
}
