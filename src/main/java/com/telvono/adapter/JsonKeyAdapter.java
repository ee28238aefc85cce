/*
 * Lists the values of a fastjson JSONObject, one row per key, in a key order fixed at construction
 * by copying keySet into a list. getView shows each key's value as a string. getItem returns a map
 * with "id" set to the key and "name" set to that value.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示 Json Key 的适配器
 * 
 */
public class JsonKeyAdapter extends BaseAdapter {

	private JSONObject json;
	private LayoutInflater inflater;
	private List<String> keys;
	private Map<String, String> item;

	public JsonKeyAdapter(Context context, JSONObject json) {
		this.inflater = LayoutInflater.from(context);
		this.json = json;
		this.keys = new ArrayList<>();
		// A snapshot of the keys: position i always means the i-th key copied here, and keys added
		// to the JSONObject later are not listed.
		this.keys.addAll(this.json.keySet());
		this.item = new HashMap<>();
	}

	@Override
	public int getCount() {
		return keys.size();
	}

	@Override
	public Object getItem(int position) {
		// The same map instance is refilled and returned on every call, so an earlier result is
		// overwritten by the next getItem call.
		item.put("id", keys.get(position));
		item.put("name", json.getString(keys.get(position)));
		return item;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.simplex_list_item_1, null);
			textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		// Shows the value, not the key, read through getString so non-string values appear in
		// string form.
		textView.setText(json.getString(keys.get(position)));
		return convertView;
	}
}
