// Stands in for AgentWebX5 (com.just.agentwebX5.ChromeClientCallbackManager): callbacks fed from
// the web view's chrome client.
package com.just.agentwebX5;

import com.tencent.smtt.sdk.WebView;

public class ChromeClientCallbackManager {
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
