/*
 * Backs the search-result list with the activity's shared searchItems list, which the search
 * watcher refills as the query changes and the dismiss listener clears; each row shows one
 * CityDbModel's community name.
 */
package com.telvono.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.model.CityDbModel;

class CityListAdapter extends BaseAdapter {
    final CommunityChooseActivity activity;

    CityListAdapter(
            CommunityChooseActivity activity
            ) {
        this.activity = activity;
    }

    public int getCount() {
        return this.activity.searchItems.size();
    }

    public Object getItem(int position) {
        return this.activity.searchItems.get(position);
    }

    /**
     * Position doubles as the id, so ids are not stable when searchItems is refilled.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityListViewHolder holder = new CityListViewHolder(this);
        CityDbModel model = (CityDbModel) this.activity.searchItems.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(
                    R.layout.item_serach_list, null);
            holder.cityNameView = (TextView) convertView
                    .findViewById(R.id.item_name);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder kept in its tag, so only a newly inflated row looks
            // up its TextView.
            holder = (CityListViewHolder) convertView.getTag();
        }
        holder.cityNameView.setText(model.getCommunity_name());
        return convertView;
    }

}
