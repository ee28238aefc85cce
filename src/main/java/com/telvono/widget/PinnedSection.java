package com.telvono.widget;

import android.widget.ListAdapter;

/**
 * An adapter whose section header rows a PinnedSectionListView keeps pinned at its top.
 */
public interface PinnedSection extends ListAdapter {
	/**
	 * True when rows of this view type are section headers to pin.
	 */
	boolean isPinnedViewType(int viewType);
}
