/*
 * Lists ReserveManageModel items. Each row shows the house name, the public facilities joined by
 * spaces, and a date range built from start and end timestamps in seconds, formatted as
 * "yyyy-MM-dd". Row views are recycled with a ReserveViewHolder stored as the tag.
 */
package com.telvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.model.ReserveManageModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 预定 适配器
 * 
 */
public class ReserveAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ReserveManageModel> reserves;
	private SimpleDateFormat dateFormat;

	public ReserveAdapter(Context context,
			List<ReserveManageModel> reserves) {
		this.inflater = LayoutInflater.from(context);
		this.reserves = reserves;
		// Built once and reused for every row; it formats in the device's default time zone.
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	}

	@Override
	public int getCount() {
		return reserves.size();
	}

	@Override
	public Object getItem(int position) {
		return reserves.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReserveViewHolder holder = null;
		ReserveManageModel model = reserves.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_reserve_item, null);
			holder = new ReserveViewHolder(this);
			holder.houseNameView = (TextView) convertView
					.findViewById(R.id.content);
			holder.facilitiesView = (TextView) convertView
					.findViewById(R.id.tv_config);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ReserveViewHolder) convertView.getTag();
		}
		holder.houseNameView.setText(model.getHouse_name());
		String facilities = null;
		// Joins with single spaces and no trailing space, so ["a", "b"] gives "a b". An empty list
		// leaves facilities null and the TextView shows empty text. getPublic_facilities must be
		// non-null.
		for (String str : model.getPublic_facilities()) {
			if (facilities == null) {
				facilities = str;
			} else {
				facilities += " " + str;
			}
		}
		holder.facilitiesView.setText(facilities);

		String time = "";
		// Values are seconds and are multiplied by 1000 for Date, so 1500 becomes 1500000 ms. A
		// zero value leaves that side of the range blank.
		long stime = Long.valueOf(model.getStime());
		long etime = Long.valueOf(model.getEtime());
		
		if (stime != 0) {
			time += dateFormat.format(new Date(stime * 1000));
		}
		// The separator is always placed between the two parts, even when both timestamps are
		// zero.
		time += "\u81f3";
		if (etime != 0) {
			time += dateFormat.format(new Date(etime * 1000));
		}
		holder.timeView.setText(time);
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Only delegates; the rows are read from the shared list on the next getView calls.
		super.notifyDataSetChanged();
	}
}
