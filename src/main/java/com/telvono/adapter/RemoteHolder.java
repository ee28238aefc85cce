package com.telvono.adapter;

import android.widget.ImageView;

/**
 * Views of one remote tile of GridImageAdapter2, held in the tile's tag.
 */
class RemoteHolder {
	final GridImageAdapter2 adapter;
	ImageView imageView;
	ImageView deleteView;

	RemoteHolder(GridImageAdapter2 adapter) {
		this.adapter = adapter;
	}
}
