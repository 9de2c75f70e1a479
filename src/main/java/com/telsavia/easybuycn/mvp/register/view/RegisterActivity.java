/*
 * Drives the sign-up screen. It collects a nickname, email, password, repeated password and
 * verification code, checks them in a fixed order, compares the typed code with the last one the
 * screen knows, and hands a RegisterBean to RegisterPresent. initData sets text colours, the hint
 * animation and hidden error labels. It also sets up a broadcast receiver that feeds new codes
 * into verifyCode through onGetCode, and text watchers that re-run validateInput on every
 * non-empty edit. A register click validates again, verifyCodeAndSubmit compares codes, and
 * submitRegister sends the request and shows a loading dialog that toast later closes.
 */
package com.telsavia.easybuycn.mvp.register.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.bumptech.glide.Glide;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.bean.RegisterBean;
import com.telsavia.easybuycn.mvp.login.view.LoginActitivty;
import com.telsavia.easybuycn.mvp.register.broadcastreceiver.CodeBroadcastReceiver;
import com.telsavia.easybuycn.mvp.register.present.IGetCode;
import com.telsavia.easybuycn.mvp.register.present.RegisterPresent;
import com.telsavia.easybuycn.mvp.webActivity.WebActivity;
import com.telsavia.easybuycn.utils.DialogLoadingUtils;
import com.telsavia.easybuycn.utils.MoblieNoOrEmailUtil;
import com.telsavia.easybuycn.utils.StartActivityUtil;
import com.telsavia.easybuycn.utils.StatusBarUtils;
import com.telsavia.easybuycn.utils.ToastUtil;
import com.telsavia.easybuycn.weight.CodeView;

/**
 * Implements IGetCode so that CodeBroadcastReceiver, once given this activity as its listener, can
 * push a new code into the screen through onGetCode.
 */
public class RegisterActivity extends XActivity<RegisterPresent> implements IGetCode {

    /**
     * Assigned only in submitRegister; toast dereferences it, so toast expects a submit to have
     * shown the dialog first.
     */
    private Dialog loadingDialog;
    @BindView(R.id.dt_register_name)
    EditText dtRegisterName;
    @BindView(R.id.id_login_error_name)
    TextView idLoginErrorName;
    //初始为0，0为勾选，1为未勾选
    private int agreeState = 0;
    /**
     * Kept in a field so onTvGotoLoginClicked can cancel the animation that initData started
     * before the screen is left.
     */
    private AlphaAnimation gotoLoginAnimation;
    @BindView(R.id.dt_register_email)
    EditText dtRegisterEmail;
    @BindView(R.id.id_login_error_email)
    TextView idLoginErrorEmail;

    //密码状态
    @BindView(R.id.ed_register_pwd)
    EditText edRegisterPwd;
    @BindView(R.id.id_login_error_pwd)
    TextView idLoginErrorPwd;
    @BindView(R.id.ed_register_pwd_re)
    EditText edRegisterPwdRe;
    @BindView(R.id.id_login_error_pwd_re)
    TextView idLoginErrorPwdRe;

