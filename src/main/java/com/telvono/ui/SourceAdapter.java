/*
 * List adapter for source choices: the map keys are listed in the order toSortedList returns, and
 * each row shows the map value for its key.
 */
package com.telvono.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.util.CommonUtils;

import java.util.List;
import java.util.Map;

class SourceAdapter extends BaseAdapter {

	final SelectSourceActivity activity;
	Map<String, String> sourceNames;
	List<String> sourceKeys;
	SourceAdapter(SelectSourceActivity activity, Map sourceNames) {
		super();
		this.activity = activity;
		this.sourceNames = sourceNames;
		sourceKeys = CommonUtils.toSortedList(sourceNames.keySet());
	}
	@Override
	public int getCount() {
		return sourceKeys.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the key, not the shown text, so selection handlers receive the key.
		return sourceKeys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		// Recycled rows keep their TextView in the tag, which avoids findViewById on reuse.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.select_source_list_item, null);
			tv = (TextView) convertView.findViewById(R.id.source_source_text);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		
		tv.setText(sourceNames.get(sourceKeys.get(position)));
		return convertView;
	}

}
