/*
 * Caches the four TextViews of one arrearage row, so recycled rows skip findViewById.
 */
package com.telvono.adapter;

import android.widget.TextView;

class ArrearageHolder {
	final ArrearageAdapter adapter;
	TextView dateView;
	TextView houseView;
	TextView receivableView;
	TextView statusView;

	ArrearageHolder(ArrearageAdapter adapter) {
		this.adapter = adapter;
	}
}
