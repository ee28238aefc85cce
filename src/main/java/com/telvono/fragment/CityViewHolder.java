/*
 * Caches a city row's name view so CityListAdapter can reuse rows.
 */
package com.telvono.fragment;

import android.widget.TextView;

class CityViewHolder
{
    TextView nameView;
    final CityListAdapter owner;
    
    CityViewHolder(CityListAdapter owner)
    {
        this.owner = owner;
    }
}
