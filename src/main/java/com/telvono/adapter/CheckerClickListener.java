package com.telvono.adapter;

import android.view.View;
import android.widget.ToggleButton;

import com.telvono.R;

/**
 * A tap on the checker area of an image cell toggles the cell's ToggleButton, kept in the area's
 * tag tag_first; the toggle's own listener then updates the selection.
 */
class CheckerClickListener implements View.OnClickListener {
	final ImageGridAdapter adapter;
	final int position;

	CheckerClickListener(ImageGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ToggleButton checkBox = (ToggleButton) v.getTag(R.id.tag_first);
		if (checkBox != null) {
			checkBox.toggle();
		}
	}
}
