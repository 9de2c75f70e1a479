/*
 * Drives the WeChat callback activities under Robolectric by handing them SDK responses with
 * chosen error codes, then checks the toast, the result views and that the activity finishes. Each
 * case builds a fresh activity, because every case asserts that it finishes. A third test sends
 * the SDK refresh broadcast and reads the SDK's captured log.
 */
package com.telsavia.easybuycn.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class WXEntryActivityTest extends ShopTestBase {
    /**
     * Sets the error code and returns the response with its own type, so a share or pay response
     * can be built inline.
     */
    private static <T extends BaseResp> T resp(T resp, int errCode) {
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void shareResultToastsAndCloses() {
        String[] texts = {"分享成功", "分享失败", "取消分享", "未知错误"};
        // Codes pair with texts by index; ERR_AUTH_DENIED is expected to give the fourth, generic
        // text.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED};
        for (int i = 0; i < codes.length; i++) {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            entry.onResp(resp(new SendMessageToWX.Resp(), codes[i]));
            idle();
            assertEquals(texts[i], latestToast());
            assertTrue(entry.isFinishing());
        }
    }

    @Test
    public void payResultShowsTextAndIconAndBackCloses() {
        String[] texts = {"支付成功", "支付失败", "取消支付"};
        // Failure and cancel both expect the fail icon.
        int[] icons = {R.drawable.vector_drawable_pay_succeed, R.drawable.vector_drawable_fail, R.drawable.vector_drawable_fail};
        for (int i = 0; i < texts.length; i++) {
            WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            // -i gives 0, -1 and -2, which are ERR_OK, ERR_COMM and ERR_USER_CANCEL in the SDK,
            // matching the three texts in order.
            pay.onResp(resp(new PayResp(), -i));
            idle();
            assertEquals(texts[i], ((TextView) pay.findViewById(R.id.tv_wechatPay_result)).getText().toString());
            ImageView icon = pay.findViewById(R.id.iv_wechatPay);
            // Robolectric's drawable shadow reports the resource id the drawable was loaded from.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(texts[i] + "!", latestToast());
            // Success leaves by the back button and the other cases by the back key, so both exits
            // are checked.
            if (i == 0) pay.findViewById(R.id.btn_back_main).performClick();
            else pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle();
            assertTrue(pay.isFinishing());
        }
    }

    @Test
    public void refreshBroadcastRegistersAppId() {
        // Cleared first so that only log lines from this broadcast count.
        ShadowLog.clear();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConstantsAPI.ACTION_REFRESH_WXAPP));
        idle();
        String log = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").toString();
        // The log is the assertion message, so a failure prints what the SDK wrote; the log must
        // show that id and a failed registration.
        assertTrue(log, log.contains("YOUR_WECHAT_APP_ID"));
        assertTrue(log, log.contains("register app failed"));
    }
}
