/*
 * Caches the views of one community row so CommunityAdapter.getView can rebind it on reuse.
 */
package com.telvono.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommunityHolder
{
	final CommunityAdapter adapter;
	LinearLayout itemContainer;
	LinearLayout headerContainer;
	TextView valueText;
	ImageView arrowImage;
	TextView titleText;
	
	CommunityHolder(CommunityAdapter adapter)
	{
		this.adapter = adapter;
	}
}
