/*
 * Adapts the pull-to-refresh base to a ListView that it creates itself. It tells the base when the
 * list is at its top or bottom by checking the first and last child rows on screen. When scroll
 * loading is on, it adds a LoadingLayout row as a list footer, which the base's startLoading and
 * this class's onPullUpRefreshComplete keep in step with the pull footer. The list's scroll
 * callbacks come back to this class, which starts a load when the list stops at its end.
 */
package com.telvono.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Pull list over a ListView. With scroll loading on, a footer row at the end of the list shows
 * the load state, and reaching it loads more rows while there are more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	/**
	 * Format for the last-updated label, e.g. "12-16 18:54".
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

	/**
	 * Null while scroll loading is off; setScrollLoadEnabled(true) creates it and adds it to the
	 * list as a footer row.
	 */
	private LoadingLayout loadMoreLayout;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list reports its scroll states to this class, so onScrollStateChanged can start a
		// load at the end.
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		// An empty list, or one with no rows laid out yet, counts as being at its top, so the
		// header can always be pulled.
		if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
			return true;
		}
		// The first row must be both in view and fully shown; a top of -5 means it is partly
		// scrolled away and the list should scroll instead.
		return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int childCount = listView.getChildCount();
		// ListView's getCount includes footer views, so with scroll loading on the load-more row
		// itself must be on screen.
		if (childCount == 0 || listView.getLastVisiblePosition() < listView.getCount() - 1) {
			return false;
		}
		// The last child must fit fully: with a list height of 800, a bottom at 820 gives false.
		return listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight();
	}

	@Override
	public void setScrollLoadEnabled(boolean enabled) {
		super.setScrollLoadEnabled(enabled);
		ListView listView = getRefreshableView();
		if (enabled) {
			// Guards against adding a second footer row when scroll loading is turned on twice.
			if (loadMoreLayout == null) {
				loadMoreLayout = new LoadingLayout(getContext(), false);
				// The new row starts with the current more-data flag rather than the row's own
				// default.
				loadMoreLayout.setHasMoreData(hasMoreData);
				listView.addFooterView(loadMoreLayout.view, null, false);
			}
		} else if (loadMoreLayout != null) {
			listView.removeFooterView(loadMoreLayout.view);
			// Dropped so that a later enable builds and adds a fresh row.
			loadMoreLayout = null;
		}
	}

	@Override
	public void setHasMoreData(boolean hasMoreData) {
		super.setHasMoreData(hasMoreData);
		if (loadMoreLayout != null) {
			loadMoreLayout.setHasMoreData(hasMoreData);
		}
	}

	@Override
	public void onPullUpRefreshComplete() {
		// The base resets only the pull footer, and only when that footer is refreshing; the
		// list's own row is reset here on every call.
		super.onPullUpRefreshComplete();
		if (loadMoreLayout != null) {
			loadMoreLayout.setState(LoadingLayout.STATE_RESET);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Reaching the end loads more rows once the list comes to rest (or flings) there.
		if (isScrollLoadEnabled() && hasMoreData && loadMoreLayout != null
				&& (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
				&& isReadyForPullUp()) {
			// The pull footer is left out of view (false), since the row in the list shows the
			// state; startLoading does nothing while a refresh or load already runs, so repeated
			// idle events start only one load.
			startLoading(loadMoreLayout, false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
