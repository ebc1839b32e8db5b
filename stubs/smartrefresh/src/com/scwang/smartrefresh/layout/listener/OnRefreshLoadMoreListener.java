// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener: both 1.x listeners, usable
// wherever the served 2.x layout takes its OnRefreshLoadMoreListener.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener,
        com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
}
