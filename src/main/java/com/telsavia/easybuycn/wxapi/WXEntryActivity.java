/*
 * Activity that WeChat opens to return results. onCreate and onNewIntent both pass the incoming
 * intent to the SDK's handleIntent, which calls back onReq or onResp on this activity. onReq
 * ignores every request. onResp shows a toast chosen by the error code and finishes. The static
 * loginWeixin sends an authorization request through the caller's API handle, or shows a toast
 * when the WeChat client is not installed.
 */
package com.telsavia.easybuycn.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telsavia.easybuycn.AppContext;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.utils.ToastUtil;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        api = WXAPIFactory.createWXAPI(this, AppContext.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    /*
      * 微信登录
      * */
    public static void loginWeixin(IWXAPI api) {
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
        // setIntent keeps getIntent in step with the newly delivered intent when the running
        // instance is reused.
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
    public void onResp(BaseResp baseResp) {
        // Only errCode is read, not the response type, so every kind of response gets one of these
        // four toasts.
        if(baseResp.errCode==BaseResp.ErrCode.ERR_OK){
            ToastUtil.showToast("分享成功");
        }else if(baseResp.errCode==BaseResp.ErrCode.ERR_COMM){
            ToastUtil.showToast("分享失败");
        }else if(baseResp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){
            ToastUtil.showToast("取消分享");
        }else {
            ToastUtil.showToast("未知错误");
        }

        // Finishes whatever the outcome, so the activity never stays on screen after a result.
        finish();
    }

}
