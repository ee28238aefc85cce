/*
 * Handles a successful house add on what code 1: shows a toast, closes the shared progress dialog,
 * broadcasts a refresh for the house list and has the application finish its pending activities.
 * Other codes are ignored.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.HouseRefreshStatusModel;
import com.telvono.receiver.ProgressReceiver;

class HouseAddHandler extends Handler {

    final HouseSingleAddActivity activity;

    HouseAddHandler(HouseSingleAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
                // The dialog is a static field on ProgressReceiver. It is dismissed and cleared
                // only while showing, so a hidden dialog stays referenced.
                if (ProgressReceiver.progressDialog != null) {
                    if (ProgressReceiver.progressDialog.isShowing()) {
                        ProgressReceiver.progressDialog.dismiss();
                        ProgressReceiver.progressDialog = null;
                    }
                }

                // Receivers of "action_house_item" get a HouseRefreshStatusModel flagged is_add
                // "1" that carries the house's community id.
                Intent intent = new Intent(
                        "action_house_item");
                HouseRefreshStatusModel model = new HouseRefreshStatusModel();
                model.setIs_add("1");
                model.setCommunit_id(activity.houseModel.getCommunity_id());
                intent.putExtra("key_house_item_model", model);
                activity.sendBroadcast(intent);
                TelvonoApplication.finishPendingActivities();
                break;

        }

    }

}
