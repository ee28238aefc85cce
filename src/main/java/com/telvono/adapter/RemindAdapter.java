/*
 * Lists MainTodayRemind items, each row holding a status label and content text. The label's
 * background is chosen by the status value. Row views are recycled with a RemindViewHolder stored
 * as the tag, so lookups happen only when a row is inflated.
 */
package com.telvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.model.MainTodayRemind;

import java.util.List;

/**
 * 今日提醒 适配器
 * 
 */
public class RemindAdapter extends BaseAdapter{
	private Context context;
	private List<MainTodayRemind> reminds;
	
	public RemindAdapter(Context context, List<MainTodayRemind> reminds) {
		this.context = context;
		this.reminds = reminds;
	}

	@Override
	public int getCount() {
		return reminds.size();
	}

	@Override
	public Object getItem(int position) {
		return reminds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is built on every call, but it is filled and stored only when a row is
		// inflated; for a reused view it is replaced by the cached one.
		RemindViewHolder holder = new RemindViewHolder(this);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mainpage_remind_item, null);
			holder.statusView = (TextView) convertView.findViewById(R.id.status_label);
			holder.contentView = (TextView) convertView.findViewById(R.id.content);
			/**
			 * 设置tag
			 */
			convertView.setTag(holder);
		} else {
			holder = (RemindViewHolder) convertView.getTag();
		}
		MainTodayRemind model = reminds.get(position);
		holder.statusView.setText(model.getStatus());
		// Two known status strings get the orange and red backgrounds, and any other status gets
		// yellow. getStatus must be non-null here.
		if (model.getStatus().equals("\u5230\u671f")) {
			holder.statusView
					.setBackgroundResource(R.drawable.tag_background_orange);
		} else if (model.getStatus().equals("\u6536\u79df")) {
			holder.statusView
					.setBackgroundResource(R.drawable.tag_background_red);
		} else {
			holder.statusView
					.setBackgroundResource(R.drawable.tag_background_yellow);
		}
		holder.contentView.setText(model.getContent());
		return convertView;
	}

}
