package com.telvono.widget.pull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A view T between a header and a footer kept just out of sight (negative padding). Pulling T
 * down at its top reveals the header; released past the header's height it starts a refresh and
 * tells the listener onPullDownToRefresh. Pulling up at its end (with pull loading on) does the
 * same with the footer and onPullUpToRefresh. onPullDownRefreshComplete /
 * onPullUpRefreshComplete put the header / footer away again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** Finger travel per pixel of pull. */
	private static final float FRICTION = 2.5f;
	private static final int SCROLL_DURATION = 200;

	final LoadingLayout headerLayout;
	final LoadingLayout footerLayout;
	private final T refreshableView;
	PullRefreshListener<T> refreshListener;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	boolean hasMoreData = true;
	private final int touchSlop;
	private float lastMotionY = -1;
	private boolean handledTouch = false;
	private ValueAnimator scrollAnimator;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new LoadingLayout(context, true);
		footerLayout = new LoadingLayout(context, false);
		refreshableView = createRefreshableView(context, attrs);
		addView(headerLayout.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerLayout.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setPullLoadEnabled(false);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when T shows its first row at the top, so a downward pull pulls the header. */
	protected abstract boolean isReadyForPullDown();

	/** True when T shows its last row at the bottom, so an upward pull pulls the footer. */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(PullRefreshListener<T> listener) {
		refreshListener = listener;
	}

	/**
	 * Pulling up at the end loads more rows.
	 */
	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
		footerLayout.view.setVisibility(enabled ? View.VISIBLE : View.GONE);
		// The header and the footer sit just outside the visible area.
		setPadding(0, -headerLayout.getContentHeight(), 0, enabled ? -footerLayout.getContentHeight() : 0);
	}

	/**
	 * Scrolling to the end loads more rows while there are more (see setHasMoreData).
	 */
	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	boolean isScrollLoadEnabled() {
		return scrollLoadEnabled;
	}

	/**
	 * With false the footer says that there is nothing more, and scrolling to the end no longer
	 * loads.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		footerLayout.setHasMoreData(hasMoreData);
	}

	/**
	 * Shown in the header under its hint, e.g. the time of the last refresh.
	 */
	public void setLastUpdatedLabel(CharSequence label) {
		headerLayout.setLastUpdatedLabel(label);
	}

	public boolean isPullRefreshing() {
		return headerLayout.state == LoadingLayout.STATE_REFRESHING;
	}

	public boolean isPullLoading() {
		return footerLayout.state == LoadingLayout.STATE_REFRESHING;
	}

	/**
	 * Ends a refresh: the header goes back out of sight.
	 */
	public void onPullDownRefreshComplete() {
		if (isPullRefreshing()) {
			headerLayout.setState(LoadingLayout.STATE_RESET);
			smoothScrollTo(0);
		}
	}

	/**
	 * Ends a load of more rows: the footer goes back out of sight.
	 */
	public void onPullUpRefreshComplete() {
		if (isPullLoading()) {
			footerLayout.setState(LoadingLayout.STATE_RESET);
			smoothScrollTo(0);
		}
	}

	/**
	 * Starts a refresh as if the header had been pulled and released.
	 */
	void startRefreshing() {
		if (isPullRefreshing() || isPullLoading()) {
			return;
		}
		headerLayout.setState(LoadingLayout.STATE_REFRESHING);
		smoothScrollTo(-headerLayout.getContentHeight());
		if (refreshListener != null) {
			refreshListener.onPullDownToRefresh(this);
		}
	}

	/**
	 * Starts a load of more rows. With showFooter the pull footer is held in view while it runs.
	 */
	void startLoading(LoadingLayout footer, boolean showFooter) {
		if (isPullRefreshing() || isPullLoading()) {
			return;
		}
		footerLayout.setState(LoadingLayout.STATE_REFRESHING);
		if (footer != footerLayout) {
			footer.setState(LoadingLayout.STATE_REFRESHING);
		}
		if (showFooter) {
			smoothScrollTo(footerLayout.getContentHeight());
		}
		if (refreshListener != null) {
			refreshListener.onPullUpToRefresh(this);
		}
	}

	private void smoothScrollTo(int y) {
		if (scrollAnimator != null) {
			scrollAnimator.cancel();
		}
		if (getScrollY() == y) {
			return;
		}
		scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
		scrollAnimator.setDuration(SCROLL_DURATION);
		scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		scrollAnimator.start();
	}

	private boolean canPullDown(float deltaY) {
		return getScrollY() < 0 || (deltaY > 0 && isReadyForPullDown());
	}

	private boolean canPullUp(float deltaY) {
		return pullLoadEnabled && (getScrollY() > 0 || (deltaY < 0 && isReadyForPullUp()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			handledTouch = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && handledTouch) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = ev.getY();
			handledTouch = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - lastMotionY;
			// While a refresh or load runs, T scrolls as usual.
			if (Math.abs(deltaY) > touchSlop && !isPullRefreshing() && !isPullLoading()) {
				lastMotionY = ev.getY();
				handledTouch = canPullDown(deltaY) || canPullUp(deltaY);
			}
			break;
		default:
			break;
		}
		return handledTouch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - lastMotionY;
			lastMotionY = ev.getY();
			if (isPullRefreshing() || isPullLoading()) {
				return true;
			}
			if (canPullDown(deltaY)) {
				pullBy(deltaY / FRICTION, true);
			} else if (canPullUp(deltaY)) {
				pullBy(deltaY / FRICTION, false);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handledTouch = false;
			onRelease();
			return true;
		default:
			return true;
		}
	}

	/**
	 * Moves the header (down) or footer (up) by delta pixels and shows whether a release now
	 * would refresh or load.
	 */
	void pullBy(float delta, boolean down) {
		int y = (int) (getScrollY() - delta);
		if (down) {
			y = Math.min(0, y);
			scrollTo(0, y);
			headerLayout.setState(-y > headerLayout.getContentHeight()
					? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
		} else {
			y = Math.max(0, y);
			scrollTo(0, y);
			footerLayout.setState(y > footerLayout.getContentHeight()
					? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
		}
	}

	/**
	 * The finger is lifted: a header or footer pulled far enough starts its job, otherwise it
	 * goes back out of sight.
	 */
	void onRelease() {
		if (isPullRefreshing() || isPullLoading()) {
			return;
		}
		if (headerLayout.state == LoadingLayout.STATE_RELEASE && getScrollY() < 0) {
			startRefreshing();
		} else if (footerLayout.state == LoadingLayout.STATE_RELEASE && getScrollY() > 0) {
			startLoading(footerLayout, true);
		} else {
			headerLayout.setState(LoadingLayout.STATE_RESET);
			footerLayout.setState(LoadingLayout.STATE_RESET);
			smoothScrollTo(0);
		}
	}
}
