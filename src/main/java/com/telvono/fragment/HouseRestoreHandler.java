/*
 * Handles the result of a house restore request for MainHouseFragment. When what is 1 it shows a
 * short success toast and broadcasts action_house_item with a HouseRefreshStatusModel whose status
 * is "1". Unlike the cancel handler it leaves is_yytz unset, and any other what value does
 * nothing.
 */
package com.telvono.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.HouseRefreshStatusModel;

class HouseRestoreHandler extends Handler
{
    final MainHouseFragment fragment;
    
    HouseRestoreHandler(final MainHouseFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                Toast.makeText(this.fragment.activity, "恢复成功", 0).show();
                final Intent intent = new Intent("action_house_item");
                final HouseRefreshStatusModel houseRefreshStatusModel = new HouseRefreshStatusModel();
                houseRefreshStatusModel.setStatus("1");
                intent.putExtra("key_house_item_model", houseRefreshStatusModel);
                this.fragment.activity.sendBroadcast(intent);
                break;
            }
            default:
                break;
        }
    }
}
