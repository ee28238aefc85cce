/*
 * Caches the three text views shared by the header and item layouts of FeeDetailAdapter.
 */
package com.telvono.adapter;

import android.widget.TextView;

class FeeDetailHolder {
	final FeeDetailAdapter adapter;
	TextView nameView;
	TextView priceView;
	TextView payView;

	FeeDetailHolder(FeeDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
