/*
 * Shows FeeTypeModel entries as single-line seek_axis_text_item rows holding the type name. The
 * row's only TextView is stored directly in the tag, with no separate holder class.
 */
package com.telvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.model.FeeTypeModel;

import java.util.List;

/**
 * 适配器
 * 
 */
public class FeeTypeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FeeTypeModel> types;

	public FeeTypeAdapter(Context context, List<FeeTypeModel> types) {
		this.inflater = LayoutInflater.from(context);
		this.types = types;
	}

	@Override
	public int getCount() {
		return this.types.size();
	}

	@Override
	public Object getItem(int position) {
		return this.types.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart; use the position or getItem
		// instead.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup root) {
		TextView nameView = null;
		FeeTypeModel type = this.types.get(position);
		if (view == null) {
			view = this.inflater.inflate(R.layout.seek_axis_text_item, null);
			nameView = (TextView) view.findViewById(R.id.seek_axis_name);
			// The TextView itself is the tag, and the recycling branch casts it back.
			view.setTag(nameView);
		} else {
			nameView = (TextView) view.getTag();
		}

		nameView.setText(type.getType_name());

		return view;

	}

}
