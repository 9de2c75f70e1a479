/*
 * Decides at launch which screen the user goes to next. With no stored login name and no cached
 * login user, it opens LoginActitivty flagged as a first run. With both present, it shows the
 * user's name and logs in again with the cached credentials. Any other mix opens LoginActitivty
 * directly. A login with status 0 and non-empty data leads to MainActivity, and other outcomes
 * lead to LoginActitivty. Every navigation calls finish, so Back does not return to the splash
 * screen.
 */
package com.telsavia.easybuycn.mvp.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.LoginBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.main.view.MainActivity;
import com.telsavia.easybuycn.utils.SharedPrefUtils;
import com.telsavia.easybuycn.utils.StatusBarUtils;

/**
 * 启动欢迎界面
 */
public class SplashActivity extends XActivity {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.login_hint)
    TextView loginHint;

    /**
     * Created in initData before login can use it. login dereferences it without a null check.
     */
    UniversalModel<User> userModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this,R.color.white);
        // 获取已登录用户
        LoginBean loginUser = UniversalModel.getLoginUser();
        userModel = new UniversalModel<>(User.class);
        // 1.loginName为空且loginUser为空时，无用户登录信息，以首次启动方式进入登录界面
        if (TextUtils.isEmpty(SharedPrefUtils.getEncryptedStringFrom("loginName", "loginName"))  && loginUser==null) {
            loginFailed(true);
            // 2.loginName不为空且loginUser不为空时，提示并尝试自动登录
        }else if (!TextUtils.isEmpty(SharedPrefUtils.getEncryptedStringFrom("loginName", "loginName")) && loginUser!=null) {
            Glide.with(this).load(R.mipmap.app_logo).into(ivLogo);
            loginHint.setText(loginUser.getU_name()+"\n正在为您登录");
            // The name and password come from the cached LoginBean, not from the stored login
            // name.
            login(loginUser.getU_name(), loginUser.getU_pwd());

        }else {
            // 直接提示登录
            loginFailed();
        }
    }

    /**
     * 登录
     *
     * @param loginname 登录名
     * @param pwd       密码
     */
    public void login(String loginname, String pwd) {
        userModel.login(loginname, pwd, new OnResponseListener<User>() {
            @Override
            public void onFinish(UniversalResponseBean<User> response, Exception e) {
                // A null response is treated as a failed login, whatever e holds.
                if (response != null) {
                    // 登录成功且有用户数据时进入主界面
                    if (response.getStatus() == 0) {
                        // Status 0 with empty data returns without navigating. The splash stays
                        // visible until the user taps the hint.
                        if (Kits.Empty.check(response.getData())){
                            return;
                        }else {
                            loginSuccess();
                        }

                    }else {
                        // 登录失败，返回登录界面
                        loginFailed();
                    }

                } else {
                    // 登录失败，返回登录界面
                    loginFailed();
                }
            }
        });
    }

    @Override
    public Object newP() {
        // This screen uses no presenter, so null is returned.
        return null;
    }

    public void loginSuccess() {
        Router.newIntent(context).to(MainActivity.class).launch();
        finish();
    }

    public void loginFailed() {
        Router.newIntent(context).to(LoginActitivty.class).launch();
        finish();
    }

    /**
     * Puts the boolean extra "first" into the intent. LoginActitivty can read it to tell the first
     * launch apart from other cases. The no-argument overload sends no extra.
     */
    public void loginFailed(boolean isFirst) {
        Intent intent = new Intent(context, LoginActitivty.class);
        intent.putExtra("first", isFirst);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tapping the hint opens the login screen right away instead of waiting for the login result.
     */
    @OnClick(R.id.login_hint)
    public void onLoginHintClicked() {
        loginFailed();
    }
}
