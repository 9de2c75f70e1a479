// Stands in for AgentWebX5 (com.just.agentwebX5.PermissionInterceptor): asked before the web view
// uses a permission for a page; true stops the request.
package com.just.agentwebX5;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
