/*
 * Shows each FeeModel as a finance_item_header row titled with the fee name from the application
 * config map, keyed by fee type id. The constructor reads the map, and getView reads it again
 * while it is still null. Rows bound after the config loads therefore show names.
 */
package com.telvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;

import java.util.List;
import java.util.Map;

/**
 * 适配器
 * 
 */
public class FeeNameAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FeeModel> items;
	private Map<String, String> names;

	public FeeNameAdapter(Context context, List<FeeModel> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		// May be null here if the config has not loaded yet; getView retries the lookup.
		this.names = TelvonoApplication.getConfigMap();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup root) {
		FeeNameHolder holder = null;
		FeeModel item = items.get(position);

		if (view == null) {
			view = this.inflater.inflate(R.layout.finance_item_header, null);
			holder = new FeeNameHolder(this);
			holder.nameView = (TextView) view
					.findViewById(R.id.bill_item_title);
			holder.valueView = (TextView) view
					.findViewById(R.id.finance_item_pay_money);
			view.setTag(holder);
		} else {
			holder = (FeeNameHolder) view.getTag();
		}

		// Retries on each bind until the map is available, and keeps it once found.
		if (names == null) {
			names = TelvonoApplication.getConfigMap();
		}
		// Null text clears the title when there is no map or no matching entry.
		holder.nameView.setText(names == null ? null : names.get(item.getFee_type_id()));

		return view;

	}

}
