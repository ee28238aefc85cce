/*
 * Merges meter readings from a message into the activity's fee list: for each incoming FeeModel,
 * every entry in activity.feeModels with the same fee_type_id gets its meter id, add time, before
 * and now readings and first-meter flag copied over.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.FeeModel;

import java.util.List;

class FeeMeterUpdateHandler extends Handler {
	final HousePublicDetailActivity activity;
	FeeMeterUpdateHandler(final HousePublicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		List<FeeModel> models = (List<FeeModel>) msg.obj;
		for (FeeModel model1 : models) {
			for (FeeModel model2 : activity.feeModels) {
				if (model1.getFee_type_id().equals(model2.getFee_type_id())) {
					model2.setMeter_id(model1.getMeter_id());
					model2.setAdd_time(model1.getAdd_time());
					model2.setBefore_meter(model1.getBefore_meter());
					model2.setNow_meter(model1.getNow_meter());
					model2.setFirstMeter(model1.isFirstMeter());
				}
			}
		}
	}
}
