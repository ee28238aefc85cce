/*
 * Drives the public-area detail screen's action bar button, whose label acts as its state: 编辑
 * turns editing on and shows the facility and fee expanders, while 下一步 or 完成 collect the form into
 * activity.houseModel. That collection only runs once uploadDone is set by the load handler's
 * upload message, and it rebuilds the room maps, fee maps and image key string from the activity's
 * current lists. 下一步 passes the model on to the room detail screen, and 完成 locks the fields,
 * broadcasts progress and sends the edit and image requests, whose replies go to detailHandler.
 * Back finishes the pending activities.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;
import com.telvono.model.RoomListModel;
import com.telvono.request.RequestHelper;
import com.telvono.widget.ActionBarHelper;

import java.util.HashMap;
import java.util.List;

class PublicDetailActionListener extends ActionBarHelper {

	final HousePublicDetailActivity activity;

	PublicDetailActionListener(final HousePublicDetailActivity activity, final Context context,
							   final ActionBar actionBar, final String title, final String
									  rightTitle) {
		super(context, actionBar, title, rightTitle);
		this.activity = activity;
	}

	@Override
	public void onRightClick(final View v) {
		if ("编辑".equals(((TextView) v).getText())) {
			activity.setFieldsEnabled(true);
			// Puts the cursor at the end of the trimmed text so typing continues after the current
			// value.
			activity.areaEdit.setSelection(activity.areaEdit.getText().toString().trim().length());
			((TextView) v).setText("完成");
			activity.facilityLayout.setEnabled(true);
			activity.toggleIcon.setVisibility(View.VISIBLE);
			activity.feeLayout.setEnabled(true);
			activity.expandIcon.setVisibility(View.VISIBLE);
		} else {
			if (activity.uploadDone) {
				// Rebuilt on every press, so a second press does not repeat rooms, fees or keys.
				activity.extraItems.clear();
				activity.facilityMaps.clear();
				activity.imageKeyString = "";
				// Each room becomes a map keyed by the request field names; its configure list is
				// joined with commas, e.g. [a, b] gives "a,b", and an empty list gives an empty
				// string.
				for (RoomListModel model : activity.roomDetail.getRoom_list()) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("detain", model.getDetain());
					map.put("area", model.getArea());
					map.put("occupancy_number", model.getOccupancy_number());
					map.put("custom_number", model.getCustom_number());
					map.put("money", model.getMoney());
					List<String> roomConfigs = model.getRoom_configure();
					String configString = "";
					for (String str : roomConfigs) {
						configString += (str + ",");
					}
					if (configString.endsWith(",")) {
						configString = configString.substring(0, configString.length() - 1);

					}
					map.put("room_config", configString);
					map.put("room_type", model.getRoom_type());
					map.put("pay", model.getPay());
					map.put("room_id", model.getRoom_id());
					map.put("images", model.getImg_list());
					activity.extraItems.add(map);
				}

				// Only the id, type, amount and payment mode of each fee go into these maps; meter
				// readings are not included.
				for (FeeModel model : activity.feeModels) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("fee_id", model.getFee_id());
					map.put("fee_type_id", model.getFee_type_id());
					map.put("money", model.getMoney());
					map.put("payment_mode", model.getPayment_mode());
					activity.facilityMaps.add(map);
				}

				activity.houseModel.setFee_list(activity.facilityMaps);

				activity.tempStart = activity.priceEdit.getText().toString().trim();
				activity.tempEnd = activity.areaEdit.getText().toString().trim();

				// An empty value skips the check; otherwise it must parse as a double no greater
				// than 999.99, else a toast is shown and the press ends before the model gets its
				// area and before anything is sent.
				if (activity.tempStart == null || activity.tempStart.isEmpty()) {

				} else {
					try {
						if ((Double.valueOf(activity.tempStart)) > 999.99) {
							Toast.makeText(activity.getApplicationContext(), "房源面积不能大于999.99",
									Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (NumberFormatException e) {
						Toast.makeText(activity.getApplicationContext(), "房源面积格式不正确",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				activity.houseModel.setCustom_number(activity.tempEnd);
				activity.houseModel.setArea(activity.tempStart);
				activity.houseModel.setCount(activity.selectedYear);
				activity.houseModel.setHall(activity.selectedMonth);
				activity.houseModel.setToilet(activity.selectedDay);
				activity.houseModel.setPublic_facilities(activity.facilityCodes);
				activity.houseModel.setRoom_list(activity.extraItems);
				activity.houseModel.setHouse_id(activity.roomDetail.getHouse_id());
				activity.houseModel.setHouse_name(activity.roomDetail.getHouse_name());
				activity.houseModel.setCommunity_id(activity.roomDetail.getCommunity_id());
				activity.houseModel.setPublic_facilities(activity.facilityCodes);

				// Keys deleted during this session are dropped before joining, so the image string
				// holds only the remaining keys, e.g. keys [k1, k2] with k2 deleted gives "k1".
				activity.imageKeys.removeAll(activity.deletedImageKeys);
				for (String key : activity.imageKeys) {
					activity.imageKeyString += (key + ",");
				}
				if (activity.imageKeyString.endsWith(",")) {
					activity.imageKeyString = activity.imageKeyString.substring(0, activity
							.imageKeyString.length() - 1);
				}
				activity.houseModel.setImages(activity.imageKeyString);

				if ("下一步".equals(((TextView) v).getText())) {
					Intent intent = new Intent(activity, HousePublicRoomDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("house", activity.houseModel);
					intent.putExtras(bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					activity.startActivity(intent);
				} else if ("完成".equals(((TextView) v).getText())) {

					// Fields are locked and the label reset to 编辑 before the requests go out, so
					// the next press re-enters edit mode; both replies arrive at detailHandler.
					activity.setFieldsEnabled(false);
					((TextView) v).setText("编辑");

					final Intent intent = new Intent("progress");
					activity.sendBroadcast(intent);

					RequestHelper.startHouseEdit(activity.detailHandler, activity.houseModel);

					if (activity.imageKeyString != null) {
						RequestHelper.startExpense(activity.detailHandler, "2", activity.houseId, null, null,
								activity.imageKeyString);
					}
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "图片正在上传，请稍作等待",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onBackClick(final View v) {
		TelvonoApplication.finishPendingActivities();
	}
}
