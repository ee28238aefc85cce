/*
 * Handles the reply to a room submit on the public room detail screen: on message 2 it sends each
 * room's image keys, then the house images, with replies going to submitHandler. It then dismisses
 * the shared progress dialog, broadcasts action_house_item carrying an is_add of 1 and the
 * community id, and finishes the pending activities. Other messages are ignored.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.HouseRefreshStatusModel;
import com.telvono.model.UploadImageModelTwo;
import com.telvono.receiver.ProgressReceiver;
import com.telvono.request.RequestHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PublicRoomUploadHandler extends Handler {

	final HousePublicRoomDetailActivity activity;

	PublicRoomUploadHandler(final HousePublicRoomDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 2:
				Toast.makeText(activity.getApplicationContext(), "公共详细修改成功",
								   Toast.LENGTH_SHORT).show();
				final UploadImageModelTwo model = (UploadImageModelTwo) msg.obj;
				final List<String> roomIds = new ArrayList<String>();
				roomIds.addAll(model.getRoom_id());

				final String houseId = model.getHouse_id();

				// Submit each room's images in order, skipping rooms without images
				for (int i = 0; i < roomIds.size(); i++) {
					if (!activity.roomImageLists.isEmpty() && activity.roomImageLists.size() > 0) {
						String string = "";
						if (activity.roomImageLists.get(i) != null && !activity.roomImageLists.get
								(i).isEmpty()) {
							final Iterator<String> it = activity.roomImageLists.get(i).iterator();
							while (it.hasNext()) {
								string += (it.next() + ",");
							}
							string = string.substring(0, string.length() - 1);
							RequestHelper.startExpense(activity.submitHandler, "3", houseId, roomIds.get(i), null,
									string);
						} else {
							continue;
						}
					}
				}

				// House images go as type 2 with no room id, and only when imagesText is
				// non-empty.
				if (activity.imagesText != null && !activity.imagesText.isEmpty()) {
					RequestHelper.startExpense(activity.submitHandler, "2", houseId, null, null, activity
							.imagesText);
				}

				if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog
						.isShowing()) {
					ProgressReceiver.progressDialog.dismiss();
					ProgressReceiver.progressDialog = null;
				}

				final Intent intent = new Intent("action_house_item");
				final HouseRefreshStatusModel statusModel = new HouseRefreshStatusModel();
				statusModel.setIs_add("1");
				statusModel.setCommunit_id(activity.house.getCommunity_id());
				intent.putExtra("key_house_item_model", statusModel);
				activity.sendBroadcast(intent);

				TelvonoApplication.finishPendingActivities();
				break;
		}
	}
}
