/*
 * Turns the keys of a fastjson JSONObject into BaseModel pairs of key and string value, in the
 * order CommonUtils.toSortedList returns. Each pair is shown as a seek_axis_text_item row with the
 * model's name. The list is built once in the constructor, so later changes to the JSON do not
 * show.
 */
package com.telvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.model.BaseModel;
import com.telvono.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 * 
 */
public class JsonItemAdapter extends BaseAdapter {
	private List<BaseModel> models;
	private LayoutInflater inflater;

	/**
	 * Same as passing trim = false, which keeps every key.
	 */
	public JsonItemAdapter(Context context, JSONObject json) {
		this(context, json, false);
	}
	
	public JsonItemAdapter(Context context, JSONObject json, boolean trim) {
		this.inflater = LayoutInflater.from(context);
		this.models = new ArrayList<BaseModel>();
		for (String key : CommonUtils.toSortedList(json.keySet())) {
			// With trim, keys "3" and "4" are left out and all other keys are kept.
			if(trim && (key.equals("3") || key.equals("4"))){
				continue;
			}
			this.models.add(new BaseModel(key, json.getString(key)));
		}
	}

	@Override
	public int getCount() {
		return this.models.size();
	}

	@Override
	public Object getItem(int position) {
		return this.models.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup root) {
		TextView nameView = null;
		BaseModel model = this.models.get(position);
		if (view == null) {
			view = this.inflater.inflate(R.layout.seek_axis_text_item, null);
			nameView = (TextView) view.findViewById(R.id.seek_axis_name);
			view.setTag(nameView);
		} else {
			nameView = (TextView) view.getTag();
		}

		nameView.setText(model.getName());

		return view;

	}

}
