/*
 * Lists tenants by name, one TextView per row, from the list given to the constructor. getTenants
 * returns that same list, so a caller that changes it needs notifyDataSetChanged to redraw the
 * rows.
 */
package com.telvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.model.TenantModel;

import java.util.List;

public class TenantAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<TenantModel> tenants;
	
	public TenantAdapter(Context context, List<TenantModel> tenants)
	{
		inflater = LayoutInflater.from(context);
		this.tenants = tenants;
	}
	
	public List<TenantModel> getTenants()
	{
		return tenants;
	}
	
	@Override
	public int getCount()
	{
		return tenants.size();
	}

	@Override
	public Object getItem(int position)
	{
		return tenants.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TenantHolder holder = null;
		TenantModel model = tenants.get(position);
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.layout_item_tenant, null);
			holder = new TenantHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_house_name);
			// The holder in the tag saves the findViewById lookup when the row is recycled.
			convertView.setTag(holder);
		}
		else
			holder = (TenantHolder) convertView.getTag();
		holder.nameText.setText(model.getName());
		return convertView;
	}

}
