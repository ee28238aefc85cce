/*
 * On what code 1, after a room is stopped, broadcasts a refresh with status "3" to
 * "action_house_item" receivers, shows a confirmation toast and finishes HouseStopActivity. Other
 * codes are ignored.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;

class HouseStopHandler extends Handler {

    final HouseStopActivity activity;

    HouseStopHandler(HouseStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Intent intent = new Intent("action_house_item");
                HouseRefreshStatusModel model = new HouseRefreshStatusModel();
                // Only status is set on the refresh model; is_add and the community id stay unset.
                model.setStatus("3");
                intent.putExtra("key_house_item_model", model);
                activity.sendBroadcast(intent);
                Toast.makeText(activity.getApplicationContext(), "停用房间成功",
                        Toast.LENGTH_SHORT).show();
                activity.finish();
                break;

        }

    }
}
