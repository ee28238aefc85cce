/*
 * Caches the views of one city row so CityAdapter.getView can rebind a recycled row without
 * looking them up again.
 */
package com.telvono.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CityHolder
{
	final CityAdapter adapter;
	LinearLayout itemContainer;
	LinearLayout headerContainer;
	TextView valueText;
	ImageView arrowImage;
	TextView titleText;
	
	CityHolder(CityAdapter adapter)
	{
		this.adapter = adapter;
	}
}
