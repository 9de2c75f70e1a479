/*
 * Lets a user ask for a password reset by email. A submit click trims the typed address, checks
 * that it is non-empty and an email, then posts it. A status-0 reply swaps the input row and
 * button for a confirmation panel that shows that address. The email field carries the address
 * from the click handler to showSuccessView, and loadingDialog is shared between getPwd and
 * onDestroy.
 */
package com.telsavia.easybuycn.mvp.login.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.utils.DialogLoadingUtils;
import com.telsavia.easybuycn.utils.MoblieNoOrEmailUtil;
import com.telsavia.easybuycn.utils.ToastUtil;
import com.telsavia.easybuycn.utils.WindowUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends XActivity {
    private Dialog loadingDialog;
    /**
     * Set on each submit click before validation, so it holds the last typed address even when
     * validation fails; showSuccessView displays it.
     */
    private String email;
    private AlphaAnimation textAnimation;
    @BindView(R.id.dt_forget_pwd_email)
    EditText dtForgetPwdEmail;
    @BindView(R.id.id_login_error)
    TextView idLoginError;
    @BindView(R.id.btn_forget_pwd)
    Button btnForgetPwd;
    @BindView(R.id.tv_forget_pwd_login)
    TextView tvPwd;
    @BindView(R.id.ll_ok)
    LinearLayout ll_ok;
    @BindView(R.id.ll_edt)
    LinearLayout ll_edt;
    @BindView(R.id.tv_get_email)
    TextView tvGetEmail;
    @BindView(R.id.tv_goto_email)
    TextView tvGotoEmail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        WindowUtils.setStatusBarStyle(this);
        textAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_login_textview);
        tvPwd.startAnimation(textAnimation);
        // Alpha 80 of 255 makes the text black at about 31 percent opacity.
        dtForgetPwdEmail.setTextColor(Color.argb(80, 0, 0, 0));
        setErrorVisible(false);
        // The confirmation panel starts invisible rather than gone, so it keeps its layout space
        // until a successful reply reveals it.
        ll_ok.setVisibility(View.INVISIBLE);
    }


    @Override
    public Object newP() {
        // No presenter is created; the reset request is sent directly from getPwd.
        return null;
    }

    @OnClick({R.id.tv_forget_pwd, R.id.btn_forget_pwd, R.id.tv_forget_pwd_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_forget_pwd_login:
                /**
                 * 跳转到登录页面
                 */
                textAnimation.cancel();
                // The alpha animation on tvPwd is cancelled first, then login opens and this
                // screen finishes.
                Router.newIntent(this).to(LoginActitivty.class).launch();
                finish();
                break;
            case R.id.btn_forget_pwd:
                /**
                 * 点击按钮之后，判断用户的输入
                 * 要求：字符串是合法的邮箱
                 *
                 */
                email = dtForgetPwdEmail.getText().toString().trim();
                // Each failed check shows its message and breaks out of the switch, so getPwd is
                // reached only for a non-empty, valid address.
                if (TextUtils.isEmpty(email)) {
                    setErrorVisible(true);
                    idLoginError.setText("请输入找回密码的邮箱");
                    break;
                }
                if (!MoblieNoOrEmailUtil.isEmail(email)) {
                    setErrorVisible(true);
                    idLoginError.setText("请输入合法的邮箱");
                    break;

                }

                setErrorVisible(false);
                /**
                 * 条件都满足，开始网络请求，请求成功，更新页面UI，提示用户
                 */
                getPwd(email);

                break;
            case R.id.tv_forget_pwd:
                // Re-attaches the alpha animation to tvPwd; setAnimation only schedules it, unlike
                // the startAnimation call in initData.
                tvPwd.setAnimation(textAnimation);

                break;
        }
    }


    /**
     * 设置提示view是否可见
     */
    private void setErrorVisible(boolean visible) {
        if (visible) {
            idLoginError.setVisibility(View.VISIBLE);
        } else {
            idLoginError.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 网络请求，提交找回密码的邮箱
     * 请求结束时关闭对话框，失败时将错误信息通过吐司的形式提示
     * 请求成功，更新UI
     */
    public void getPwd(String email) {
        // A new dialog is created on every call and replaces the previous reference; onDestroy
        // dismisses whichever one is held last.
        loadingDialog = DialogLoadingUtils.showLoadingDialog(this, "处理中...");
        UniversalModel universalModel = new UniversalModel<>();
        Map params = new HashMap<>();
        // The address is sent under the form key u_regemail to ApiUrl.Post.resetPswUrl.
        params.put("u_regemail", email);
        universalModel.postData(ApiUrl.Post.resetPswUrl, params, new OnResponseListener() {
            @Override
            public void onFinish(UniversalResponseBean responseBean, Exception e) {
                // The dialog is closed before any outcome is handled, so it is gone whatever the
                // reply.
                if (loadingDialog.isShowing()) {
                    DialogLoadingUtils.closeDialog(loadingDialog);
                }
                // The body is checked before the exception. A body with a non-zero status gives
                // the fixed failure toast, an exception is shown only when no body arrived, and
                // having neither yields the unknown-network-error toast.
                if (responseBean != null) {
                    if (responseBean.getStatus() == 0) {
                        setErrorVisible(false);
                        showSuccessView();
                    } else {
                        ToastUtil.showShortToast("操作失败");
                    }
                } else if (e != null) {
                    ToastUtil.showShortToast(e.getMessage());
                } else {
                    ToastUtil.showShortToast("未知网络错误");
                }

            }
        });
    }

    /**
     * 处理成功，更新界面UI
     */
    private void showSuccessView() {
        // Shows the confirmation panel and hides the button and input row with GONE, so the layout
        // closes up around them.
        ll_ok.setVisibility(View.VISIBLE);
        tvGotoEmail.setTextColor(Color.argb(80, 0, 0, 0));
        tvGetEmail.setText(email);
        btnForgetPwd.setVisibility(View.GONE);
        ll_edt.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from staying attached to a destroyed window if the
        // screen closes mid-request.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
