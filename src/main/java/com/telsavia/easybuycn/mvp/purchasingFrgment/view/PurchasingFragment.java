/*
 * Shows the site's service fee page in an X5 web view placed inside the fragment's LinearLayout.
 * initData runs the steps in order: it builds the clients, creates the AgentWebX5 container with
 * them, applies settings and cookies in configWebView, and only then loads the page. Links that
 * the helper leaves unchanged and that point to the site's /Service/ path stay in this view, with
 * a cache mode picked from network state. Every other link opens in WebActivity. The fragment's
 * resume, pause and destroy callbacks are forwarded to AgentWebX5's web lifecycle.
 */
package com.telsavia.easybuycn.mvp.purchasingFrgment.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.AgentWebX5Utils;
import com.just.agentwebX5.DefaultWebClient;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.mvp.baseModel.ApiUrl;
import com.telsavia.easybuycn.mvp.webActivity.WebActivity;
import com.telsavia.easybuycn.mvp.webActivity.WebviewUtils;
import com.telsavia.easybuycn.utils.StartActivityUtil;

public class PurchasingFragment extends XFragment {
    @BindView(R.id.ll_purchasing_bg)
    LinearLayout llPurchasingBg;
    Unbinder unbinder;


    private AgentWebX5 agentWeb;
    private com.tencent.smtt.sdk.WebSettings settings;
    private WebViewClient webClient;
    private WebChromeClient chromeClient;
    private WebviewUtils webUtils;
  private WebView webView;
    @Override
    public void initData(Bundle savedInstanceState) {
        webUtils=new WebviewUtils(context);
        // The clients must exist before the builder runs, or null fields would be handed to
        // setWebViewClient and setWebChromeClient.
        initClients();
        agentWeb = AgentWebX5.with(this)
                .setAgentWebParent(llPurchasingBg,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(webClient)
                .setWebChromeClient(chromeClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownScheme()
                .createAgentWeb()
                .ready()
                .go(null);
         // The underlying X5 WebView is needed so configWebView can set it up directly.
         webView = agentWeb.getWebCreator().get();
        configWebView();
         // The page is loaded only after configWebView, so the cache mode and synced cookies apply
         // to the first request.
         webView.loadUrl(ApiUrl.baseUrl +"/Service/fee.html");
    }

    void initClients(){
        chromeClient = new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress from the chrome client is passed to the helper, which owns the
                // progress display.
                webUtils.updateProgress(newProgress);
            }


        };


        webClient = new WebViewClient(){



            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
               super.onPageStarted(view, url, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
              Logger.d(url);
               if(TextUtils.isEmpty(url)){
                   return false;
               }
               String resolvedUrl = webUtils.resolveUrl(url);
                // Only an unchanged link such as one containing "." + SITE_HOST + "/Service/"
                // stays in this view. A link that resolveUrl rewrites, or one on another host,
                // falls through to WebActivity.
                if(resolvedUrl.equals(url) && url.contains("." + WebviewUtils.SITE_HOST + "/Service/")) {
                    // load from network when online, fall back to the cache when offline
                    boolean connected = AgentWebX5Utils.checkNetwork(view.getContext());
                    if (connected) {
                        // The cache mode is only written when it differs, so a page loaded offline
                        // (cache first) is switched back to normal loading once the device is
                        // online.
                        if (settings.getCacheMode() != WebSettings.LOAD_DEFAULT) {
                            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                        }

                    } else {
                        // When offline, the cached copy is used if there is one, and the network
                        // is tried otherwise.
                        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    }
                    return  webUtils.shouldOverrideUrl(view, url);
                }else{
                    // Returning true after stopping means this view never loads the link. The
                    // resolved URI is opened in WebActivity instead.
                    view.stopLoading();
                  Uri uri = Uri.parse(resolvedUrl);
                  StartActivityUtil.startActivityWithData(getActivity(), WebActivity.class,uri);
                   return true;
               }

          }
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.d("onPageFinished: "+url);
                // Open dialogs are closed before the helper's own page-finished handling runs.
                webUtils.dismissDialogs();
                webUtils.onPageFinished(view,url);
                super.onPageFinished(view, url);

            }
        };



    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_purchasing;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater,container,savedInstanceState);
        unbinder=ButterKnife.bind(this,view);
        return view;    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound llPurchasingBg reference. Calling it a second time throws.
        unbinder.unbind();
    }


    void configWebView(){
        // The settings are kept in a field because shouldOverrideUrlLoading changes the cache mode
        // on them later.
        settings = webView.getSettings();
        // Three named JavaScript interfaces are removed from the view, and file-URL access, saved
        // passwords and zoom are turned off.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // The view starts in cache-first mode, and navigation switches it to the default mode when
        // the device is online.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // If the X5 extension call throws, the error is only printed and the cookie sync still
        // runs.
        try {
            webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webUtils.syncCookies(context);
    }


    @Override
    public void onResume() {
        // The web view is resumed and paused before the fragment's own callbacks run.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // The web view is torn down before the fragment itself is destroyed.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
