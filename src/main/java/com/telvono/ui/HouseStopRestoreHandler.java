/*
 * Reacts to a successful restore of a stopped house. On message 1 it shows a toast and broadcasts
 * a HouseRefreshStatusModel with status "1" as key_house_item_model under action_house_item. It
 * then broadcasts a reminder-list refresh and closes the screen. Other message codes are ignored.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;

class HouseStopRestoreHandler extends Handler {
    
    final HouseStopDetailActivity activity;
    
    HouseStopRestoreHandler(HouseStopDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, "恢复成功", Toast.LENGTH_SHORT).show();
                Intent restoreIntent = new Intent("action_house_item");
                HouseRefreshStatusModel statusModel = new HouseRefreshStatusModel();
                // Only the status field is set on the model sent here.
                statusModel.setStatus("1");
                restoreIntent.putExtra("key_house_item_model",
                        statusModel);
                activity.sendBroadcast(restoreIntent);
                
                Intent remindIntent = new Intent("action_remind_list");
                remindIntent.putExtra("key_remind_activity", true);
                activity.sendBroadcast(remindIntent);
                // finish() runs only after both broadcasts have been sent.
                activity.finish();
                break;
        }
    }
    
}
