/*
 * Drives the login screen. It fills in a stored login name, keeps the login button and the two
 * error labels in step with what is typed, and sends the name and password to LoginPresent on a
 * button click or Enter. LoginPresent calls back into toast on failure and into loginSuccess on
 * success; loginSuccess opens the guide or main screen and finishes this one. The shared
 * loadingDialog is created on the first attempt, reused after that, closed by toast and cancelled
 * in onDestroy.
 */
package com.telsavia.easybuycn.mvp.login.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telsavia.easybuycn.AppContext;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.login.present.LoginPresent;
import com.telsavia.easybuycn.mvp.main.view.MainActivity;
import com.telsavia.easybuycn.mvp.register.view.RegisterActivity;
import com.telsavia.easybuycn.utils.DialogLoadingUtils;
import com.telsavia.easybuycn.utils.SharedPrefUtils;
import com.telsavia.easybuycn.utils.StatusBarUtils;
import com.telsavia.easybuycn.weight.ToastViewGravity;
import com.telsavia.easybuycn.wxapi.WXEntryActivity;

public class LoginActitivty extends XActivity<LoginPresent> {
    /**
     * True while the password is masked; each eye click flips it along with the transformation and
     * the icon.
     */
    private boolean passwordHidden = true;
    private String savedLoginName;
    /**
     * Set from the boolean intent extra first; it decides whether loginSuccess opens the welcome
     * guide instead of the main screen.
     */
    private boolean firstLaunch;
    /**
     * The last toast shown, kept so a new message can cancel it instead of queuing behind it.
     */
    private ToastViewGravity toastView;
    @BindView(R.id.edt_login_pwd)
    EditText edtLoginPwd;
    @BindView(R.id.edt_login_name)
    EditText edtLoginName;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_login_forget_pwd)
    TextView tvLoginForgetPwd;
    @BindView(R.id.id_login_error_pwd)
    TextView idLoginErrorPwd;
    @BindView(R.id.id_login_error)
    TextView idLoginError;
    @BindView(R.id.progressBar_login)
    ProgressBar progressBarLogin;
    @BindView(R.id.iv_pwd_eye)
    ImageView ivPwdEye;//密码眼睛标志


    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    @BindView(R.id.iv_login_facebook)
    ImageView ivLoginFacebook;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @BindView(R.id.iv_login_weibo)
    ImageView ivLoginWeibo;
    @BindView(R.id.tv_goto_register)
    TextView tvGotoRegister;
    private AlphaAnimation registerAnimation;
    @BindView(R.id.tv_goto_login)
    TextView tvGotoLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields are used right after super.onCreate, so they must already be bound when
        // it returns; an empty or absent stored name leaves the field as it is.
        savedLoginName = SharedPrefUtils.getEncryptedStringFrom("loginName", "loginName");
        if (!TextUtils.isEmpty(savedLoginName)) {
            edtLoginName.setText(savedLoginName);
            edtLoginName.setSelection(edtLoginName.getText().length());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    private Dialog loadingDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(context, R.color.blue_dark_bg);
        // The button starts disabled; only validateInput enables it, once both fields hold
        // non-blank text.
        btnLogin.setEnabled(false);
        edtLoginName.setTextColor(Color.argb(80, 0, 0, 0));
        edtLoginPwd.setTextColor(Color.argb(80, 0, 0, 0));
        idLoginError.setVisibility(View.INVISIBLE);
        idLoginErrorPwd.setVisibility(View.INVISIBLE);
        registerAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_login_textview);
        tvGotoRegister.startAnimation(registerAnimation);
        //edtLoginName输入框文本监听，自动出现“请输入邮箱或者用户名”的红色提示
        edtLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name label is hidden as soon as any text is present. validateInput then
                // re-reads both fields trimmed, so a name made only of spaces shows the label
                // again.
                if (!TextUtils.isEmpty(s)) {
                    setIdLoginErrorVis(false);
                }
                String name = edtLoginName.getText().toString().trim();
                String password = edtLoginPwd.getText().toString().trim();
                validateInput(name, password);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Moves the cursor to the end before each edit of the password field.
                edtLoginPwd.setSelection(edtLoginPwd.getText().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    setIdLoginErrorPwdVis(false);
                }
                String name = edtLoginName.getText().toString().trim();
                String password = edtLoginPwd.getText().toString().trim();
                validateInput(name, password);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //软键盘回车键
        edtLoginPwd.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter triggers a login and is consumed. The matching
                // key-up and all other keys return false and get the default handling.
                if (event != null && KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
        Intent intent = getIntent();
        //首次启动时，登录后跳转到引导页
        if (intent.getBooleanExtra("first", false)) {
            firstLaunch = true;
        }
    }

    @Override
    public LoginPresent newP() {
        return new LoginPresent();
    }


    private void attemptLogin() {
        String name = edtLoginName.getText().toString().trim();
        String password = edtLoginPwd.getText().toString().trim();
        // validateInput also updates the labels and the button, so pressing Enter with a blank
        // field just shows the matching message.
        if (!validateInput(name, password)) {
            return;
        }
        // The dialog is built once and shown again on later attempts. toast closes it on failure;
        // on success, loginSuccess finishes the screen and onDestroy cancels it.
        if (loadingDialog == null) {
            loadingDialog = DialogLoadingUtils.showLoadingDialog(this, "登录中...");

        } else {
            loadingDialog.show();
        }
        getP().login(name, password);
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null when no view has focus; the catch absorbs the
            // resulting exception, so the request already sent is unaffected.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_login)
    public void onBtnLoginClicked() {
        attemptLogin();
    }


    /**
     * 登陆页面游客登陆
     */
    @OnClick(R.id.tv_goto_main)
    public void onYoukeClicked() {

        // Guest entry skips the request and goes straight to the post-login navigation.
        loginSuccess();

    }

    /**
     * 用户按下密码的眼睛，将密码显示出来或者隐藏起来
     */
    @OnClick(R.id.iv_pwd_eye)
    public void onIvPwdEyeClicked() {

        if (passwordHidden) {
            //显示密码
            passwordHidden = false;
            edtLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Glide.with(this).load(R.mipmap.eye).into(ivPwdEye);
        } else {
            //不显示密码
            passwordHidden = true;
            edtLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            Glide.with(this).load(R.mipmap.closs_eye).into(ivPwdEye);
        }

    }


    /**
     * 判断输入框的内容，是否有用户名或者邮箱的填写，是否有密码的填写
     */
    private boolean validateInput(String name, String password) {
        // Checks run in order. A blank name shows only the name message and leaves the password
        // label as it was. With a name present, a blank password hides the name label and shows
        // the password one. Example: name alice with a blank password returns false and leaves the
        // button disabled; both fields filled returns true.
        boolean valid = false;
        if (TextUtils.isEmpty(name)) {
            setIdLoginErrorVis(true);
            idLoginError.setText("请输入邮箱或者用户名");
            btnLogin.setEnabled(false);
        } else if (TextUtils.isEmpty(password)) {
            setIdLoginErrorVis(false);
            setIdLoginErrorPwdVis(true);
            idLoginErrorPwd.setText("请输入密码");
            btnLogin.setEnabled(false);
        } else {
            setIdLoginErrorPwdVis(false);
            btnLogin.setEnabled(true);
            valid = true;
        }

        return valid;
    }


    /**
     * INVISIBLE rather than GONE keeps the label's space, so the fields below do not shift when it
     * toggles.
     */
    public void setIdLoginErrorVis(boolean visible) {
        if (visible) {
            idLoginError.setVisibility(View.VISIBLE);
        } else {
            idLoginError.setVisibility(View.INVISIBLE);
        }
    }

    public void setIdLoginErrorPwdVis(boolean visible) {
        if (visible) {
            idLoginErrorPwd.setVisibility(View.VISIBLE);
        } else {
            idLoginErrorPwd.setVisibility(View.INVISIBLE);
        }
    }


    public void toast(String str) {
        // Every failure reported by LoginPresent arrives here, so this is where the login dialog
        // closes on failure; it expects loadingDialog to have been created by attemptLogin.
        if (loadingDialog.isShowing()) {
            DialogLoadingUtils.closeDialog(loadingDialog);
        }
        if (toastView != null) {
            toastView.cancel();
        }
        toastView = ToastViewGravity.create(this, str, Toast.LENGTH_SHORT);
        toastView.setGravity(Gravity.CENTER, 0, 0);
        toastView.show();
    }

    public void loginSuccess() {

        if (firstLaunch) {
            Router.newIntent(context).to(WelcomeGuideActivity.class).launch();
        } else {
            Router.newIntent(context).to(MainActivity.class).launch();
        }

        // Finishing removes the login screen, so going back from the next screen does not return
        // here.
        finish();
    }

    @OnClick(R.id.tv_goto_register)
    public void onTvGotoRegisterClicked() {
        // Stops the animation on the register link before opening registration; this screen stays
        // open underneath.
        registerAnimation.cancel();
        Router.newIntent(context).to(RegisterActivity.class).launch();
    }

    @OnClick(R.id.tv_login_forget_pwd)
    public void onTvLoginForgetPwdClicked() {
        Router.newIntent(LoginActitivty.this).to(ForgetPwdActivity.class).launch();
    }

    @OnClick(R.id.bg_nextedt)
    public void onBgNextedtClicked() {
        edtLoginPwd.requestFocus();
    }

    @OnClick(R.id.iv_login_wechat)
    public void onIvLoginWechatClicked() {
        // The API object is created and registered with AppContext.WX_APP_ID on every click before
        // it is passed to WXEntryActivity.loginWeixin.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppContext.WX_APP_ID);
        api.registerApp(AppContext.WX_APP_ID);
        WXEntryActivity.loginWeixin(api);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            // cancel also closes a dialog that is still showing when the screen is finished, such
            // as after a successful login.
            loadingDialog.cancel();
        }
        super.onDestroy();
    }
}
