/*
 * Subclass of CityAdapter that only adds a reference to its LeftCityFragment; all list behaviour
 * comes from CityAdapter.
 */
package com.telvono.fragment;

import android.content.Context;

import java.util.List;

class LeftCityAdapter extends com.telvono.adapter.CityAdapter
{
    final LeftCityFragment fragment;
    
    LeftCityAdapter(LeftCityFragment fragment, Context context, List cityModels)
    {
        super(context, cityModels);
        this.fragment = fragment;
    }
}
