/*
 * Handles the action bar's right button on the room detail screen: when editing is already on it
 * saves the room, otherwise it turns editing on and relabels the button 完成. Edit rights come from
 * TelvonoApplication.sharedData: when that map is non-empty and is_manager is true, the nested
 * house map must contain an update key, else a toast refuses the press; when the map is null or
 * empty, or is_manager is false, editing is turned on without that check. The back button just
 * finishes the activity.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.config.TelvonoApplication;
import com.telvono.widget.ActionBarHelper;

import java.util.Map;

class HouseRoomDetailActionListener extends ActionBarHelper {

	final HouseRoomDetailActivity activity;

	HouseRoomDetailActionListener(final HouseRoomDetailActivity activity, final Context context,
								  final ActionBar actionBar, final String title, final String
										 rightTitle) {
		super(context, actionBar, title, rightTitle);
		this.activity = activity;
	}

	@Override
	public void onRightClick(final View v) {
		// hasRoomConfig marks that edit mode is already on, so this press saves; rentWay "2"
		// selects updating an existing room, any other value adding one.
		if (activity.hasRoomConfig) {
			if ("2".equals(activity.rentWay)) {
				activity.updateRoom();
			} else {
				activity.addRoom();
			}
		} else {
			if (TelvonoApplication.sharedData != null && TelvonoApplication.sharedData.size() > 0
					&& (Boolean) TelvonoApplication.sharedData.get
					("is_manager")) {
				if (((Map) TelvonoApplication.sharedData.get("house")).containsKey("update")) {
					activity.hasRoomConfig = true;
					activity.setFieldsEnabled(true);
					activity.layoutFacilities.setEnabled(true);
					activity.layoutEdit.setEnabled(true);
					// The cursor goes to the end of the trimmed text of the first field for the
					// rent way: electricity for "2", room area otherwise.
					if ("2".equals(activity.rentWay)) {
						activity.etElectricity.setFocusable(true);
						activity.etElectricity.setSelection(activity.etElectricity.getText()
								.toString().trim().length());
					} else {
						activity.etRoomArea.setFocusable(true);
						activity.etRoomArea.setSelection(activity.etRoomArea.getText().toString()
								.trim()
								.length());
					}
					((TextView) v).setText("完成");
				} else {
					Toast.makeText(activity.getApplicationContext(), "您没有权限执行当前操作",
								   Toast.LENGTH_SHORT).show();
				}
			} else {
				activity.hasRoomConfig = true;
				activity.setFieldsEnabled(true);
				activity.layoutFacilities.setEnabled(true);
				activity.layoutEdit.setEnabled(true);
				if ("2".equals(activity.rentWay)) {
					activity.etElectricity.setFocusable(true);
					activity.etElectricity.setSelection(activity.etElectricity.getText().toString
							().trim().length());
				} else {
					activity.etRoomArea.setFocusable(true);
					activity.etRoomArea.setSelection(activity.etRoomArea.getText().toString().trim
							().length());
				}
				((TextView) v).setText("完成");
			}
		}
	}

	@Override
	public void onBackClick(final View v) {
		activity.finish();
	}
}
