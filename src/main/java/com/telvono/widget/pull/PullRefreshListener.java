package com.telvono.widget.pull;

import android.view.View;

/**
 * Told when a PullToRefreshBase starts a refresh (pulled down past its header) or a load of more
 * rows (pulled up past its footer, or scrolled to the end with scroll loading on). The receiver
 * ends each with onPullDownRefreshComplete / onPullUpRefreshComplete.
 */
public interface PullRefreshListener<V extends View> {
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
