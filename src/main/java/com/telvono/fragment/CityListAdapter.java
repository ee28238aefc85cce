/*
 * Adapts LeftCityFragment's searchResults list to a ListView and reads the owner's list on every
 * call, so rows follow whatever the owner last stored there; each row shows a CityModel's name in
 * the item_city layout.
 */
package com.telvono.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.model.CityModel;

class CityListAdapter extends BaseAdapter
{
    final LeftCityFragment owner;
    
    CityListAdapter(LeftCityFragment owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public int getCount() {
        return this.owner.searchResults.size();
    }
    
    @Override
    public Object getItem(final int index) {
        return this.owner.searchResults.get(index);
    }
    
    @Override
    public long getItemId(final int n) {
        return n;
    }
    
    @Override
    public View getView(final int position, View inflate, final ViewGroup viewGroup) {
        // A fresh holder is made on each call but replaced by the cached one when a recycled row
        // is passed in, so only newly inflated rows look up their TextView.
        CityViewHolder tag = new CityViewHolder(this);
        final CityModel city = (CityModel) owner.searchResults.get(position);
        if (inflate == null) {
            inflate = LayoutInflater.from(owner.getActivity()).inflate(R.layout.item_city, null);
            tag.nameView = (TextView)inflate.findViewById(R.id.city_name);
            inflate.setTag(tag);
        }
        else {
            tag = (CityViewHolder) inflate.getTag();
        }
        tag.nameView.setText(city.getName());
        return inflate;
    }
}
