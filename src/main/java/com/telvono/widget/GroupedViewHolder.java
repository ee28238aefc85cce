/*
 * Holds the text view of one grouped row and is stored as the row view's tag.
 */
package com.telvono.widget;

import android.widget.TextView;

class GroupedViewHolder {
	TextView label;
	final GroupedItemAdapter	owner;
    
    GroupedViewHolder(GroupedItemAdapter owner) {
    	this.owner = owner;
    }
}
