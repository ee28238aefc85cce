package com.telvono.adapter;

import android.widget.TextView;

/**
 * Holds the house name, facilities and time TextViews of one reservation row, looked up once by
 * ReserveAdapter.
 */
class ReserveViewHolder {
	final ReserveAdapter adapter;
	TextView houseNameView;
	TextView facilitiesView;
	TextView timeView;

	ReserveViewHolder(ReserveAdapter adapter) {
		this.adapter = adapter;
	}
}
