/*
 * Routes the reservation list reply for an apartment room. Several reservations open a chooser
 * with the whole list. Exactly one opens the edit screen for that reservation by id. An empty list
 * does nothing. Both screens receive the house name from the activity's house model, under
 * different extra keys.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvono.model.ReserveListModel;

import java.io.Serializable;
import java.util.List;

class HouseApartRoomReserveHandler extends Handler {
    final HouseApartRoomDetailActivity activity;

    HouseApartRoomReserveHandler(HouseApartRoomDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 1: {
                @SuppressWarnings("unchecked")
                List<ReserveListModel> reserves = (List<ReserveListModel>) msg.obj;
                // The list size decides the screen: 3 reservations go to
                // ReserveForTenantChooseActivity, while 1 goes straight to
                // ReserveManageEditActivity.
                if (reserves.size() > 1) {
                    Intent it = new Intent(activity, ReserveForTenantChooseActivity.class);
                    // The list is sent as a Serializable extra, so its concrete type and its
                    // ReserveListModel elements must be serializable.
                    it.putExtra("reserve_manage_model", (Serializable) reserves);
                    it.putExtra("house_name", activity.houseModel.getHouseName());
                    activity.startActivity(it);
                } else if (reserves.size() == 1) {
                    ReserveListModel reserve = reserves.get(0);
                    Intent it = new Intent(activity, ReserveManageEditActivity.class);
                    it.putExtra("reserve_id", reserve.getReserve_id());
                    it.putExtra("house", activity.houseModel.getHouseName());
                    activity.startActivity(it);
                }
                break;
            }
        }
    }
}