    @BindView(R.id.ed_register_code)
    EditText edRegisterCode;
    @BindView(R.id.code)
    CodeView cCode;
    @BindView(R.id.id_login_code_error)
    TextView idLoginCodeError;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.iv_email1)
    ImageView ivEmail1;
    //记录眼睛睁关闭状态，true为关状态，false为开状态
    private boolean pwdHidden = true;
    /**
     * Same convention as pwdHidden, tracked separately so each eye icon toggles its own field.
     */
    private boolean rePwdHidden = true;
    @BindView(R.id.iv_pwd_eye)
    ImageView ivPwdEye;
    @BindView(R.id.iv_repwd_eye)
    ImageView ivRePwdEye;
    @BindView(R.id.tv_goto_login)
    TextView tvGotoLogin;
    @BindView(R.id.cb_register)
    CheckBox checkBox;
    /**
     * Created and registered once in initData and unregistered in onDestroy; null means nothing
     * was registered.
     */
    private CodeBroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;
    @BindView(R.id.tv_goto_register)
    TextView tvGotoRegister;
    @BindView(R.id.tv_register_agree)
    TextView tvAgree;
    /**
     * The value the typed code must equal. It is seeded from cCode's text at the end of initData
     * and replaced by onGetCode whenever a "com.code.update" broadcast arrives. The comparison in
     * verifyCodeAndSubmit is exact and case-sensitive.
     */
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated RegisterActivity_ViewBinding; until
        // this runs those fields are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
         super.onDestroy();
         // The null check covers a screen destroyed before initData created the receiver;
         // unregisterReceiver throws IllegalArgumentException for a receiver that was never
         // registered.
         if (broadcastReceiver!=null){
            unregisterReceiver(broadcastReceiver);
         }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(context, R.color.blue_dark_bg);
        //初始化edittext颜色
        dtRegisterName.setTextColor(Color.argb(80, 0, 0, 0));
        // Color.argb(80, 0, 0, 0) is black at alpha 80 out of 255, about 31% opacity, so every
        // field starts with the same faded text.
        dtRegisterEmail.setTextColor(Color.argb(80, 0, 0, 0));
        edRegisterPwd.setTextColor(Color.argb(80, 0, 0, 0));
        edRegisterPwdRe.setTextColor(Color.argb(80, 0, 0, 0));
        edRegisterCode.setTextColor(Color.argb(80, 0, 0, 0));
        cCode.setTextColor(Color.argb(80, 0, 0, 0));
        tvAgree.setTextColor(Color.argb(80, 0, 0, 0));

        // Starts disabled and is enabled only by a fully passing validateInput; nothing here
        // disables it again, so onViewClicked validates once more before submitting.
        btnRegister.setEnabled(false);
        //加载动画
        gotoLoginAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.anim_login_textview);
        tvGotoLogin.startAnimation(gotoLoginAnimation);
        //设置id_login_error_name的初始状态
        setIdLoginErrorName(true);
        setIdLoginErrorEmail(true);
        setIdLoginErrorPwd(true);
        setIdLoginErrorPwdRe(true);
        setIdLoginCodeError(true);
        //动态注册receiver
        if (broadcastReceiver == null) {
            // The null check stops a second receiver from being registered if initData runs again.
            broadcastReceiver = new CodeBroadcastReceiver();
            broadcastReceiver.setListener(this);
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.code.update");
            // From API 33 (TIRAMISU) a runtime-registered receiver takes an export flag;
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and older versions use
            // the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(broadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(broadcastReceiver, intentFilter);
            }
        }
        //输入内容变化时隐藏对应的错误提示并重新校验全部输入
        dtRegisterName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text triggers anything, so clearing a field leaves its error
                // label as it was and skips validation. Validation reads all five fields, so
                // typing a name can reveal the error of a later field such as an empty email.
                if (!TextUtils.isEmpty(s)) {
                    setIdLoginErrorName(true);
                    validateInput(dtRegisterName.getText().toString().trim(),dtRegisterEmail.getText().toString().trim(),
                            edRegisterPwd.getText().toString().trim(),
                            edRegisterPwdRe.getText().toString().trim(),
                            edRegisterCode.getText().toString().trim());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dtRegisterEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same pattern as the name watcher: hide this field's error, then validate all
                // fields.
                if (!TextUtils.isEmpty(s)) {
                    setIdLoginErrorEmail(true);
                    validateInput(dtRegisterName.getText().toString().trim(),dtRegisterEmail.getText().toString().trim(),
                            edRegisterPwd.getText().toString().trim(),
                            edRegisterPwdRe.getText().toString().trim(),
                            edRegisterCode.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edRegisterPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    setIdLoginErrorPwd(true);
                    validateInput(dtRegisterName.getText().toString().trim(),dtRegisterEmail.getText().toString().trim(),
                            edRegisterPwd.getText().toString().trim(),
                            edRegisterPwdRe.getText().toString().trim(),
                            edRegisterCode.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edRegisterPwdRe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    setIdLoginErrorPwdRe(true);
                    validateInput(dtRegisterName.getText().toString().trim(),dtRegisterEmail.getText().toString().trim(),
                            edRegisterPwd.getText().toString().trim(),
                            edRegisterPwdRe.getText().toString().trim(),
                            edRegisterCode.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A fresh non-empty code entry also hides the mismatch message that
                // verifyCodeAndSubmit may have shown.
                if (!TextUtils.isEmpty(s)) {
                    setIdLoginCodeError(true);
                    validateInput(dtRegisterName.getText().toString().trim(),dtRegisterEmail.getText().toString().trim(),
                            edRegisterPwd.getText().toString().trim(),
                            edRegisterPwdRe.getText().toString().trim(),
                            edRegisterCode.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //注册checkBox监听
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // agreeState follows the box only after a change; before any change it stays 0,
                // which validateInput treats as agreed.
                if (isChecked) {
                    //设置初始状态
                    agreeState = 0;
                } else {
                    //设置未选中状态
                    agreeState = 1;
                }
            }
        });

        // Takes the code cCode shows at this point as the first expected value; later broadcasts
        // overwrite it.
        verifyCode = cCode.getText().toString();
    }
    @Override
    public RegisterPresent newP() {
        return new RegisterPresent();
    }

    //收到验证码广播时更新验证码
    @Override
    public void onGetCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @OnClick(R.id.btn_register)
    public void onViewClicked() {
        //获取到用户输入的信息
        String code = edRegisterCode.getText().toString().trim();
        // Trimmed as in the text watchers (and as the login screen sends name and password), so
        // surrounding spaces reach neither the code comparison nor the request.
        String email = dtRegisterEmail.getText().toString().trim();
        String u_name = dtRegisterName.getText().toString().trim();
        String pwd1 = edRegisterPwd.getText().toString().trim();
        String pwd2 = edRegisterPwdRe.getText().toString().trim();
        //确认确认密码，验证码，邮箱无误后发送数据请求

        if(validateInput(u_name,email,pwd1,pwd2,code)){
            // Validation must pass before the code is compared; a wrong code only shows the code
            // error and sends nothing.
            verifyCodeAndSubmit(code,email,u_name,pwd1,pwd2);
        }

    }
    //确定是否符合条件
    private boolean validateInput(String u_name,String u_email,String pwd1,String pwd2,String verify){
        // Checks stop at the first failure, in this order: name, email present, email format,
        // password, repeat present, passwords equal, code present, agreement. Only that one label
        // is shown and given its text; for example, an empty email with mismatched passwords
        // reports only the email. The agreement check shows a toast instead of a label, so while
        // it fails every edit that reaches it raises a toast. Returns true only when everything
        // passes.
        boolean isValidate = false;
        if (TextUtils.isEmpty(u_name)) {
            setIdLoginErrorName(false);
            idLoginErrorName.setText("请输入您的昵称");

        } else if (TextUtils.isEmpty(u_email)) {
            setIdLoginErrorEmail(false);
            idLoginErrorEmail.setText("请输入您的邮箱");
            //验证邮箱的合法性
        } else if (!MoblieNoOrEmailUtil.isEmail(u_email)){
            setIdLoginErrorEmail(false);
            idLoginErrorEmail.setText("请输入合法的邮箱");
        }else if(TextUtils.isEmpty(pwd1)){
            setIdLoginErrorPwd(false);
            idLoginErrorPwd.setText("请输入您的密码");

        } else if(TextUtils.isEmpty(pwd2)){
            setIdLoginErrorPwdRe(false);
            idLoginErrorPwdRe.setText("请再次输入您的密码");
        }else if(!pwd1.equals(pwd2)){
            setIdLoginErrorPwdRe(false);
            idLoginErrorPwdRe.setText("两次输入的密码不相同");

        } else if (TextUtils.isEmpty(verify)) {
            setIdLoginCodeError(false);
            idLoginCodeError.setText("请输入验证码");

        }  else if (agreeState==1){
            ToastUtil.showShortToast("请勾上同意注册");
        }else {
            //若输入信息正确将注册按钮的状态改变
            btnRegister.setEnabled(true);
            isValidate = true;
        }
        return isValidate;

    }

    /**
     * INVISIBLE rather than GONE keeps the label's space, so showing or hiding an error does not
     * shift the form; the other four setters follow the same rule.
     */
    public void setIdLoginErrorEmail(boolean hidden) {
        if (hidden) {
            //隐藏错误提示
            idLoginErrorEmail.setVisibility(View.INVISIBLE);
        } else {
            //显示错误提示
            idLoginErrorEmail.setVisibility(View.VISIBLE);

        }
    }

    public void setIdLoginErrorName(boolean hidden) {
        if (hidden) {
            //隐藏错误提示
            idLoginErrorName.setVisibility(View.INVISIBLE);
        } else {
            //显示错误提示
            idLoginErrorName.setVisibility(View.VISIBLE);
        }
    }

    public void setIdLoginErrorPwd(boolean hidden) {
        if (hidden) {
            //隐藏错误提示
            idLoginErrorPwd.setVisibility(View.INVISIBLE);
        } else {
            //显示错误提示
            idLoginErrorPwd.setVisibility(View.VISIBLE);
        }
    }
    public void setIdLoginErrorPwdRe(boolean hidden) {
        if (hidden) {
            //隐藏错误提示
            idLoginErrorPwdRe.setVisibility(View.INVISIBLE);
        } else {
            //显示错误提示
            idLoginErrorPwdRe.setVisibility(View.VISIBLE);
        }
    }
    public void setIdLoginCodeError(boolean hidden) {
        if (hidden) {
            //隐藏错误提示
            idLoginCodeError.setVisibility(View.INVISIBLE);
        } else {
            //显示错误提示
            idLoginCodeError.setVisibility(View.VISIBLE);
        }
    }
    //验证验证码并提交注册
    private void verifyCodeAndSubmit(String code,String email, String u_name, String pwd1, String pwd2){
        //用户输入的验证码和验证码显示是否一致
        if (verifyCode.equals(code)){
            // On a match the request goes out; on a mismatch the code error label is reused with
            // its own message.
            submitRegister(code, email,u_name,pwd1,pwd2);
        }else {
            //验证码不一致时
            setIdLoginCodeError(false);
            idLoginCodeError.setText("验证码输入有误");
        }
    }

    private void submitRegister(String code,String email, String u_name, String pwd1, String pwd2) {
        //将数据封装成模型类
        RegisterBean registerBean = new RegisterBean();
        // Both password copies and the typed code go into the bean, not just one password.
        registerBean.setU_name(u_name);
        registerBean.setU_email(email);
        registerBean.setU_pwd1(pwd1);
        registerBean.setU_pwd2(pwd2);
        registerBean.setVerify(code);
        //请求服务器注册
       getP().submitRegister(registerBean);
       // The dialog is shown after the request is handed to the presenter and kept in
       // loadingDialog so toast can close it.
       loadingDialog = DialogLoadingUtils.showLoadingDialog(this,"注册中...");
    }

    //关闭加载框并提示信息
    public void toast(String msg){
        // runOnUiThread runs the block at once on the main thread or posts it otherwise, so the
        // dialog is always closed on the main thread whichever thread calls toast. The isShowing
        // check skips a dialog that is already closed, and the message is shown without waiting
        // for that block.
        runOnUiThread(() -> {
            if (loadingDialog.isShowing()){
                DialogLoadingUtils.closeDialog(loadingDialog);
            }
        });
        //提示信息
        ToastUtil.showToast(msg);
    }


    @OnClick({R.id.tv_goto_login})
    public void onTvGotoLoginClicked() {
        //清除TextView动画
        gotoLoginAnimation.cancel();
        //跳转到登录界面
        StartActivityUtil.startActivity(context, LoginActitivty.class);
        // finish takes the register screen off the back stack, so Back from the login screen does
        // not return here.
        finish();
    }

    @OnClick(R.id.iv_pwd_eye)
    public void onIvPwdEyeClicked() {
        // pwdHidden true means masked. A click unmasks the text with
        // HideReturnsTransformationMethod, loads the open-eye image and clears the flag; the next
        // click restores PasswordTransformationMethod and the closed eye.
        if (pwdHidden) {
            pwdHidden = false;
            edRegisterPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Glide.with(this).load(R.mipmap.eye).into(ivPwdEye);
        } else {
            pwdHidden = true;
            edRegisterPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            Glide.with(this).load(R.mipmap.closs_eye).into(ivPwdEye);
        }
    }

    @OnClick(R.id.iv_repwd_eye)
    public void onIvRePwdEye() {
        // Same toggle for the repeat field, driven by its own flag.
        if (rePwdHidden) {
            rePwdHidden = false;
            edRegisterPwdRe.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Glide.with(this).load(R.mipmap.eye).into(ivRePwdEye);
        } else {
            rePwdHidden = true;
            edRegisterPwdRe.setTransformationMethod(PasswordTransformationMethod.getInstance());
            Glide.with(this).load(R.mipmap.closs_eye).into(ivRePwdEye);
        }
    }

    @OnClick(R.id.tv_easybuy_rule)
    public void onTvRuleClicked() {
        //跳转到易买网规则界面
        Intent intent = new Intent(context, WebActivity.class);
        // The rules page address is ApiUrl.baseUrl plus a fixed path, passed as the intent data,
        // with the toolbar and cart extras both false for WebActivity.
        Uri uri = Uri.parse(ApiUrl.baseUrl+"/About/24.html");
        intent.setData(uri);
        intent.putExtra("toolbar",false);
        intent.putExtra("cart",false);
        startActivity(intent);
    }

    @OnClick(R.id.next_email)
    public void onNextEmailClicked() {
        // The next_* handlers only move focus to the following field in form order: email,
        // password, repeat, code.
        dtRegisterEmail.requestFocus();
    }

    @OnClick(R.id.next_pwd)
    public void onNextPwdClicked() {
        edRegisterPwd.requestFocus();
    }

    @OnClick(R.id.next_confirmpwd)
    public void onNextConfirmpwdClicked() {
        edRegisterPwdRe.requestFocus();
    }

    @OnClick(R.id.next_code)
    public void onNextCodeClicked() {
        edRegisterCode.requestFocus();
    }
}
