/*
 * Holds the views of one charge_item row, found once at inflation and reused through the row tag.
 */
package com.telvono.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChargeHolder {
	final ChargeAdapter adapter;
	TextView nameView;
	TextView moneyView;
	TextView offsetView;
	ImageView iconView;

	ChargeHolder(ChargeAdapter adapter) {
		this.adapter = adapter;
	}
}
