/*
 * Caches the four TextViews of one finance row for recycling.
 */
package com.telvono.adapter;

import android.widget.TextView;

class FinanceHolder {
	final FinanceAdapter adapter;
	TextView dateView;
	TextView moneyView;
	TextView serialView;
	TextView offsetView;

	FinanceHolder(FinanceAdapter adapter) {
		this.adapter = adapter;
	}
}
