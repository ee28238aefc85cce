/*
 * Opens the reservation screen once a room's reservations arrive on what code 1. Several
 * reservations open a chooser that gets the whole list, and a single one goes straight to the edit
 * screen with its reserve id.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.model.ReserveListModel;

import java.io.Serializable;
import java.util.List;

class ReserveHandler extends Handler {

    final HouseRoomDetailActivity activity;

    ReserveHandler(HouseRoomDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                List<ReserveListModel> reserveFormModel = (List<ReserveListModel>) msg.obj;
                // An empty list falls to get(0) below and throws IndexOutOfBoundsException.
                if (reserveFormModel.size() > 1) {
                    Intent intent = new Intent(activity,
                            ReserveForTenantChooseActivity.class);
                    // The list travels as a Serializable extra, so its runtime class must be
                    // serializable. The house name goes under "house_name" here but under "house"
                    // in the single-reservation branch.
                    intent.putExtra("reserve_manage_model",
                            (Serializable) reserveFormModel);
                    intent.putExtra("house_name",
                            activity.handleModel.getHouseName());
                    activity.startActivity(intent);

                } else {
                    ReserveListModel reserveItem = reserveFormModel.get(0);
                    Intent intent = new Intent(activity,
                            ReserveManageEditActivity.class);
                    intent.putExtra("reserve_id", reserveItem.getReserve_id());
                    intent.putExtra("house", activity.handleModel.getHouseName());
                    activity.startActivity(intent);
                }

                break;

        }

    }

}
