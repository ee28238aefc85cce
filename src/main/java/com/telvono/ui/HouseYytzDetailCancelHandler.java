/*
 * Reacts to a successful cancel on the detail screen. On message 1 it shows a toast and broadcasts
 * a HouseRefreshStatusModel with status "2" and is_yytz "0" under action_house_item. It then
 * broadcasts a reminder-list refresh and closes the screen.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;

class HouseYytzDetailCancelHandler extends Handler {
    
    final HouseYytzDetailActivity activity;
    
    HouseYytzDetailCancelHandler(HouseYytzDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, "撤销成功", Toast.LENGTH_SHORT).show();
                Intent restoreIntent = new Intent("action_house_item");
                HouseRefreshStatusModel statusModel = new HouseRefreshStatusModel();
                statusModel.setStatus("2");
                // is_yytz "0" is the flag that HouseYytzHandler sets to "1" on creation, so these
                // two broadcasts toggle the same field.
                statusModel.setIs_yytz("0");
                restoreIntent.putExtra("key_house_item_model",
                        statusModel);
                activity.sendBroadcast(restoreIntent);
                
                Intent remindIntent = new Intent("action_remind_list");
                remindIntent.putExtra("key_remind_activity", true);
                activity.sendBroadcast(remindIntent);
                activity.finish();
                break;
        }
    }
    
}
