/*
 * Binds a list of ArrearageListModel records to rows of the arrearage_detail_item layout for a
 * ListView. getView reuses a recycled row through the ArrearageHolder kept in its tag, then fills
 * four text fields. These are a date converted from epoch seconds, a status label whose colour
 * follows the status code, a house name built from the house type and rental fields, and the
 * receivable amount shown with two decimals. The constructor keeps a reference to the caller's
 * list, so the caller changes that list and then calls notifyDataSetChanged to refresh the rows.
 */
package com.telvono.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.model.ArrearageListModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 适配器
 * 
 */
public class ArrearageAdapter extends BaseAdapter {
	/**
	 * Fixed two-decimal pattern, so 12.5 shows as "12.50" and 3.456 as "3.46".
	 */
	private DecimalFormat moneyFormat;
	/**
	 * Day-only pattern, so the time of day in the timestamp is not shown.
	 */
	private SimpleDateFormat dateFormat;
	private LayoutInflater inflater;
	/**
	 * Kept by reference, and getView indexes it directly by row position.
	 */
	private List<ArrearageListModel> arrearages;
	private Resources resources;

	public ArrearageAdapter(Context context, List<ArrearageListModel> arrearages) {
		this.inflater = LayoutInflater.from(context);
		this.arrearages = arrearages;
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		this.moneyFormat = new DecimalFormat("0.00");
		this.resources = context.getResources();
	}

	@Override
	public int getCount() {
		return arrearages.size();
	}

	@Override
	public Object getItem(int position) {
		return arrearages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup root) {
		ArrearageHolder holder = null;
		ArrearageListModel arrearage = arrearages.get(position);

		// A null view means there is no recycled row, so the layout is inflated and the child
		// lookups are cached once in a holder; otherwise the holder comes back from the tag.
		if (view == null) {
			view = this.inflater.inflate(R.layout.arrearage_detail_item, null);
			holder = new ArrearageHolder(this);
			holder.dateView = (TextView) view.findViewById(R.id.item_date);
			holder.statusView = (TextView) view.findViewById(R.id.bill_item_type);
			holder.receivableView = (TextView) view
					.findViewById(R.id.finance_item_pay_money);
			holder.houseView = (TextView) view.findViewById(R.id.item_house_name);
			view.setTag(holder);
		} else {
			holder = (ArrearageHolder) view.getTag();
		}

		// The date is epoch seconds held in a string and is multiplied by 1000 because Date takes
		// milliseconds. Null, empty and "0" all clear the field, so a recycled row never keeps an
		// older date.
		String date = arrearage.getSubscribe_pay_time();
		if (date != null && !date.isEmpty() && !date.equals("0")) {
			holder.dateView.setText(dateFormat.format(new Date(Long
					.valueOf(date) * 1000)));
		} else {
			holder.dateView.setText("");
		}

		// Only status "2" is drawn in red. Every other branch, including unknown or missing codes,
		// sets grey explicitly, because a recycled row may still be red.
		String status = arrearage.getStatus();
		if (status != null && !status.isEmpty()) {
			if (status.equals("0")) {
				holder.statusView.setText("已收费");
				holder.statusView.setTextColor(resources.getColor(R.color.gray_color));
			} else if (status.equals("1")) {
				holder.statusView.setText("差额减免");
				holder.statusView.setTextColor(resources.getColor(R.color.gray_color));
			} else if (status.equals("2")) {
				holder.statusView.setText("未收费");
				holder.statusView.setTextColor(resources.getColor(R.color.red_color));
			} else if (status.equals("3")) {
				holder.statusView.setText("待处理");
				holder.statusView.setTextColor(resources.getColor(R.color.gray_color));
			} else {
				holder.statusView.setText("");
				holder.statusView.setTextColor(resources.getColor(R.color.gray_color));
			}
		} else {
			holder.statusView.setText("");
			holder.statusView.setTextColor(resources.getColor(R.color.gray_color));
		}

		// Stays null when no house-type branch matches, which clears the text.
		String houseName = null;
		String entity = arrearage.getHouse_type();
		String entity_id = arrearage.getHouse_id();

		// For house type "1" with rental way "1", the name joins parts with hyphens and adds a
		// room suffix. For example, H_name "A", R_custom_num "3" and room type "main" give
		// "A-3-主卧". Rental way "2" uses H_name alone. Type "0" with id "0" gets a fixed label for
		// records that are not tied to a room.
		if (entity.equals("1")) {
			// 合租或整租
			if (arrearage.getRental_way().equals("1")) {
				// 合租
				String type = arrearage.getRoom_type();
				String typeName = "";
				if (type.equals("main")) {
					typeName = "-主卧";
				} else if (type.equals("second")) {
					typeName = "-次卧";
				} else if (type.equals("guest")) {
					typeName = "-客卧";
				} else {
					typeName = "";
				}
				houseName = arrearage.getH_name() + "-"
						+ arrearage.getR_custom_num() + typeName;
			} else if (arrearage.getRental_way().equals("2")) {
				// 整租
				houseName = arrearage.getH_name();
			}
		} else if (entity.equals("2")) {
			// For example, flat name "B", floor "5" and number "02" give "B5楼02号".
			houseName = arrearage.getFlat_name() + arrearage.getFloor() + "楼"
					+ arrearage.getRf_custom_num() + "号";
		} else if (entity.equals("0") && entity_id.equals("0")) {
			// 没有具体房间
			houseName = "非房间流水";
		}
		holder.houseView.setText(houseName);

		// Parsed as a double, then shown with two decimals, so "100" becomes 100.00.
		String receivable = arrearage.getReceivable();
		if (receivable != null && !receivable.isEmpty()) {
			double temp = Double.valueOf(receivable);
			holder.receivableView.setText(moneyFormat.format(temp));
		} else {
			holder.receivableView.setText("");
		}

		return view;
	}

	/**
	 * Only delegates to BaseAdapter.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
