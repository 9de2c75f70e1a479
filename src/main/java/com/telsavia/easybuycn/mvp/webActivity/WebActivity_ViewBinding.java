/*
 * Connects WebActivity's view fields and click handlers to its layout. The constructor looks up
 * each view by id, casts it into the matching activity field and, for clickable views, attaches a
 * DebouncingOnClickListener that calls one activity method. Each clickable view is also kept in a
 * private field so unbind can later detach its listener. unbind clears every activity field it set
 * and all of those listeners, and may be called just once.
 */
package com.telsavia.easybuycn.mvp.webActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsavia.easybuycn.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * One instance serves one WebActivity from construction until unbind.
 */
public class WebActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between the constructor and unbind; unbind uses null as the "already cleared"
     * marker.
     */
    private WebActivity target;

    /**
     * These eleven fields exist only for unbind, which needs the views that received listeners;
     * views bound without a listener are not kept here.
     */
    private View btnBackWebView;
    private View toolbarWebView;
    private View shoppingCarView;
    private View addShoppingCarView;
    private View shoppingView;
    private View layoutShoppingView;
    private View btnCloseWebView;
    private View btnSearchWebView;
    private View searchEditView;
    private View searchGoWebView;
    private View btnBackHideView;

    /**
     * Every lookup is required: a missing id makes Utils throw and names the field (and method)
     * from the description string. It must run on the UI thread after the layout holding these ids
     * has been inflated into source.
     */
    @UiThread
    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view; it is copied into the matching private
        // field before being overwritten.
        View view;
        target.llWebactivity = Utils.findRequiredViewAsType(source, R.id.ll_webactivity, "field 'llWebactivity'", LinearLayout.class);
        // Clickable views are found and cast in two steps, so the same uncast View can be stored
        // for listener removal while the typed one goes to the activity.
        view = Utils.findRequiredView(source, R.id.btn_back_web, "field 'btnBackWeb' and method 'onBtnBackWebClicked'");
        target.btnBackWeb = Utils.castView(view, R.id.btn_back_web, "field 'btnBackWeb'", ImageView.class);
        btnBackWebView = view;
        // A DebouncingOnClickListener ignores further clicks until its reset runs on the main
        // thread, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnBackWebClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_web, "field 'toolbarWeb' and method 'onToolbarWebClicked'");
        target.toolbarWeb = Utils.castView(view, R.id.toolbar_web, "field 'toolbarWeb'", LinearLayout.class);
        toolbarWebView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarWebClicked();
            }
        });
        target.toolbarWebTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_web_title, "field 'toolbarWebTitle'", TextView.class);
        target.btnMenuWeb = Utils.findRequiredViewAsType(source, R.id.btn_menu_web, "field 'btnMenuWeb'", ImageView.class);
        // The id btn_add_cart is bound to field ivShoppingCar and handler onShoppingCar, while
        // btn_add_shopping_car goes to onAddShoppingCarClicked; renaming either side must keep
        // these pairs in step with the activity.
        view = Utils.findRequiredView(source, R.id.btn_add_cart, "field 'ivShoppingCar' and method 'onShoppingCar'");
        target.ivShoppingCar = Utils.castView(view, R.id.btn_add_cart, "field 'ivShoppingCar'", ImageView.class);
        shoppingCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShoppingCar();
            }
        });
        // Plain lookups like this get no listener and no private field, so unbind only nulls the
        // activity field.
        target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_shopping_car, "field 'btnAddShoppingCar' and method 'onAddShoppingCarClicked'");
        target.btnAddShoppingCar = Utils.castView(view, R.id.btn_add_shopping_car, "field 'btnAddShoppingCar'", Button.class);
        addShoppingCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddShoppingCarClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shopping, "field 'btnShopping' and method 'onShoppingViewClicked'");
        target.btnShopping = Utils.castView(view, R.id.btn_shopping, "field 'btnShopping'", Button.class);
        shoppingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShoppingViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_shopping, "field 'layoutShopping' and method 'onLayoutShoppingClicked'");
        target.layoutShopping = Utils.castView(view, R.id.layout_shopping, "field 'layoutShopping'", LinearLayout.class);
        layoutShoppingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLayoutShoppingClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close_web, "field 'btnCloseWeb' and method 'onBtnCloseWebClicked'");
        target.btnCloseWeb = Utils.castView(view, R.id.btn_close_web, "field 'btnCloseWeb'", ImageView.class);
        btnCloseWebView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCloseWebClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search_web, "field 'btnSearchWeb' and method 'onBtnSearchWebClicked'");
        target.btnSearchWeb = Utils.castView(view, R.id.btn_search_web, "field 'btnSearchWeb'", AppCompatImageView.class);
        btnSearchWebView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSearchWebClicked();
            }
        });
        // Required like the rest; the layout must contain a CircularProgressBar with this id or
        // the cast fails.
        target.btnCartProgressbar = Utils.findRequiredViewAsType(source, R.id.btn_cart_progressbar, "field 'btnCartProgressbar'", CircularProgressBar.class);
        // Only clicks on the search box are forwarded; its text is read by the activity, not bound
        // here.
        view = Utils.findRequiredView(source, R.id.edt_search, "field 'edtSearch' and method 'onEdtSearchClicked'");
        target.edtSearch = Utils.castView(view, R.id.edt_search, "field 'edtSearch'", EditText.class);
        searchEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEdtSearchClicked();
            }
        });
        // The id tv_search_go_web is cast to TextView but stored in the field btnSearchGoWeb.
        view = Utils.findRequiredView(source, R.id.tv_search_go_web, "field 'btnSearchGoWeb' and method 'onBtnSearchGoWebClicked'");
        target.btnSearchGoWeb = Utils.castView(view, R.id.tv_search_go_web, "field 'btnSearchGoWeb'", TextView.class);
        searchGoWebView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSearchGoWebClicked();
            }
        });
        // The search container and spinner are typed lookups only; any selection listener on the
        // spinner must be set by the activity.
        target.llSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'llSearchView'", LinearLayout.class);
        target.asSearch = Utils.findRequiredViewAsType(source, R.id.as_search, "field 'asSearch'", AppCompatSpinner.class);
        view = Utils.findRequiredView(source, R.id.btn_back_hide, "field 'btnBackHide' and method 'onBtnBackHideClicked'");
        target.btnBackHide = Utils.castView(view, R.id.btn_back_hide, "field 'btnBackHide'", ImageView.class);
        btnBackHideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnBackHideClicked();
            }
        });
        // Last required lookup; after this every one of the nineteen activity fields is non-null.
        target.flBtnCartBg = Utils.findRequiredViewAsType(source, R.id.fl_btn_cart_bg, "field 'flBtnCartBg'", FrameLayout.class);
    }

    /**
     * Overrides must call this. A second call throws because target was already cleared. Clearing
     * this.target before the field resets means any later call sees the cleared state.
     */
    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls all nineteen fields the constructor set, so the activity holds no view references
        // after unbinding.
        target.llWebactivity = null;
        target.btnBackWeb = null;
        target.toolbarWeb = null;
        target.toolbarWebTitle = null;
        target.btnMenuWeb = null;
        target.ivShoppingCar = null;
        target.tvCartCount = null;
        target.btnAddShoppingCar = null;
        target.btnShopping = null;
        target.layoutShopping = null;
        target.btnCloseWeb = null;
        target.btnSearchWeb = null;
        target.btnCartProgressbar = null;
        target.edtSearch = null;
        target.btnSearchGoWeb = null;
        target.llSearchView = null;
        target.asSearch = null;
        target.btnBackHide = null;
        target.flBtnCartBg = null;

        // Each listener captures target, so detaching them stops any views that outlive the
        // binding from keeping the activity reachable; nulling each field afterwards drops the
        // binding's own view references too.
        btnBackWebView.setOnClickListener(null);
        btnBackWebView = null;
        toolbarWebView.setOnClickListener(null);
        toolbarWebView = null;
        shoppingCarView.setOnClickListener(null);
        shoppingCarView = null;
        addShoppingCarView.setOnClickListener(null);
        addShoppingCarView = null;
        shoppingView.setOnClickListener(null);
        shoppingView = null;
        layoutShoppingView.setOnClickListener(null);
        layoutShoppingView = null;
        btnCloseWebView.setOnClickListener(null);
        btnCloseWebView = null;
        btnSearchWebView.setOnClickListener(null);
        btnSearchWebView = null;
        searchEditView.setOnClickListener(null);
        searchEditView = null;
        searchGoWebView.setOnClickListener(null);
        searchGoWebView = null;
        btnBackHideView.setOnClickListener(null);
        btnBackHideView = null;
    }
}
