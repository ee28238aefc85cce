/*
 * Action bar for the room detail step of public info: the right button calls submitRooms on the
 * activity, and back brings HousePublicDetailActivity to the front, reusing an existing instance
 * rather than starting a new one.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvono.widget.ActionBarHelper;

class PublicRoomDetailActionListener extends ActionBarHelper {

	final HousePublicRoomDetailActivity activity;

	PublicRoomDetailActionListener(final HousePublicRoomDetailActivity activity, final Context
			context, final ActionBar actionBar, final String title, final String
										   rightTitle) {
		super(context, actionBar, title, rightTitle);
		this.activity = activity;
	}

	@Override
	public void onRightClick(final View v) {
		activity.submitRooms();
	}

	@Override
	public void onBackClick(final View v) {
		final Intent intent = new Intent(activity, HousePublicDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}
}
