/*
 * Merges meter readings that arrive for a room's fees into the fee list held by
 * HouseRoomDetailActivity, matching entries by fee type id. Every message is read as such a list,
 * whatever its what code.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.model.FeeModel;

import java.util.List;

class FeeMeterHandler extends Handler {

    final HouseRoomDetailActivity activity;

    FeeMeterHandler(HouseRoomDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // Each incoming entry is checked against every held entry. Held entries that share a fee
        // type id all get the same readings, and incoming entries with no match are dropped.
        List<FeeModel> feeModels = (List<FeeModel>) msg.obj;
        for (FeeModel model : feeModels) {
            for (FeeModel m : activity.feeModels) {
                if (model.getFee_type_id()
                        .equals(m.getFee_type_id())) {
                    m.setMeter_id(model.getMeter_id());
                    m.setAdd_time(model.getAdd_time());
                    m.setBefore_meter(model.getBefore_meter());
                    m.setNow_meter(model.getNow_meter());
                    m.setFirstMeter(model.isFirstMeter());
                }
            }
        }
    }
}
