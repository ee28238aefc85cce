/*
 * On message 1, which confirms a new reservation, shows a toast, broadcasts a
 * HouseRefreshStatusModel with only is_yytz set to "1" under action_house_item, and closes the
 * screen. Unlike the edit and cancel handlers, it sends no reminder-list broadcast.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;

class HouseYytzHandler extends Handler {
    
    final HouseYytzActivity activity;
    
    HouseYytzHandler(HouseYytzActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Toast.makeText(activity.getApplicationContext(),
                        "预约退租成功",
                        Toast.LENGTH_SHORT).show();
                Intent broadcastIntent = new Intent("action_house_item");
                HouseRefreshStatusModel refreshModel = new HouseRefreshStatusModel();
                refreshModel.setIs_yytz("1");
                broadcastIntent.putExtra("key_house_item_model",
                        refreshModel);
                activity.sendBroadcast(broadcastIntent);
                activity.finish();
                break;
        }
    }
    
}
