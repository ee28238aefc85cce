/*
 * Flattens a list of TypedItem entries into popup rows, inserting a header row with the type
 * string before the first item of each type. Header rows are a separate view type and are
 * disabled, so they cannot be clicked. Each row's text is its toString.
 */
package com.telvono.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.filter.TypedItem;

import java.util.ArrayList;
import java.util.List;

class GroupedItemAdapter extends BaseAdapter {

    private List<Object> rows;
    private List<String> types;
    private Context context;
    private LayoutInflater inflater;
    final DropdownTabBar	owner;

    public GroupedItemAdapter(DropdownTabBar owner, List items, Context context) {
    	super();
    	this.owner = owner;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    	rows = new ArrayList<>();
    	types = new ArrayList<>();
    	// Headers are added the first time a type appears, without sorting. Types A, B, A give
    	// rows A, a1, B, b1, a2, so a later item of an earlier type is listed under the most
    	// recent header.
    	for (int i=0;i<items.size();i++) {
    		TypedItem item = (TypedItem)items.get(i);
    		String type = item.getType();
    		if (!types.contains(type)) {
    			rows.add(type);
    			types.add(type);
    		}
    		rows.add(item);
    	}
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows == null ? null : rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {
    	// Type 0 is a header string and type 1 an item. With getViewTypeCount returning 2, the
    	// list reuses a view only for rows of the same kind, so the holder's layout fits.
    	return rows.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
    	return 2;
    }

    @Override
    public boolean isEnabled(int position) {
    	return getItemViewType(position) != 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	GroupedViewHolder holder;
        if (convertView == null) {
            holder = new GroupedViewHolder(this);
            if (getItemViewType(position) == 0) {
	            convertView = inflater.inflate(R.layout.grouped_list_group, null, false);
	            holder.label = (TextView) convertView.findViewById(R.id.tab_textview);
	            convertView.setTag(holder);
            } else {
            	convertView = inflater.inflate(R.layout.simple_list_item, null, false);
	            holder.label = (TextView) convertView.findViewById(R.id.tab_textview);
	            convertView.setTag(holder);
            }
        } else {
            holder = (GroupedViewHolder) convertView.getTag();
        }
        if (rows != null) {
            String text = rows.get(position).toString();
            if (holder.label != null) {
                holder.label.setText(text);
            }
        }
        return convertView;
    }
}
