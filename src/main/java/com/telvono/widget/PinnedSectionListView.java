package com.telvono.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header of the section at its top pinned there while the section's rows
 * scroll under it; the next header pushes it up. Headers are the rows whose view type the
 * adapter (a PinnedSection) calls pinned; with any other adapter it is a plain ListView.
 */
public class PinnedSectionListView extends ListView {

	private View pinnedView;
	private int pinnedViewType = -1;
	/** List position the pinned view shows, or -1. */
	private int pinnedPosition = -1;
	private boolean pinnedShown;
	private int pinnedOffset;

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private PinnedSection getPinnedAdapter() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSection ? (PinnedSection) adapter : null;
	}

	private boolean isPinnedRow(PinnedSection adapter, int position) {
		int row = position - getHeaderViewsCount();
		return row >= 0 && row < adapter.getCount() && adapter.isPinnedViewType(adapter.getItemViewType(row));
	}

	/**
	 * The list position of the header of the section shown at position, or -1 when it has none.
	 */
	int findSectionPosition(int position) {
		PinnedSection adapter = getPinnedAdapter();
		if (adapter == null) {
			return -1;
		}
		for (int i = position; i >= getHeaderViewsCount(); i--) {
			if (isPinnedRow(adapter, i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Brings the pinned view up to date with the rows on screen.
	 */
	private void updatePinnedView() {
		PinnedSection adapter = getPinnedAdapter();
		int first = getFirstVisiblePosition();
		int section = getChildCount() == 0 ? -1 : findSectionPosition(first);
		// A header sitting exactly at the top needs no copy over it.
		pinnedShown = section >= 0 && !(section == first && getChildAt(0).getTop() >= getPaddingTop());
		if (!pinnedShown) {
			return;
		}
		if (section != pinnedPosition || pinnedView == null) {
			int row = section - getHeaderViewsCount();
			int viewType = adapter.getItemViewType(row);
			pinnedView = adapter.getView(row, viewType == pinnedViewType ? pinnedView : null, this);
			pinnedViewType = viewType;
			int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
			ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
			if (lp == null) {
				// Not a child of the list: it gets a row's params so that binding it again works.
				lp = generateDefaultLayoutParams();
				pinnedView.setLayoutParams(lp);
			}
			int heightSpec = lp != null && lp.height > 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			pinnedView.measure(widthSpec, heightSpec);
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		// The next section's header, once it reaches the pinned one, pushes it up.
		pinnedOffset = 0;
		int pinnedHeight = pinnedView.getHeight();
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getTop() - getPaddingTop() >= pinnedHeight) {
				break;
			}
			if (isPinnedRow(adapter, first + i)) {
				pinnedOffset = child.getTop() - getPaddingTop() - pinnedHeight;
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		updatePinnedView();
		if (pinnedShown && pinnedView != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
			pinnedView.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		pinnedView = null;
		pinnedViewType = -1;
		pinnedPosition = -1;
		pinnedShown = false;
		super.setAdapter(adapter);
	}

	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		// Rows may have changed under the same position: bind the pinned header again.
		pinnedPosition = -1;
	}
}
