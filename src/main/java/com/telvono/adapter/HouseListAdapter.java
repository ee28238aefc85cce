/*
 * Shows rows keyed by room number and status, grouped under section headers. It builds on
 * SectionedMapAdapter, which supplies the item list, the inflater, the layouts and the mapData
 * backing list. getView draws type 0 items as a header holding the HOUSE_KEY value. It draws type
 * 1 items by binding the two FROM_KEYS values into the two TO_IDS views and colouring the status
 * text by its value. updateStatusColor applies the same colouring directly to an on-screen row
 * without a rebind, and removeItem drops a row from mapData and calls refresh.
 */
package com.telvono.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvono.R;

import java.util.List;
import java.util.Map;

/**
 * 房间列表适配器
 * 
 */
public class HouseListAdapter extends SectionedMapAdapter {

	private Context context;
	/**
	 * Set only by the second constructor; updateStatusColor reads it, so that method needs an
	 * instance built with a ListView.
	 */
	private ListView listView;

	/**
	 * 房间号与状态的key
	 */
	public static String[] FROM_KEYS = { "room_number", "status" };

	/**
	 * 对应view的id
	 */
	public static int[] TO_IDS = { R.id.text1, R.id.status_label };

	/**
	 * 楼栋key
	 */
	public static String HOUSE_KEY = "house";

	/**
	 * 楼栋Id
	 */
	public static int TITLE_ID = R.id.section_title;

	public HouseListAdapter(Context context, List<Map<String, Object>> mapData) {
		super(context, mapData, R.layout.list_group_item_1, FROM_KEYS, TO_IDS,
				R.layout.list_header, HOUSE_KEY, TITLE_ID);
		this.context = context;
	}

	public HouseListAdapter(Context context, List<Map<String, Object>> mapData,
			ListView listView) {
		super(context, mapData, R.layout.list_group_item_1, FROM_KEYS, TO_IDS,
				R.layout.list_header, HOUSE_KEY, TITLE_ID);
		this.context = context;
		this.listView = listView;
	}

	/**
	 * 更新view的status状态
	 * 
	 * @param position
	 * @param status
	 */
	public void updateStatusColor(int position, String status) {
		// ListView children cover only the visible rows, so the adapter position is shifted by the
		// first visible position to get the child index. For example, position 12 with the first
		// visible row at 10 gives child 2. A row above the window gives a negative offset and is
		// skipped. A row below it gives a null child and returns.
		int visiblePosition = listView.getFirstVisiblePosition();
		if (position - visiblePosition >= 0) {
			View view = listView.getChildAt(position - visiblePosition);
			if (view == null) {
				return;
			}
			TextView textView = (TextView) view
					.findViewById(HouseListAdapter.TO_IDS[1]);
			if (textView != null) {
				textView.setText(status);
				// Three known status strings map to blue, green and yellow; any other value falls
				// through to orange. status must be non-null. getView repeats the same mapping, so
				// the two must change together.
				if (status.equals("\u672a\u79df")) {
					textView.setTextColor(context.getResources().getColor(
							R.color.iblue));
				} else if (status.equals("\u5df2\u79df")) {
					textView.setTextColor(context.getResources().getColor(
							R.color.igreen));
				} else if (status.equals("\u5df2\u9884\u5b9a")) {
					textView.setTextColor(context.getResources().getColor(
							R.color.iyellow));
				} else {
					textView.setTextColor(context.getResources().getColor(
							R.color.iorange));
				}
			}
		}
	}
	
	/**
	 * 移除item
	 * @param position
	 */
	public void removeItem(int position){
		// Removes the object getItem returns for this position from mapData by equals, then calls
		// refresh so the shown items follow the changed data.
		mapData.remove(getItem(position));
		refresh();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each item carries its type and the map it displays: a header reads HOUSE_KEY from it,
		// and a data row reads both FROM_KEYS.
		SectionItem item = items.get(position);
		Map<String, Object> data = item.data;
		switch (item.type) {
		case 0: // 分组标题
			TextView textView = null;
			if (convertView == null) {
				convertView = inflater.inflate(headerLayout, null);
				textView = (TextView) convertView
						.findViewById(TITLE_ID);
				// The title TextView is kept as the tag so a reused header view skips
				// findViewById.
				convertView.setTag(textView);
			} else {
				textView = (TextView) convertView.getTag();
			}
			// The header map must hold a String under HOUSE_KEY, or the cast throws
			// ClassCastException.
			textView.setText((String) data.get(HOUSE_KEY));
			break;
		case 1: // 数据项
			/** 绑定数据到item */
			View[] holders = null;
			if (convertView == null) {
				convertView = inflater.inflate(itemLayout, null);
				// holders[i] pairs with TO_IDS[i] and FROM_KEYS[i]. The array is cached as the tag
				// so recycled rows reuse the lookups.
				holders = new View[TO_IDS.length];
				for (int i = 0, count = holders.length; i < count; i++) {
					holders[i] = convertView.findViewById(TO_IDS[i]);
				}
				convertView.setTag(holders);
			} else {
				holders = (View[]) convertView.getTag();
			}
			// BIND DATA
			for (int i = 0, count = holders.length; i < count; i++) {
				View holder = holders[i];
				Object value = data.get(FROM_KEYS[i]);
				// Binding depends on the view's type. A Checkable needs a Boolean and throws
				// IllegalStateException otherwise. A TextView gets the value cast to String. An
				// ImageView takes an Integer resource id and ignores other values. Any other view
				// type throws.
				if (holder instanceof Checkable) {
					if (value instanceof Boolean) {
						((Checkable) holder).setChecked(((Boolean) value)
								.booleanValue());
					} else {
						String className = holder.getClass().getName();
						Class<?> valueType = value == null ? null : value
								.getClass();
						throw new IllegalStateException(className
								+ " should be bound to a Boolean, not a "
								+ (valueType == null ? "<unknown type>"
										: valueType));
					}
				} else if (holder instanceof TextView) {
					TextView holderText = (TextView) holder;
					// A non-String value under a TextView key throws ClassCastException here.
					holderText.setText((String) value);
					// Only the status column at index 1 is coloured, with the same four-way
					// mapping as updateStatusColor; the value must be non-null.
					if (i == 1) {
						if (((String) value).equals("\u672a\u79df")) {
							holderText.setTextColor(context.getResources()
									.getColor(R.color.iblue));
						} else if (((String) value).equals("\u5df2\u79df")) {
							holderText.setTextColor(context.getResources()
									.getColor(R.color.igreen));
						} else if (((String) value).equals("\u5df2\u9884\u5b9a")) {
							holderText.setTextColor(context.getResources()
									.getColor(R.color.iyellow));
						} else {
							holderText.setTextColor(context.getResources()
									.getColor(R.color.iorange));
						}
					}

				} else if (holder instanceof ImageView) {
					if (value instanceof Integer) {
						((ImageView) holder).setImageResource((Integer) value);
					}
				} else {
					String className = holder.getClass().getName();
					throw new IllegalStateException(
							className
									+ " is not a "
									+ " view that can be bounds by this SimpleAdapter");
				}
			}
			break;
		}
		return convertView;
	}
}
