/*
 * Collects the add-house form into activity.house when the action bar's right button is pressed,
 * then opens HouseSingleAddActivity with the house and fee models. The press is refused with a
 * toast until noImages is set, which PublicInfoAddUploadHandler does after an upload succeeds.
 * Back brings HouseAddActivity to the front.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvono.config.PreferenceKeys;
import com.telvono.widget.ActionBarHelper;

import java.io.Serializable;

class PublicInfoAddActionListener extends ActionBarHelper {
	final HousePublicInfoAddActivity activity;

	PublicInfoAddActionListener(final HousePublicInfoAddActivity activity,
								final Context context, final ActionBar actionBar,
								final String title, final String rightTitle) {
		super(context, actionBar, title, rightTitle);
		this.activity = activity;
	}

	@Override
	public void onRightClick(final View v) {
		if (activity.noImages) {
			// The city id comes from the file_city preferences and is null when none was stored.
			activity.prefs3 = activity.getSharedPreferences("file_city", 0);
			activity.city = activity.prefs3.getString(PreferenceKeys.cityIdKey, null);
			activity.house.setCity_id(activity.city);
			activity.houseKey = activity.inputArea.getText().toString().trim();
			activity.houseType = activity.inputDeposit.getText().toString().trim();
			activity.house.setArea(activity.houseKey);
			activity.house.setCustom_number(activity.houseType);
			activity.house.setFee_list(activity.feeRecords);

			// Keys deleted in this session are removed before joining; fileName is rebuilt from
			// the keys each time.
			if (activity.tagList != null && activity.tagList.size() > 0) {
				activity.tagList.removeAll(activity.labelList);
				activity.fileName = "";
				for (String label : activity.tagList) {
					activity.fileName += (label + ",");
				}

				// Cuts the trailing comma: keys [a, b] give "a,b"; with no keys left the string
				// stays empty.
				if (!activity.fileName.isEmpty()) {
					activity.fileName = activity.fileName.substring(0, activity.fileName.length() - 1);
				}
				activity.house.setImages(activity.fileName);
			}

			// The area is checked after the model is filled: an empty value passes, while a
			// non-number or a value above 999.99 shows a toast and the next screen is not opened.
			if (activity.houseKey == null || activity.houseKey.isEmpty()) {

			} else {
				try {
					if (Double.valueOf(activity.houseKey) > 999.99) {
						Toast.makeText(activity.getApplicationContext(), "面积不能大于999.99",
									   Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (NumberFormatException e) {
					Toast.makeText(activity.getApplicationContext(), "面积格式不正确",
								   Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// Reorder-to-front brings an existing instance forward instead of stacking another.
			final Intent intent = new Intent(activity, HouseSingleAddActivity.class);
			intent.putExtra("house", activity.house);
			intent.putExtra("fee_models", (Serializable) activity.fees);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "图片正在上传，请稍作等待", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackClick(final View v) {
		final Intent intent = new Intent(activity, HouseAddActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}
}
