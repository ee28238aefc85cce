/*
 * Extends SectionedMapAdapter to draw a list that mixes section headers with status rows, each
 * backed by a Map. Data rows bind "status" and "content" to two text views and give the status
 * view a background chosen by its text. Header rows show the "date" value. Data rows cache a View
 * array in the tag, and headers cache their date TextView.
 */
package com.telvono.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvono.R;

import java.util.List;
import java.util.Map;

public class StatusListAdapter extends SectionedMapAdapter{
	/**
	 * fromKeys2[i] is bound to toViewIds[i], so both arrays must keep the same length and order:
	 * "status" goes to bill_item_type and "content" to bill_item_title.
	 */
	public static String[] fromKeys2 = new String[] { "status", "content" };
	public static int[] toViewIds = new int[] { R.id.bill_item_type,
			R.id.bill_item_title, };
	public static String dateKey = "date";
	public static int dateViewId = R.id.bill_section_date;
	private List<?> items2;
	private Context context;

	public StatusListAdapter(Context context,
			List<Map<String, Object>> sections) {
		super(context, sections,R.layout.status_item, fromKeys2, toViewIds,R.layout.bill_section, dateKey,dateViewId);
		this.context = context;
		items2 = sections;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SectionItem item = items.get(position);
		final Map<String, Object> data = item.data;

		View view = convertView;

		// type 1 is a data row, type 0 a section header
		if (item.type == 1) {
			if (convertView == null) {
				view = inflater.inflate(itemLayout, null);
				// Each slot matches the same index in toViewIds and in fromKeys2.
				final View[] holder = new View[toViewIds.length];

				for (int index = 0; index < holder.length; index++) {
					holder[index] = view.findViewById(toViewIds[index]);
				}
				view.setTag(holder);
			}

			final View[] holder = (View[]) view.getTag();

			for (int index = 0; index < holder.length; index++) {
				final View dataView = holder[index];
				final Object value = data.get(fromKeys2[index]);

				// Checkable views accept only Boolean values; any other value throws with the
				// view's class name.
				if (dataView instanceof Checkable) {
					if (value instanceof Boolean) {
						((Checkable) dataView).setChecked((Boolean) value);
					} else {
						throw new IllegalStateException(
								dataView.getClass().getName()
										+ " should be bound to a Boolean, not a "
										+ ((value == null) ? "<unknown type>"
												: value.getClass()));

					}
				} else if (dataView instanceof TextView) {
					// Checkable views such as CheckBoxes are TextViews too,
					// so this check comes after the Checkable one.
					((TextView) dataView).setText((String) value);
					// Index 0 is the status view. "到期" gets the tenancy tag, "收租" the charge tag,
					// and any other text the repair tag.
					if(index==0){
						if(((String) value).equals("到期")){
							((TextView) dataView).setBackgroundResource(R.drawable.tag_tenancy);
						}else if(((String) value).equals("收租")){
							((TextView) dataView).setBackgroundResource(R.drawable.tag_charge);
						}else{
							((TextView) dataView).setBackgroundResource(R.drawable.tag_repair);
						}
					}
					
				} else if (dataView instanceof ImageView) {
					// Only Integer values are taken as image resources; other values leave the
					// image unchanged.
					if (value instanceof Integer) {
						((ImageView) dataView).setImageResource((Integer) value);
					}
				} else {
					// Any other kind of view fails at once with an IllegalStateException.
					throw new IllegalStateException(dataView.getClass()
							.getName()
							+ " is not a "
							+ " view that can be bounds by this SimpleAdapter");
				}
			}
		} else if (item.type == 0) {
			if (convertView == null) {
				view = inflater.inflate(headerLayout, null);
				// Header views are marked disabled when inflated, and the date TextView itself is
				// stored as the tag.
				view.setEnabled(false);
				final TextView holder = (TextView) view.findViewById(dateViewId);
				view.setTag(holder);
			}
			final TextView holder = (TextView) view.getTag();
			// The header text is the map's "date" entry, cast to String.
			holder.setText((String) data.get(dateKey));
		}

		return view;
	}
}
