/*
 * A refund form that shows the balance passed in the starting intent and submits a refund method,
 * account and reason to the finance endpoint. No presenter is used. onViewClicked checks login,
 * then validateInput, then builds a RefundBean from the stored user's credentials and the amount,
 * and posts it through UniversalModel. When the response has status 0, its info is shown and the
 * screen closes; other statuses and exceptions only show a toast.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.baseModel.OnResponseListener;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.RefundBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.UniversalResponseBean;
import com.telsavia.easybuycn.utils.StringUtils;
import com.telsavia.easybuycn.utils.ToastUtil;

public class RefundActivity extends XActivity {

    @BindView(R.id.tv_refund_num)
    TextView tvRefundNum;
    @BindView(R.id.edt_refund_way)
    EditText edtRefundWay;
    @BindView(R.id.edt_refund_user)
    EditText edtRefundUser;
    @BindView(R.id.edt_refund_reason)
    EditText edtRefundReason;
    @BindView(R.id.tv_expand)
    TextView tvExpand;

    /**
     * The formatted amount from the intent's "money" extra. It is displayed, then parsed back to a
     * float for the request, so whatever formatMoney produces must stay parseable by
     * Float.parseFloat.
     */
    private String money;
    @Override
    public void initData(Bundle savedInstanceState) {
        // A fixed notice shown under the form; no code reads it.
        tvExpand.setText("1.为防止恶意汇兑，系统将收取2%退款操作手续费。\n" +
                "2.若您的充值时间在60天内，将可按充值原路返回。\n" +
                "3.若您在退款时仍有订单或者运单未支付，为避免您重新充值产生手续费，我们可能会终止您的申请。\n" +
                "4.只有现金账户才能提现；折扣账户只可用于消费，但不能用于提现。\n" +
                "5.退款提现将在3个工作日着手处理，10个工作日内处理完毕。");

        money=StringUtils.formatMoney(getIntent().getStringExtra("money"));
        tvRefundNum.setText(money);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        String way=edtRefundWay.getText().toString().trim();
        String user=edtRefundUser.getText().toString().trim();
        String reason=edtRefundReason.getText().toString().trim();
        // A missing user counts as not logged in, and then nothing is validated or sent.
        if (Kits.Empty.check(UniversalModel.getUser())){
            ToastUtil.showShortToast("请登录");
        }else {
            // The fields are trimmed first, so input made only of spaces counts as empty.
            if (validateInput(way, user, reason)){
                RefundBean refundBean=new RefundBean();
                refundBean.setU_name(UniversalModel.getUser().getLogin_name());
                refundBean.setU_password(UniversalModel.getUser().getPassword());
                refundBean.setRefundmoney(Float.parseFloat(money));
                refundBean.setTkfs(way);
                refundBean.setTkzh(user);
                refundBean.setTkly(reason);
                submitRefund(refundBean);
            }
        }
    }

    /**
     * Checks the fields in order and stops at the first empty one, so only one toast appears. For
     * example, if the method and the reason are both empty, only the method prompt is shown.
     */
    private boolean validateInput(String way, String user, String reason) {
        if (TextUtils.isEmpty(way)) {
            ToastUtil.showShortToast("请输入退款方式");
            return false;
        }
        if (TextUtils.isEmpty(user)) {
            ToastUtil.showShortToast("请输入退款账号");
            return false;
        }
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showShortToast("请输入退款理由");
            return false;
        }
        return true;
    }

    private void submitRefund(RefundBean refundBean){
        new UniversalModel<UniversalResponseBean>().postData(ApiUrl.Post.financeYueTixianUrl, refundBean, new OnResponseListener() {
            @Override
            public void onFinish(UniversalResponseBean responseBean, Exception e) {
                // A null exception means a response arrived; its status then decides between
                // success and showing the server's message.
                if (e==null){
                    if (responseBean.getStatus()==0){
                        ToastUtil.showLongToast(responseBean.getInfo());
                        // The activity closes only on success, so after a failure the user's input
                        // stays in the form for another try.
                        finish();
                    }else {
                        ToastUtil.showShortToast(responseBean.getInfo());
                    }
                }else {
                    ToastUtil.showShortToast(e.getMessage());
                }
            }
        });
    }
}
