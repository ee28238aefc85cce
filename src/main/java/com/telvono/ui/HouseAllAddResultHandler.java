/*
 * Handles completion of the house submission. On message 1 it shows a success toast, dismisses and
 * clears the shared progress dialog, and broadcasts action_house_item with a model marking an add
 * for the house's community. It then finishes the pending add activities. Other message codes are
 * ignored.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.HouseRefreshStatusModel;
import com.telvono.receiver.ProgressReceiver;

class HouseAllAddResultHandler extends Handler {
    final HouseAllAddActivity activity;

    HouseAllAddResultHandler(HouseAllAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: { //完成提交，并触发通知房源列表刷新
                Toast.makeText(activity.getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
                // The static dialog is set to null after dismissal, so later checks of
                // ProgressReceiver.progressDialog see no dialog.
                if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
                    ProgressReceiver.progressDialog.dismiss();
                    ProgressReceiver.progressDialog = null;
                }
                Intent it = new Intent("action_house_item");
                HouseRefreshStatusModel model = new HouseRefreshStatusModel();
                model.setIs_add("1");
                model.setCommunit_id(activity.houseModel.getCommunity_id());
                it.putExtra("key_house_item_model", model);
                activity.sendBroadcast(it);
                // Finishing comes last, after the broadcast has been sent from this activity's
                // context.
                TelvonoApplication.finishPendingActivities();
                break;
            }
        }
    }
}
