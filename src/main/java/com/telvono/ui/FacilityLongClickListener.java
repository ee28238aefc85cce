/*
 * Handles a long press on a facility row by recording that facility key and its row view on the
 * activity and showing the activity's dialog, except for three fixed labels.
 */
package com.telvono.ui;

import android.view.View;

class FacilityLongClickListener implements View.OnLongClickListener {

	final RoomConfigHandler handler;
	private final String facilityName;
	private final View itemView;

	FacilityLongClickListener(RoomConfigHandler roomConfigHandler, String facilityName, View itemView) {
		this.handler = roomConfigHandler;
		this.facilityName = facilityName;
		this.itemView = itemView;
	}

	@Override
	public boolean onLongClick(View v) {
		boolean isConsumed = false;
		// The tag compared here is the row's display text set by RoomConfigHandler, not the key;
		// for these three values false is returned, so the press stays unconsumed.
		if (v.getTag().equals("阳台") || v.getTag().equals("飘窗")
				|| v.getTag().equals("卫生间")) {
			// these facilities do not open the dialog
		} else {
			handler.activity.selectedId = facilityName;
			handler.activity.selectedItemView = itemView;
			handler.activity.dialog.show();
			isConsumed = true;
		}
		return isConsumed;
	}

}
