/*
 * Shows the signed-in user's account page and forwards account actions to MinePresent. initData
 * reads the stored user, fills the name and current-password fields, and asks the presenter to
 * load account info. Clicks either build a ChangePwdBean or ChangeInfoBean from the form and hand
 * it to the presenter, or open another screen through Router. The public setters only store
 * values, and refreshCounts later copies the stored counts into the badge text views, so the
 * setters must run before refreshCounts. Choosing an image for the avatar comes back through
 * onActivityResult under request code 10015, which passes the picked Uri to the presenter's
 * upload.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.router.Router;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.baseModel.bean.AnnounceList;
import com.telsavia.easybuycn.mvp.baseModel.bean.ChangeInfoBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.ChangePwdBean;
import com.telsavia.easybuycn.mvp.baseModel.bean.Daigou;
import com.telsavia.easybuycn.mvp.baseModel.bean.Fiance;
import com.telsavia.easybuycn.mvp.baseModel.bean.Gjzy;
import com.telsavia.easybuycn.mvp.baseModel.bean.PackageInfo;
import com.telsavia.easybuycn.mvp.baseModel.bean.User;
import com.telsavia.easybuycn.mvp.mine.present.MinePresent;
import com.telsavia.easybuycn.utils.ToastUtil;

import java.util.List;

public class MineFragment extends XFragment<MinePresent> {


    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    /**
     * Handle returned by ButterKnife.bind in onCreateView; its unbind in onDestroyView nulls every
     * bound view field, so nothing may touch those fields after the view is destroyed.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_u_name)
    TextView tvUName;
    @BindView(R.id.tv_mine_car)
    TextView tvMineCar;
    @BindView(R.id.tv_mine_order)
    TextView tvMineOrder;
    @BindView(R.id.iv_check_tips)
    TextView ivCheckTips;
    @BindView(R.id.iv_shop_handling_tips)
    TextView ivShopHandlingTips;
    @BindView(R.id.iv_shop_book_tips)
    TextView ivShopBookTips;
    @BindView(R.id.iv_shop_delivery_tips)
    TextView ivShopDeliveryTips;
    @BindView(R.id.iv_shop_storage_tips)
    TextView ivShopStorageTips;
    @BindView(R.id.tv_all_state)
    TextView tvShopStateTips;
    @BindView(R.id.iv_iso_state_tips)
    TextView ivIsoStateTips;
    @BindView(R.id.iv_iso_road_tips)
    TextView ivIsoRoadTips;
    @BindView(R.id.iv_iso_arrival_tips)
    TextView ivIsoArrivalTips;
    @BindView(R.id.iv_iso_storage_tips)
    TextView ivIsoStorageTips;
    @BindView(R.id.iv_iso_send_tips)
    TextView ivIsoSendTips;
    @BindView(R.id.smartrefresh_mine)
    SmartRefreshLayout smartrefreshMine;
    @BindView(R.id.edt_u_pwd)
    EditText edtUPwd;
    @BindView(R.id.edt_o_pwd)
    EditText edtOPwd;
    @BindView(R.id.edt_n_pwd)
    EditText edtNPwd;
    @BindView(R.id.edt_rn_pwd)
    EditText edtRnPwd;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.edt_true_name)
    EditText edtTrueName;
    @BindView(R.id.edt_country)
    EditText edtCountry;
    @BindView(R.id.edt_state)
    EditText edtState;
    @BindView(R.id.edt_city)
    EditText edtCity;
    @BindView(R.id.edt_address)
    EditText edtAddress;
    @BindView(R.id.edt_zip)
    EditText edtZip;
    @BindView(R.id.edt_tel)
    EditText edtTel;
    /**
     * Cached logged-in user, set in initData or setUser; the password change takes its login name
     * and password from here, while the other paths read UniversalModel.getUser() afresh.
     */
    private User user;
    /**
     * New password typed at the last press of the change-password button, kept so getNewPwd can
     * return it later; it stays null until the first press.
     */
    private String newPwd;
    private Fiance fiance;
    private PackageInfo packageInfo;
    private List<AnnounceList> announces;
    private Daigou daigou;
    private Gjzy gjzy;
    /**
     * Cart text that refreshCounts writes into tvMineCar unchanged; a null value shows as empty
     * text.
     */
    private String carText;

    /**
     * Supplies the presenter that getP() returns, built in one place by createPresent.
     */
    @Override
    public MinePresent newP() {
        return createPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Binding has to wait for the view returned by the base class, because ButterKnife looks the
     * ids up inside that view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only the avatar chooser's request code 10015 is handled, and resultCode is not checked, so a
     * pick is ignored only when no Intent or no Uri comes back. The early return for a missing Uri
     * also skips the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10015 && data != null) {
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            getP().uploadAvatar(uri, ivHead);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With no stored user it shows only the login toast; otherwise it fills the name and
     * current-password fields and requests full account info. The pull-to-refresh listener just
     * ends the refresh animation after 500 ms.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        user = UniversalModel.getUser();
        if (user == null) {
            ToastUtil.showShortToast("请登录");
        } else {
            tvUName.setText(user.getLogin_name());
            edtUPwd.setText(user.getPassword());
            getP().loadUserInfo(UniversalModel.getUser().getLogin_name(), UniversalModel.getUser().getPassword());
        }
        smartrefreshMine.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smartrefreshMine.finishRefresh(500);
            }
        });
    }

    public MinePresent createPresent() {
        return new MinePresent();
    }

    @OnClick({R.id.btn_change_info, R.id.btn_change_pwd, R.id.btn_info_user, R.id.btn_info_money, R.id.btn_notice, R.id.btn_warehouse, R.id.rl_settings, R.id.btn_coupons, R.id.btn_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change_info:
                submitChangeInfo();
                break;
            case R.id.btn_change_pwd:
                // This local shadows the user field, so the bean below has to name this.user
                // explicitly; the text read from tvUName serves only the emptiness check.
                String user = tvUName.getText().toString().trim();
                String uPwd = edtUPwd.getText().toString().trim();
                String oldPwd = edtOPwd.getText().toString().trim();
                newPwd = edtNPwd.getText().toString().trim();
                String rPwd = edtRnPwd.getText().toString().trim();
                // checkPasswords returns true on failure, so the request is sent only on false.
                // Example: old "a", new "b", repeat "b" sends the request; repeat "c" shows the
                // mismatch toast and sends nothing.
                if (!checkPasswords(user, uPwd, oldPwd, newPwd, rPwd)) {
                    ChangePwdBean changePwdBean = new ChangePwdBean();
                    // The account credentials come from the cached user, not from the text boxes;
                    // the boxes supply only the old and new passwords.
                    changePwdBean.setU_name(this.user.getLogin_name());
                    changePwdBean.setU_password(this.user.getPassword());
                    changePwdBean.setO_pw(oldPwd);//旧密码
                    changePwdBean.setN_pw(newPwd);//新密码
                    getP().changePwd(changePwdBean);
                }

                break;
            case R.id.btn_info_user:
                // Re-reads the stored user instead of the cached field, so it reflects the latest
                // login.
                getP().loadUserInfo(UniversalModel.getUser().getLogin_name(), UniversalModel.getUser().getPassword());
                break;
            case R.id.btn_info_money:
                Router.newIntent(getActivity()).to(MoneyActivity.class).launch();
                break;
            case R.id.btn_coupons:
                Router.newIntent(getActivity()).to(CouponsActivity.class).launch();
                break;

            case R.id.btn_notice:
                Router.newIntent(getActivity()).to(NoticeActivity.class).launch();
                break;

            case R.id.btn_warehouse:
                Router.newIntent(getActivity()).to(WarehouseAddressActivity.class).launch();
                break;
            case R.id.rl_settings:
                Router.newIntent(getActivity()).to(SettingsActivity.class).launch();
                break;
            case R.id.btn_consult:
                Router.newIntent(getActivity()).to(ConsultListActivity.class).launch();
                break;
        }
    }

    public String getNewPwd() {
        return newPwd;
    }

    /**
     * Collects the trimmed profile fields and the sex flag into a ChangeInfoBean and sends it with
     * the stored user's login name and password. Values go out as typed, including empty strings,
     * without checks.
     */
    private void submitChangeInfo() {
        String trueName = edtTrueName.getText().toString().trim();
        int isMan = syncSex();
        String country = edtCountry.getText().toString().trim();
        String state = edtState.getText().toString().trim();
        String city = edtCity.getText().toString().trim();
        String address = edtAddress.getText().toString().trim();
        String zip = edtZip.getText().toString().trim();
        String tel = edtTel.getText().toString().trim();
        ChangeInfoBean changeInfoBean = new ChangeInfoBean();
        changeInfoBean.setU_name(UniversalModel.getUser().getLogin_name());//用户名
        changeInfoBean.setU_password(UniversalModel.getUser().getPassword());//密码
        changeInfoBean.setTrue_name(trueName);//真实姓名
        changeInfoBean.setSex(isMan);//1是男
        changeInfoBean.setCountry(country);//国家
        changeInfoBean.setState(state);//州
        changeInfoBean.setCity(city);//城市
        changeInfoBean.setAddress(address);//收货地址
        changeInfoBean.setZip(zip);//邮编
        changeInfoBean.setTel(tel);//手机号
        getP().changeInfo(changeInfoBean);
    }

    /**
     * Returns 1 when the man button is checked and 0 otherwise, and sets the pair so that exactly
     * one button shows checked. If neither is checked, the result is 0 and the woman button
     * becomes checked.
     */
    private int syncSex() {
        int isMan = 1;
        if (rbMan.isChecked()) {
            rbMan.setChecked(true);
            rbWoman.setChecked(false);
        } else {
            rbWoman.setChecked(true);
            rbMan.setChecked(false);
            isMan = 0;
        }
        return isMan;
    }

    // 返回 true 表示校验未通过
    private boolean checkPasswords(String user, String uPwd, String oldPwd, String newPwd, String rPwd) {
        // Checks run in a fixed order, and only the first failure shows its toast: missing login,
        // missing old password, missing new password, then a repeat that differs. Example: an
        // empty old password reports only that, even if the new entries also differ.
        boolean failed = false;
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(uPwd)) {
            ToastUtil.showShortToast("请重新登录");
            return true;
        } else if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.showShortToast("请输入旧密码");
            return true;
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showShortToast("请输入新密码");
            return true;
        } else if (!newPwd.equals(rPwd)) {
            ToastUtil.showShortToast("两次输入的密码不一致");
            failed = true;
        }
        return failed;
    }

    public void onNameChanged(String name) {
    }

    /**
     * Posting to the main looper lets callers on any thread show the toast.
     */
    public void showMessage(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showShortToast(msg));
    }

    /**
     * Stores the user at once but posts the field updates to the main thread; a null user clears
     * the cache and only shows the login toast.
     */
    public void setUser(User user) {
        this.user = user;
        if (user == null) {
            ToastUtil.showShortToast("请登录");
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                tvUName.setText(user.getLogin_name());
                edtUPwd.setText(user.getPassword());
            });
        }
    }


    /**
     * Each group is skipped when Kits.Empty.check finds its source empty, and the skipped views
     * keep their previous text. It touches views directly, so it must run on the main thread while
     * the view is bound.
     */
    public void refreshCounts() {
        tvMineCar.setText(carText);
        if (!Kits.Empty.check(packageInfo)) {
            tvMineOrder.setText(packageInfo.getParcelcount());
        }
        if (!Kits.Empty.check(daigou)) {
            ivCheckTips.setText(daigou.getO_count1_dsh());
            ivShopHandlingTips.setText(daigou.getO_count2_clz());
            ivShopBookTips.setText(daigou.getO_count3_ydg());
            ivShopDeliveryTips.setText(daigou.getO_count4_ydh());
            ivShopStorageTips.setText(daigou.getO_count5_yrk());
            tvShopStateTips.setText(daigou.getO_count0_all());
        }
        // getGjzy() returns the same gjzy field that the lines below read.
        if (!Kits.Empty.check(getGjzy())) {
            ivIsoStateTips.setText(gjzy.getT_count0_dsh());
            ivIsoRoadTips.setText(gjzy.getT_count1_ztz());
            ivIsoArrivalTips.setText(gjzy.getT_count2_dyh());
            ivIsoStorageTips.setText(gjzy.getT_count3_yrk());
            ivIsoSendTips.setText(gjzy.getT_count5_yfh());
        }
    }

    /**
     * Like the other setters here, this only stores the value; nothing is shown until
     * refreshCounts runs.
     */
    public void setFiance(Fiance fiance) {
        this.fiance = fiance;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setAnnounces(List<AnnounceList> announces) {
        this.announces = announces;
    }

    public void setDaigou(Daigou daigou) {
        this.daigou = daigou;
    }

    public Gjzy getGjzy() {
        return gjzy;
    }

    public void setGjzy(Gjzy gjzy) {
        this.gjzy = gjzy;
    }

    public void setCarText(String carText) {
        this.carText = carText;
    }

    /**
     * 更换头像
     */
    @OnClick(R.id.btn_change_head)
    public void onBtnChangeHeadClicked() {

    }

    /**
     * Uses ACTION_PICK on KitKat and later and ACTION_GET_CONTENT before that, limits both to
     * image types and wraps them in a chooser. The result returns under request code 10015, which
     * must match the check in onActivityResult.
     */
    @OnClick(R.id.iv_head)
    public void onIvHeadClicked() {
        Intent innerIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            innerIntent.setAction(Intent.ACTION_PICK);
        } else {
            innerIntent.setAction(Intent.ACTION_GET_CONTENT);
        }
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, "更换头像");
        this.startActivityForResult(wrapperIntent, 10015);
    }
}
