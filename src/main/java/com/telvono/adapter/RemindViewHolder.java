package com.telvono.adapter;

import android.widget.TextView;

/**
 * Caches the status and content TextViews of one reminder row, kept as the row view's tag by
 * RemindAdapter.
 */
class RemindViewHolder {
	final RemindAdapter adapter;
	TextView statusView;
	TextView contentView;
	
	RemindViewHolder(RemindAdapter adapter) {
        this.adapter = adapter;
    }
}
