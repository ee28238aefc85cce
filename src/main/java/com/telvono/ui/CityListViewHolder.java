/*
 * Holds the name TextView of one search-result row so recycled rows skip the view lookup.
 */
package com.telvono.ui;

import android.widget.TextView;

class CityListViewHolder {
    final CityListAdapter adapter;
    TextView cityNameView;
    
    CityListViewHolder(CityListAdapter adapter) {
        this.adapter = adapter;
    } 
}
