/*
 * Shows the account balance. initData asks MoneyPresent to load finance data with the stored
 * user's login name and password, and setFiance copies the money value into tvMoney. The
 * ll_money_get row opens RefundActivity with the displayed balance as the "money" string extra,
 * and rl_money_detail opens SpendDetailsActivity.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.Fiance;
import com.telsavia.easybuycn.mvp.mine.present.MoneyPresent;

public class MoneyActivity extends XActivity<MoneyPresent> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_get)
    TextView tvMoneyGet;
    @BindView(R.id.tv_money_detail)
    TextView tvMoneyDetail;
    private Fiance fiance;

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().loadFiance(UniversalModel.getUser().getLogin_name(), UniversalModel.getUser().getPassword());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_left;
    }


    @Override
    public MoneyPresent newP() {
        return new MoneyPresent();
    }

    @OnClick({R.id.ll_money_get, R.id.rl_money_detail, R.id.btn_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_money_get:
                // Passes the balance as shown on screen, trimmed; before setFiance has run, it is
                // whatever text the layout gives tvMoney.
                Router.newIntent(this).putString("money", tvMoney.getText().toString().trim()).to(RefundActivity.class).launch();
                break;
            case R.id.rl_money_detail:
                Router.newIntent(this).to(SpendDetailsActivity.class).launch();
                break;
        }
    }

    /**
     * Null or empty finance data leaves the previous balance text. The method writes to tvMoney
     * directly, so it must be called on the main thread.
     */
    public void setFiance(Fiance fiance) {
        this.fiance = fiance;
        if (!Kits.Empty.check(fiance)) {
            tvMoney.setText(fiance.getMoney());
        }
    }
}
