/*
 * Shows the account settings screen: on start it colours the status bar, sets the title and fades
 * most row labels to translucent black, then reacts to taps that the view binder routes here. The
 * address row opens the address screen. The logout button asks for confirmation, then wipes local
 * data and restarts at login in a fresh task. The name and head rows each build a CenterDialog,
 * and both dialogs share the centerDialog field and use this activity as their item-click
 * listener. OnCenterItemClick therefore acts on whichever dialog was built last, and its
 * sex-option cases rely on views looked up when the name dialog opens.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.App;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.UniversalModel;
import com.telsavia.easybuycn.mvp.login.view.LoginActitivty;
import com.telsavia.easybuycn.utils.DataClearUtils;
import com.telsavia.easybuycn.utils.SharedPrefUtils;
import com.telsavia.easybuycn.utils.StatusBarUtils;
import com.telsavia.easybuycn.utils.ToastUtil;
import com.telsavia.easybuycn.weight.CenterDialog;

public class SettingsActivity extends XActivity implements CenterDialog.OnCenterItemClickListener {
    @BindView(R.id.titlebar_tv_title)
    TextView titlebarTvTitle;
    @BindView(R.id.titlebar_ll_left)
    LinearLayout titlebarLlLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_ll_right)
    LinearLayout titlebarLlRight;
    @BindView(R.id.titlebar_tv_right)
    TextView titlebarTvRight;
    @BindView(R.id.tv_change_head)
    TextView tvChangeHead;
    @BindView(R.id.tv_settings_birthday)
    TextView tvSettingsBirthday;
    @BindView(R.id.tv_settings_country_live)
    TextView tvSettingsCountryLive;
    @BindView(R.id.tv_settings_lang)
    TextView tvSettingsLang;
    @BindView(R.id.tv_settings_safe)
    TextView tvSettingsSafe;
    @BindView(R.id.tv_settings_pwd)
    TextView tvSettingsPwd;
    @BindView(R.id.tv_settings_add_pwd)
    TextView tvSettingsAddPwd;
    @BindView(R.id.tv_settings_email)
    TextView tvSettingsEmail;
    @BindView(R.id.tv_settings_binding)
    TextView tvSettingsBinding;
    @BindView(R.id.tv_settings_collect)
    TextView tvSettingsCollect;
    @BindView(R.id.ll_setting_collect)
    LinearLayout llSettingCollect;
    @BindView(R.id.tv_settings_consult)
    TextView tvSettingsConsult;
    @BindView(R.id.tv_settings_say)
    TextView tvSettingsSay;
    @BindView(R.id.tv_settings_manage_address)
    TextView tvSettingsManageAddress;
    @BindView(R.id.ll_setting_address)
    LinearLayout llSettingAddress;
    @BindView(R.id.tv_settings_notice)
    TextView tvSettingsNotice;
    @BindView(R.id.ll_setting_notice)
    LinearLayout llSettingNotice;
    @BindView(R.id.tv_settings_comlain)
    TextView tvSettingsComlain;
    @BindView(R.id.ll_setting_complain)
    LinearLayout llSettingComplain;
    @BindView(R.id.tv_settings_clean)
    TextView tvSettingsClean;
    @BindView(R.id.tv_settings_about)
    TextView tvSettingsAbout;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.smartrefresh_mine)
    SmartRefreshLayout smartrefreshMine;
    @BindView(R.id.ll_setting_head)
    LinearLayout llSettingHead;
    @BindView(R.id.tv_setting_info_birthday)
    TextView tvSettingInfoBirthday;
    @BindView(R.id.ll_setting_name)
    LinearLayout llSettingName;
    @BindView(R.id.tv_setting_info_country)
    TextView tvSettingInfoCountry;
    @BindView(R.id.ll_setting_info_country)
    LinearLayout llSettingInfoCountry;
    @BindView(R.id.ll_setting_info_lang)
    LinearLayout llSettingInfoLang;
    /**
     * Holds only the most recently built dialog; the name and head handlers both overwrite it, and
     * every dismiss in OnCenterItemClick goes through this field rather than the dialog argument.
     */
    private CenterDialog centerDialog;
    /**
     * These are assigned only when the name dialog opens; tvSexMen and tvSexFeman stay null until
     * then, so the sex-option branches of OnCenterItemClick depend on that dialog having been
     * shown first.
     */
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvSex;
    private TextView tvSexMen;
    private TextView tvSexFeman;
    /**
     * Looked up each time the head dialog opens and used only to fade its labels there.
     */
    private TextView tvCamer;
    private TextView tvSelectPhone;
    private TextView tvSelectCancel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    /**
     * Alpha 80 of 255 makes the black text about 31% opaque (80 / 255 ≈ 0.31), which gives the
     * rows their faint grey look; the same value is reused for the dialog labels and the
     * unselected sex option.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(context, R.color.white);
        titlebarTvTitle.setText("设置");
//        设置透明度
        tvSettingsBirthday.setTextColor(Color.argb(80, 0, 0, 0));//十六进制颜色编码#000000
        tvChangeHead.setTextColor(Color.argb(80, 0, 0, 0));
        tvSettingsCountryLive.setTextColor(Color.argb(80, 0, 0, 0));
        tvSettingsLang.setTextColor(Color.argb(80, 0, 0, 0));
        tvSettingsSafe.setTextColor(Color.argb(80, 0, 0, 0));
        tvSettingsClean.setTextColor(Color.argb(80, 0, 0, 0));
        tvSettingsPwd.setTextColor(Color.argb(80, 0, 0, 0));
        tvSettingsAbout.setTextColor(Color.argb(80, 0, 0, 0));
        tvSettingsEmail.setTextColor(Color.argb(80, 0, 0, 0));
        tvSettingsAddPwd.setTextColor(Color.argb(80, 0, 0, 0));
        tvSettingsManageAddress.setTextColor(Color.argb(80, 0, 0, 0));
        tvSettingsNotice.setTextColor(Color.argb(80, 0, 0, 0));
        tvSettingsComlain.setTextColor(Color.argb(80, 0, 0, 0));
        tvSettingsBinding.setText("绑定以下社交账号");
    }

    /**
     * No presenter is supplied; all logic for this screen stays in the activity.
     */
    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.titlebar_ll_left)
    public void onTitlebarLlLeftClicked() {
        this.finish();
    }

    /**
     * The binder wires both the address row and the logout button to this handler, so the clicked
     * view's id picks the branch.
     */
    @OnClick({R.id.ll_setting_address, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_setting_address:
                Router.newIntent(SettingsActivity.this).to(AddressActivity.class).launch();
                break;
            case R.id.btn_logout:
                // Logout is not immediate: only the positive button reaches routerToLogin, and the
                // negative button's handler does nothing further. The two colour setters run after
                // show(), on the object it returns.
                new AlertDialogV1(context).setMessage("确定要退出登录吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                routerToLogin();
                            }
                        })
                        .setNegativeButton("取消", (dialog, which) -> {//jdk1.8新特性
                        })
                        .show()
                        .setPositiveButtonColor()
                        .setNegativeButtonColor();
                break;
        }
    }

    /**
     * Clears local state in three steps before navigating: app data through DataClearUtils, the
     * default shared preferences, then the model's logged-in user. NEW_TASK together with
     * CLEAR_TASK discards the existing back stack, so pressing Back on the login screen cannot
     * return to settings or any screen opened before it.
     */
    public void routerToLogin() {
        DataClearUtils.clearAllData(App.getInstance());
        SharedPrefUtils.clearDefault();
        UniversalModel.logout();
        Router.newIntent(SettingsActivity.this)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .to(LoginActitivty.class)
                .launch();
    }

    /**
     * Builds a fresh dialog from the birthday layout on every tap; the id array lists the views
     * whose clicks are reported to OnCenterItemClick. Views are looked up after show(), and every
     * label except the male option is faded.
     */
    @OnClick(R.id.ll_setting_name)
    public void onSettingsNameClicked() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_settings_birthday, null);
        centerDialog = new CenterDialog(SettingsActivity.this, view, new int[]{R.id.iv_cancel, R.id.tv_settings_count, R.id.et_phone, R.id.tv_sex_men, R.id.tv_sex_feman, R.id.tv_settings_sure, R.id.tv_settings_cancel});
        if (centerDialog.isShowing()) {
            centerDialog.dismiss();
        }
        centerDialog.setOnCenterItemClickListener(this);
        centerDialog.show();
        if (centerDialog != null) {
            tvName = centerDialog.findViewById(R.id.tv_name);
            tvPhone = centerDialog.findViewById(R.id.tv_phone);
            tvSex = centerDialog.findViewById(R.id.tv_sex);
            tvSexMen = centerDialog.findViewById(R.id.tv_sex_men);
            tvSexFeman = centerDialog.findViewById(R.id.tv_sex_feman);
            tvPhone.setTextColor(Color.argb(80, 0, 0, 0));
            tvName.setTextColor(Color.argb(80, 0, 0, 0));
            tvSex.setTextColor(Color.argb(80, 0, 0, 0));
            tvSexFeman.setTextColor(Color.argb(80, 0, 0, 0));
        }
    }

    /**
     * Builds the photo-source dialog with three reported ids and lets either an outside tap or
     * Back cancel it.
     */
    @OnClick(R.id.ll_setting_head)
    public void onSettingsHeadClicked() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_head, null);
        centerDialog = new CenterDialog(SettingsActivity.this, view, new int[]{R.id.tv_camer, R.id.tv_lelect_phone, R.id.iv_select_cancel});
        // The gravity is set on the window before show(), so the very first display already sits
        // at the bottom centre.
        centerDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        centerDialog.setCanceledOnTouchOutside(true);
        centerDialog.setCancelable(true);
        if (centerDialog.isShowing()) {
            centerDialog.dismiss();
        }
        centerDialog.setOnCenterItemClickListener(this);
        centerDialog.show();
        if (centerDialog != null) {
            tvCamer = centerDialog.findViewById(R.id.tv_camer);
            tvSelectPhone = centerDialog.findViewById(R.id.tv_lelect_phone);
            tvSelectCancel = centerDialog.findViewById(R.id.iv_select_cancel);
            tvCamer.setTextColor(Color.argb(80, 0, 0, 0));
            tvSelectPhone.setTextColor(Color.argb(80, 0, 0, 0));
            tvSelectCancel.setTextColor(Color.argb(80, 0, 0, 0));
        }
    }

    /**
     * Receives clicks for any id registered with the open dialog; the cancel, sure and
     * select-cancel cases close it through the centerDialog field. For the sex options, the picked
     * label turns pink and the other ends at faint alpha-80 black, because the argb call replaces
     * the black_000 colour set on the line before it.
     */
    @Override
    public void OnCenterItemClick(CenterDialog dialog, View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                ToastUtil.showShortToast("quxiao");
                centerDialog.dismiss();
                break;
            case R.id.tv_settings_sure:
                centerDialog.dismiss();
                break;
            case R.id.tv_settings_cancel:
                centerDialog.dismiss();
                break;
            case R.id.tv_sex_men:
                tvSexMen.setTextColor(getResources().getColor(R.color.pink_ffd));
                tvSexFeman.setTextColor(getResources().getColor(R.color.black_000));
                tvSexFeman.setTextColor(Color.argb(80, 0, 0, 0));
                break;
            case R.id.tv_sex_feman:
                tvSexMen.setTextColor(getResources().getColor(R.color.black_000));
                tvSexFeman.setTextColor(getResources().getColor(R.color.pink_ffd));
                tvSexMen.setTextColor(Color.argb(80, 0, 0, 0));
                break;
            case R.id.iv_select_cancel:
                centerDialog.dismiss();
                break;
        }
    }

    /**
     * Binds this activity's annotated fields and click handlers to its content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
