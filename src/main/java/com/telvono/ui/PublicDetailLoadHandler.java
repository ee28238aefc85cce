/*
 * Receives replies for the public detail screen on the handler thread and writes them into
 * HousePublicDetailActivity's fields. Message 1 fills the form from the loaded house details,
 * builds facility and fee summaries and may ask for default fee records; message 2 follows a
 * successful edit and either submits meter readings or finishes. Message 6 records uploaded image
 * keys and sets uploadDone, which the action listener waits for; message 7 records a key deleted
 * by the user, which is removed before saving.
 */
package com.telvono.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telvono.adapter.FeeDetailAdapter;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.HouseRoomDetailModel;
import com.telvono.receiver.ProgressReceiver;
import com.telvono.request.RequestHelper;
import com.telvono.util.DateViewUtils;

import java.util.ArrayList;

class PublicDetailLoadHandler extends Handler {

	final HousePublicDetailActivity activity;

	PublicDetailLoadHandler(final HousePublicDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				activity.roomDetail = (HouseRoomDetailModel) msg.obj;
				activity.dateText.setText(activity.roomDetail.getHouse_name());
				activity.areaEdit.setText(activity.roomDetail.getCustom_number());
				activity.priceEdit.setText(activity.roomDetail.getHouse_area());
				activity.selectedYear = activity.roomDetail.getCount();

				// The loaded room count is kept in maxValue and as the model's old count, so the
				// saved model carries both the old count and the newly picked one set by the
				// action listener.
				activity.maxValue = activity.selectedYear;
				activity.houseModel.setOldCount(activity.maxValue);
				activity.selectedMonth = activity.roomDetail.getHall();
				activity.selectedDay = activity.roomDetail.getToilet();
				activity.dateValueText.setText(activity.selectedYear + "室" + activity.selectedMonth
						+ "厅" + activity.selectedDay + "卫");

				activity.datePicker = DateViewUtils.createDayPicker(activity, activity,
						Integer.valueOf(
						activity.selectedYear),
						Integer.valueOf(activity.selectedMonth), Integer.valueOf(activity.selectedDay));

				activity.facilityList = activity.roomDetail.getHouse_configure();

				if (activity.facilityList == null || activity.facilityList.size() == 0 || activity
						.facilityList.isEmpty()) {
					activity.facilityLayout.setEnabled(false);
					activity.toggleIcon.setVisibility(View.GONE);
				} else {
					String facilityName = "";
					// Only codes that the system config names are kept: their names go into the
					// summary text, space separated, and their codes into facilityCodes, comma
					// separated with the trailing comma cut.
					for (String str : activity.facilityList) {
						String code = str;
						String name = TelvonoApplication.getSysConfig().getHouse_public_facilities()
								.getString(code);
						if (name != null) {
							facilityName += (name + " ");
							activity.facilityCodes += (code + ",");
						}
					}
					if (activity.facilityCodes.endsWith(",")) {
						activity.facilityCodes = activity.facilityCodes.substring(0, activity
								.facilityCodes.length() - 1);
					}
					activity.facilityText.setText(facilityName);
				}

				activity.feeModels = activity.roomDetail.getHouse_fee_list();

				if (activity.feeModels == null || activity.feeModels.size() == 0) {
					activity.feeLayout.setEnabled(false);
					activity.expandIcon.setVisibility(View.GONE);
				} else {
					activity.pictureAdapter = new FeeDetailAdapter(activity, activity.feeModels);
					activity.feeListView.setAdapter(activity.pictureAdapter);

					String feeName = "";
					for (FeeModel feeModel : activity.feeModels) {
						// Fee type ids are shown by their names looked up in the application's
						// config map, space separated.
						feeName += (TelvonoApplication.getConfigMap().get(feeModel.getFee_type_id()) + " ");
					}
					activity.feeText.setText(feeName);

					// When some fee uses a special pay mode, default fee records are requested and
					// the reply goes to deleteHandler.
					if (activity.hasSpecialPayMode(activity.feeModels)) {
						RequestHelper.startFeeRecordDefault(activity.deleteHandler, "1", activity.roomDetail
								.getHouse_id(), "0");
					}
				}

				activity.pictures = new ArrayList<String>();
				if (activity.roomDetail.getImg_list() != null && activity.roomDetail.getImg_list()
						.size() > 0) {
					// The loaded image keys seed imageKeys, to which uploads are later added and
					// from which deletions are removed before saving.
					activity.imageKeys.addAll(activity.roomDetail.getImg_list());
					activity.loadImages(activity.roomDetail.getImg_list());
				}

				if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog
						.isShowing()) {
					ProgressReceiver.progressDialog.dismiss();
					ProgressReceiver.progressDialog = null;
				}
				break;
			case 2:
				// With a special pay mode this branch sends the meter readings to meterHandler
				// instead of finishing; otherwise the edit is complete here and the screens are
				// closed.
				if (activity.hasSpecialPayMode(activity.feeModels)) {
					RequestHelper.startMeterReadingSubmit(activity.meterHandler, "1", activity.roomDetail.getHouse_id(),
							"0", activity.feeModels, true);
				} else {
					activity.maxValue = activity.selectedYear;
					Toast.makeText(activity.getApplicationContext(), "公共详细修改成功",
									   Toast.LENGTH_SHORT).show();

					if (ProgressReceiver.progressDialog != null && ProgressReceiver
							.progressDialog.isShowing()) {
						ProgressReceiver.progressDialog.dismiss();
						ProgressReceiver.progressDialog = null;
					}
					TelvonoApplication.finishPendingActivities();
				}
				break;
			case 6:
				Toast.makeText(activity.getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
				Bundle bundle = msg.getData();

				final ArrayList<String> uploadedKeys = bundle.getStringArrayList("upload_keys");
				activity.imageKeys.addAll(uploadedKeys);

				activity.uploadDone = true;
				break;
			case 7:
				final String deletedKey = (String) msg.obj;
				activity.deletedImageKeys.add(deletedKey);
				break;
		}
	}
}
