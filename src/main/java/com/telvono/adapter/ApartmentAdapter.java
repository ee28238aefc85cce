/*
 * Shows apartment rooms in a sectioned list: the superclass builds floor header rows from the
 * floor key and room rows from the number and status keys, and this class adds only the status
 * colouring. statusColor picks the colour both when getView binds a row and when updateItemStatus
 * rewrites one visible row in place without rebinding the list.
 */
package com.telvono.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvono.R;

import java.util.List;
import java.util.Map;

/**
 * 公寓房间列表适配器: rooms grouped under their floor, each row the room number and its coloured
 * status label (same colours as HouseListAdapter).
 */
public class ApartmentAdapter extends SectionedMapAdapter {

	private Context context;
	/**
	 * Set only by the constructor that takes a ListView; updateItemStatus needs it.
	 */
	private ListView listView;

	/**
	 * 房间号与状态的key
	 */
	public static String[] FROM_KEYS = { "custom_number", "status" };

	/**
	 * 对应view的id
	 */
	public static int[] TO_IDS = { R.id.text1, R.id.status_label };

	/**
	 * 楼层key
	 */
	public static String FLOOR_KEY = "floor";

	public ApartmentAdapter(Context context, List<Map<String, Object>> mapData) {
		super(context, mapData, R.layout.apartment_list_item, FROM_KEYS, TO_IDS,
				R.layout.apartment_list_tag_item, FLOOR_KEY, R.id.section_title);
		this.context = context;
	}

	public ApartmentAdapter(Context context, List<Map<String, Object>> mapData,
			ListView listView) {
		this(context, mapData);
		this.listView = listView;
	}

	/**
	 * 数据改变后刷新列表
	 */
	public void refreshData() {
		refresh();
	}

	/**
	 * 更新列表中一行的状态
	 */
	public void updateItemStatus(int position, String status) {
		// Only rows on screen have child views, so position is turned into a child index: first
		// visible 5 and position 7 give child 2. A row above the screen gives a negative offset
		// and a row below gives a null child, and both are left alone.
		int visiblePosition = listView.getFirstVisiblePosition();
		if (position - visiblePosition >= 0) {
			View view = listView.getChildAt(position - visiblePosition);
			if (view == null) {
				return;
			}
			TextView textView = (TextView) view.findViewById(TO_IDS[1]);
			if (textView != null) {
				textView.setText(status);
				textView.setTextColor(statusColor(status));
			}
		}
	}

	private int statusColor(String status) {
		int color;
		// Each known status string picks its own colour resource; any other value, null included,
		// falls through to the last branch.
		if ("\u672a\u79df".equals(status)) {
			color = R.color.iblue;
		} else if ("\u5df2\u79df".equals(status)) {
			color = R.color.igreen;
		} else if ("\u5df2\u9884\u5b9a".equals(status)) {
			color = R.color.iyellow;
		} else {
			color = R.color.iorange;
		}
		return context.getResources().getColor(color);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		SectionItem item = items.get(position);
		// Floor header rows are skipped; for room rows the status TextView is read from entry 1 of
		// the View array that the row keeps in its tag.
		if (item.type == typeItem) {
			TextView statusText = (TextView) ((View[]) view.getTag())[1];
			statusText.setTextColor(statusColor((String) item.data.get(FROM_KEYS[1])));
		}
		return view;
	}
}
