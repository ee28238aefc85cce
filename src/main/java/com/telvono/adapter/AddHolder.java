package com.telvono.adapter;

import android.widget.ImageView;

/**
 * The image view of the add tile of GridImageAdapter2, held in the tile's tag.
 */
class AddHolder {
	final GridImageAdapter2 adapter;
	ImageView imageView;

	AddHolder(GridImageAdapter2 adapter) {
		this.adapter = adapter;
	}
}
