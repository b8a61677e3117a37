/*
 * Pairs a full-refresh callback with a load-more callback for paged content.
 */
package com.oblavia.framework.activity;

/**
 * 下拉刷新，上滑自动刷新更多
 */

public interface IPullToRefresh {
    void onRefresh();

    void onLoadMore();

}
