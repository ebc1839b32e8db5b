// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface: the 1.x name of the served 2.x
// com.scwang.smart.refresh.layout.api.RefreshLayout, whose members it carries.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
