/*
 * Activity that WeChat opens with the result of a payment, shown as a result page. onCreate
 * inflates pay_result, binds the views, hides the title bar's more button and tints the status bar
 * white. It then hands the intent to the SDK, which calls onResp; a reused instance gets later
 * intents through onNewIntent. onResp logs the whole response as JSON and, for payment responses
 * only, shows a toast and sets the result text and icon for success, failure or cancel. The page
 * stays open until the user taps back or presses the back key.
 */
package com.telsavia.easybuycn.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telsavia.easybuycn.AppContext;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.utils.StatusBarUtils;
import com.telsavia.easybuycn.utils.ToastUtil;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back_main)
    ImageView btnBackMain;
    @BindView(R.id.btn_more_main)
    ImageView btnMoreMain;
    @BindView(R.id.titlebar_bg)
    FrameLayout titlebarBg;
    @BindView(R.id.iv_wechatPay)
    AppCompatImageView ivWechatPay;
    @BindView(R.id.tv_wechatPay_result)
    TextView tvWechatPayResult;
    static {
        //启用矢量图资源支持
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Binding must come after setContentView, since the views are looked up in the inflated
        // layout, and before the btnMoreMain call below.
        ButterKnife.bind(this);
        btnMoreMain.setVisibility(View.GONE);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        api = WXAPIFactory.createWXAPI(this, AppContext.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    /*
       * 微信登录
       * */
    public void loginWeixin() {
        // Works like WXEntryActivity.loginWeixin but uses this activity's own handle, so it works
        // only after onCreate has set api.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast("您还未安装微信客户端！");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "app_wechat";
            api.sendReq(req);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            default:
                return;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.d(UniversalModel.getGson().toJson(resp));

        // 5: 微信支付结果
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtil.showToast("支付成功!");
                tvWechatPayResult.setText("支付成功");
                ivWechatPay.setImageResource(R.drawable.vector_drawable_pay_succeed);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                ToastUtil.showToast("支付失败!");
                tvWechatPayResult.setText("支付失败");
                ivWechatPay.setImageResource(R.drawable.vector_drawable_fail);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showToast("取消支付!");
                tvWechatPayResult.setText("取消支付");
                ivWechatPay.setImageResource(R.drawable.vector_drawable_fail);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes the activity, and the event is still passed to super
            // afterwards.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.btn_back_main)
    public void onBtnBackMainClicked() {
        finish();
    }

    /**
     * Does nothing; the button it answers is hidden in onCreate.
     */
    @OnClick(R.id.btn_more_main)
    public void onBtnMoreMainClicked() {
    }
}
