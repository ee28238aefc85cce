/*
 * Handles the result of a house cancel request for MainHouseFragment. When what is 1 it shows a
 * short success toast and broadcasts action_house_item with a HouseRefreshStatusModel whose status
 * is "2" and is_yytz is "0". Every other what value is ignored.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;

class HouseCancelHandler extends Handler
{
    final MainHouseFragment fragment;
    
    HouseCancelHandler(final MainHouseFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                Toast.makeText(this.fragment.activity, "撤销成功", 0).show();
                final Intent intent = new Intent("action_house_item");
                final HouseRefreshStatusModel houseRefreshStatusModel = new HouseRefreshStatusModel();
                houseRefreshStatusModel.setStatus("2");
                houseRefreshStatusModel.setIs_yytz("0");
                intent.putExtra("key_house_item_model", houseRefreshStatusModel);
                // Only status and is_yytz are set on the model, so no house id travels with the
                // broadcast.
                this.fragment.activity.sendBroadcast(intent);
                break;
            }
            default:
                break;
        }
    }
}
