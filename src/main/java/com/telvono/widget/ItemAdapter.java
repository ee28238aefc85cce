/*
 * Adapts a plain list of TreeItem entries to single-text popup rows, showing each entry's getName.
 */
package com.telvono.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.filter.TreeItem;

import java.util.List;

class ItemAdapter extends BaseAdapter {

    private List<TreeItem> items;
    private Context context;
    final DropdownTabBar	owner;

    /**
     * The raw list is stored as given and its entries are read as TreeItem, so they must be
     * TreeItem. A null list gives an empty popup.
     */
    public ItemAdapter(DropdownTabBar owner, List items, Context context) {
    	super();
    	this.owner = owner;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder(this);
            // Rows are inflated with the owner bar's inflater and later reused through the holder
            // kept in the tag.
            convertView = owner.inflater.inflate(R.layout.simple_list_item, null, false);
            holder.label = (TextView) convertView.findViewById(R.id.tab_textview);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        if (items != null) {
            // Rows show getName, while the tab label set on selection uses toString, so the two
            // texts can differ.
            String text = items.get(position).getName();
            if (holder.label != null) {
                holder.label.setText(text);
            }
        }
        return convertView;
    }
}
