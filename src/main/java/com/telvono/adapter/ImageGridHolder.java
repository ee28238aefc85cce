/*
 * Caches one grid cell's views: the image, its toggle, and the two frames whose tags carry the
 * cell position.
 */
package com.telvono.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

class ImageGridHolder
{
	final ImageGridAdapter adapter;
	FrameLayout container;
	ImageView image;
	ToggleButton checkBox;
	FrameLayout checkContainer;
	
	ImageGridHolder(ImageGridAdapter adapter)
	{
		this.adapter = adapter;
	}
}
