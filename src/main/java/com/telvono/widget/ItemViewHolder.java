/*
 * Holds the text view of one plain row and is stored as the row view's tag.
 */
package com.telvono.widget;

import android.widget.TextView;

class ItemViewHolder {
	TextView label;
	final ItemAdapter	owner;
    
    ItemViewHolder(ItemAdapter owner) {
    	this.owner = owner;
    }
}
