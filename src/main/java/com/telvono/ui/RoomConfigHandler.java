/*
 * Handles two messages for the facility configuration screen. Message 1 shows a toast and starts a
 * message request back to the activity's handler. Message 4 rebuilds one row per key of the
 * house_public_facilities JSON and wires each row to the facility listeners. It records each row's
 * checkbox, name field and container in three parallel lists and re-checks the keys found in the
 * activity's facilities list.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telvono.R;
import com.telvono.model.SysCfgModel;
import com.telvono.request.RequestHelper;
import com.telvono.util.CommonUtils;

import java.util.List;

class RoomConfigHandler extends Handler {

	final RoomConfigActivity activity;

	RoomConfigHandler(RoomConfigActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Toast.makeText(activity.getApplicationContext(), "编辑成功",
					Toast.LENGTH_SHORT).show();
			RequestHelper.startMessage(activity.handler);
			break;

		case 4:
			// Removes the old rows, and the lists that hold them, before adding new ones.
			activity.configContainer.removeAllViews();
			activity.checkBoxes.clear();
			activity.nameEdits.clear();
			activity.itemLayouts.clear();
			SysCfgModel sysCfgModel = (SysCfgModel) msg.obj;
			activity.configJson = sysCfgModel.getHouse_public_facilities();
			List<String> keys = CommonUtils.toSortedList(activity.configJson
					.keySet());
			for (int i = 0; i < keys.size(); i++) {
				String key = keys.get(i);
				// Row i is added at the same index in checkBoxes, nameEdits and itemLayouts, which
				// keeps the three lists parallel.
				View facilityView = View.inflate(activity,
						R.layout.room_config_list_item, null);
				CheckBox facilityCkb = (CheckBox) facilityView
						.findViewById(R.id.edit_house_facility_item_ckb);
				EditText facilityName = (EditText) facilityView
						.findViewById(R.id.edit_house_facility_item_edt);
				LinearLayout facilityContainer = (LinearLayout) facilityView
						.findViewById(R.id.edit_house_facility_item_container);
				facilityCkb
						.setOnCheckedChangeListener(new FacilityCheckedListener(this, key));
				facilityContainer.setOnClickListener(new FacilityClickListener(this, facilityCkb));
				// The container's tag is the display text, which FacilityLongClickListener
				// compares, while the name field's tag is the key.
				facilityContainer.setTag(activity.configJson
						.getString(key));
				facilityContainer.setOnLongClickListener(new FacilityLongClickListener(this, key, facilityView));
				facilityName.setTag(key);
				activity.checkBoxes.add(facilityCkb);
				activity.nameEdits.add(facilityName);
				activity.itemLayouts.add(facilityContainer);
				activity.configContainer.addView(facilityView);

				// Rows start read-only and with long press disabled.
				facilityName.setEnabled(false);
				facilityContainer.setLongClickable(false);
				facilityName.setText(activity.configJson.getString(key));
				if (activity.facilities != null) {
					for (String id : activity.facilities) {
						if (key.equals(id)) {
							// The listener is attached above, so this performClick adds the key to
							// facilityNames. The isChecked test keeps a duplicate id from toggling
							// the box back off.
							if (!facilityCkb.isChecked()) {
								facilityCkb.performClick();
							}
							break;
						}
					}
				}
			}
			break;
		}
	}

}
