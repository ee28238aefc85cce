/*
 * Holds the title and value views of one fee name row, kept in the row tag.
 */
package com.telvono.adapter;

import android.widget.TextView;

class FeeNameHolder {
	final FeeNameAdapter adapter;
	TextView nameView;
	TextView valueView;

	FeeNameHolder(FeeNameAdapter adapter) {
		this.adapter = adapter;
	}
}
