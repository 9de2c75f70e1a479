// Stands in for AgentWebX5 (com.just.agentwebX5.DefaultWebClient): the web view client AgentWebX5
// installs. It passes the caller's client through; a link with a scheme no web page uses (tel:,
// intent:, an app's own scheme) that the caller's client leaves to the web view is offered to
// another app, or dropped when no app takes it and unknown schemes are intercepted.
package com.just.agentwebX5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

public class DefaultWebClient extends WebViewClient {
    /**
     * Only ASK is defined in this stub, while AgentWebX5's enum also has DERECT and DISALLOW, so
     * any other way of opening a page can't be chosen here.
     */
    public enum OpenOtherPageWays {
        /** Ask the user before another app opens the link. */
        ASK
    }

    private static final List<String> WEB_SCHEMES =
            Arrays.asList("http", "https", "file", "about", "javascript", "data", "blob");

    private final Activity activity;
    private final WebViewClient delegate;
    private final OpenOtherPageWays openOtherPageWays;
    private final boolean interceptUnknownScheme;

    DefaultWebClient(Activity activity, WebViewClient delegate, OpenOtherPageWays openOtherPageWays,
                     boolean interceptUnknownScheme) {
        this.activity = activity;
        this.delegate = delegate != null ? delegate : new WebViewClient();
        this.openOtherPageWays = openOtherPageWays;
        this.interceptUnknownScheme = interceptUnknownScheme;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (delegate.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme == null || WEB_SCHEMES.contains(scheme.toLowerCase())) {
            return false;
        }
        final Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return interceptUnknownScheme;
        }
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return interceptUnknownScheme;
        }
        if (openOtherPageWays != OpenOtherPageWays.ASK) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage("是否允许打开其他应用？")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        delegate.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        delegate.onReceivedSslError(view, handler, error);
    }
}
