/*
 * Connects SettingsActivity's annotated fields and click handlers to the views under a given root.
 * The constructor looks up each required view by id and stores it into the activity. For the five
 * clickable views it also installs debouncing listeners that forward taps to the activity's
 * handler methods. References to those five views are kept so that unbind can later detach their
 * listeners and null every field. Binding and unbinding happen once each and in that order; a
 * second unbind throws.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; its null value is the marker that the
     * bindings have been cleared.
     */
    private SettingsActivity target;

    /**
     * Kept only for unbind, which needs the exact views whose listeners it installed.
     */
    private View viewTitlebarLlLeft;
    private View viewLlSettingAddress;
    private View viewBtnLogout;
    private View viewLlSettingHead;
    private View viewLlSettingName;

    /**
     * Runs on the main thread. Any id missing from source makes the lookup throw with the quoted
     * field description in its message, so a layout that drops one of these ids fails at bind time
     * rather than later.
     */
    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        // Reused for each clickable view so its lookup, cast and listener share one reference.
        View view;
        target.titlebarTvTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_title, "field 'titlebarTvTitle'", TextView.class);
        // Clickable views are fetched untyped first and then cast, so one lookup feeds both the
        // activity field and the matching member kept here for unbind.
        view = Utils.findRequiredView(source, R.id.titlebar_ll_left, "field 'titlebarLlLeft' and method 'onTitlebarLlLeftClicked'");
        target.titlebarLlLeft = Utils.castView(view, R.id.titlebar_ll_left, "field 'titlebarLlLeft'", LinearLayout.class);
        viewTitlebarLlLeft = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending, so a quick double tap on the back area calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTitlebarLlLeftClicked();
            }
        });
        // Non-clickable views are fetched and type-checked in one call; a view whose class doesn't
        // match the field type throws here.
        target.titlebarIvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_iv_right, "field 'titlebarIvRight'", ImageView.class);
        target.titlebarLlRight = Utils.findRequiredViewAsType(source, R.id.titlebar_ll_right, "field 'titlebarLlRight'", LinearLayout.class);
        target.titlebarTvRight = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_right, "field 'titlebarTvRight'", TextView.class);
        target.tvChangeHead = Utils.findRequiredViewAsType(source, R.id.tv_change_head, "field 'tvChangeHead'", TextView.class);
        target.tvSettingsBirthday = Utils.findRequiredViewAsType(source, R.id.tv_settings_birthday, "field 'tvSettingsBirthday'", TextView.class);
        target.tvSettingsCountryLive = Utils.findRequiredViewAsType(source, R.id.tv_settings_country_live, "field 'tvSettingsCountryLive'", TextView.class);
        target.tvSettingsLang = Utils.findRequiredViewAsType(source, R.id.tv_settings_lang, "field 'tvSettingsLang'", TextView.class);
        target.tvSettingsSafe = Utils.findRequiredViewAsType(source, R.id.tv_settings_safe, "field 'tvSettingsSafe'", TextView.class);
        target.tvSettingsPwd = Utils.findRequiredViewAsType(source, R.id.tv_settings_pwd, "field 'tvSettingsPwd'", TextView.class);
        target.tvSettingsAddPwd = Utils.findRequiredViewAsType(source, R.id.tv_settings_add_pwd, "field 'tvSettingsAddPwd'", TextView.class);
        target.tvSettingsEmail = Utils.findRequiredViewAsType(source, R.id.tv_settings_email, "field 'tvSettingsEmail'", TextView.class);
        target.tvSettingsBinding = Utils.findRequiredViewAsType(source, R.id.tv_settings_binding, "field 'tvSettingsBinding'", TextView.class);
        target.tvSettingsCollect = Utils.findRequiredViewAsType(source, R.id.tv_settings_collect, "field 'tvSettingsCollect'", TextView.class);
        target.llSettingCollect = Utils.findRequiredViewAsType(source, R.id.ll_setting_collect, "field 'llSettingCollect'", LinearLayout.class);
        target.tvSettingsConsult = Utils.findRequiredViewAsType(source, R.id.tv_settings_consult, "field 'tvSettingsConsult'", TextView.class);
        target.tvSettingsSay = Utils.findRequiredViewAsType(source, R.id.tv_settings_say, "field 'tvSettingsSay'", TextView.class);
        target.tvSettingsManageAddress = Utils.findRequiredViewAsType(source, R.id.tv_settings_manage_address, "field 'tvSettingsManageAddress'", TextView.class);
        // The address row and the logout button both forward the clicked view to onViewClicked,
        // which chooses its branch by id.
        view = Utils.findRequiredView(source, R.id.ll_setting_address, "field 'llSettingAddress' and method 'onViewClicked'");
        target.llSettingAddress = Utils.castView(view, R.id.ll_setting_address, "field 'llSettingAddress'", LinearLayout.class);
        viewLlSettingAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSettingsNotice = Utils.findRequiredViewAsType(source, R.id.tv_settings_notice, "field 'tvSettingsNotice'", TextView.class);
        target.llSettingNotice = Utils.findRequiredViewAsType(source, R.id.ll_setting_notice, "field 'llSettingNotice'", LinearLayout.class);
        target.tvSettingsComlain = Utils.findRequiredViewAsType(source, R.id.tv_settings_comlain, "field 'tvSettingsComlain'", TextView.class);
        target.llSettingComplain = Utils.findRequiredViewAsType(source, R.id.ll_setting_complain, "field 'llSettingComplain'", LinearLayout.class);
        target.tvSettingsClean = Utils.findRequiredViewAsType(source, R.id.tv_settings_clean, "field 'tvSettingsClean'", TextView.class);
        target.tvSettingsAbout = Utils.findRequiredViewAsType(source, R.id.tv_settings_about, "field 'tvSettingsAbout'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
        target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
        viewBtnLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.smartrefreshMine = Utils.findRequiredViewAsType(source, R.id.smartrefresh_mine, "field 'smartrefreshMine'", SmartRefreshLayout.class);
        // The head and name rows forward to handlers that take no argument, each of which opens
        // its own dialog.
        view = Utils.findRequiredView(source, R.id.ll_setting_head, "field 'llSettingHead' and method 'onSettingsHeadClicked'");
        target.llSettingHead = Utils.castView(view, R.id.ll_setting_head, "field 'llSettingHead'", LinearLayout.class);
        viewLlSettingHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingsHeadClicked();
            }
        });
        target.tvSettingInfoBirthday = Utils.findRequiredViewAsType(source, R.id.tv_setting_info_birthday, "field 'tvSettingInfoBirthday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_setting_name, "field 'llSettingName' and method 'onSettingsNameClicked'");
        target.llSettingName = Utils.castView(view, R.id.ll_setting_name, "field 'llSettingName'", LinearLayout.class);
        viewLlSettingName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingsNameClicked();
            }
        });
        target.tvSettingInfoCountry = Utils.findRequiredViewAsType(source, R.id.tv_setting_info_country, "field 'tvSettingInfoCountry'", TextView.class);
        target.llSettingInfoCountry = Utils.findRequiredViewAsType(source, R.id.ll_setting_info_country, "field 'llSettingInfoCountry'", LinearLayout.class);
        target.llSettingInfoLang = Utils.findRequiredViewAsType(source, R.id.ll_setting_info_lang, "field 'llSettingInfoLang'", LinearLayout.class);
    }

    /**
     * CallSuper requires any subclass that overrides this method to still run this cleanup.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        // Clearing target first makes a second call fail here instead of writing into an activity
        // that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the activity no longer holds these views; code
        // that runs after unbinding must expect null.
        target.titlebarTvTitle = null;
        target.titlebarLlLeft = null;
        target.titlebarIvRight = null;
        target.titlebarLlRight = null;
        target.titlebarTvRight = null;
        target.tvChangeHead = null;
        target.tvSettingsBirthday = null;
        target.tvSettingsCountryLive = null;
        target.tvSettingsLang = null;
        target.tvSettingsSafe = null;
        target.tvSettingsPwd = null;
        target.tvSettingsAddPwd = null;
        target.tvSettingsEmail = null;
        target.tvSettingsBinding = null;
        target.tvSettingsCollect = null;
        target.llSettingCollect = null;
        target.tvSettingsConsult = null;
        target.tvSettingsSay = null;
        target.tvSettingsManageAddress = null;
        target.llSettingAddress = null;
        target.tvSettingsNotice = null;
        target.llSettingNotice = null;
        target.tvSettingsComlain = null;
        target.llSettingComplain = null;
        target.tvSettingsClean = null;
        target.tvSettingsAbout = null;
        target.btnLogout = null;
        target.smartrefreshMine = null;
        target.llSettingHead = null;
        target.tvSettingInfoBirthday = null;
        target.llSettingName = null;
        target.tvSettingInfoCountry = null;
        target.llSettingInfoCountry = null;
        target.llSettingInfoLang = null;

        // Removing each listener breaks the path from the view back to the activity, because the
        // anonymous listener captured target as a final parameter.
        viewTitlebarLlLeft.setOnClickListener(null);
        viewTitlebarLlLeft = null;
        viewLlSettingAddress.setOnClickListener(null);
        viewLlSettingAddress = null;
        viewBtnLogout.setOnClickListener(null);
        viewBtnLogout = null;
        viewLlSettingHead.setOnClickListener(null);
        viewLlSettingHead = null;
        viewLlSettingName.setOnClickListener(null);
        viewLlSettingName = null;
    }
}
