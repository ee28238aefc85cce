/*
 * Fills the detail screen from a loaded ReserveBackModel on message 1. On message 3 it refreshes
 * the reminder list, shows a toast and closes the screen. Other codes are ignored.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.model.ReserveBackModel;
import com.telvono.util.DateViewUtils;

class HouseYytzDetailHandler extends Handler {
    
    final HouseYytzDetailActivity activity;
    
    HouseYytzDetailHandler(HouseYytzDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.reserveBackModel = (ReserveBackModel) msg.obj;
                
                // 回租时间
                long timeMillis = Long.valueOf(activity.reserveBackModel.getBack_rental_time()) * 1000l;
                // back_rental_time is a count of seconds held as a string. Multiplying by 1000
                // gives the milliseconds that DateViewUtils takes, so 86400 becomes 86400000.
                DateViewUtils.setDateFromMillis(activity.dateView, timeMillis);
                activity.inputEdit.setText(activity.reserveBackModel.getRemark());
                // A null remark would throw here, because length() is called on it to place the
                // cursor at the end.
                activity.inputEdit.setSelection(activity.reserveBackModel.getRemark()
                        .length());
                // The picker opens on the same moment the label shows, with the activity as its
                // listener.
                activity.datePicker = DateViewUtils.createDatePicker(activity,
                        activity,
                        timeMillis);
                break;
            case 3:
                Intent remindIntent = new Intent("action_remind_list");
                remindIntent.putExtra("key_remind_activity", true);
                activity.sendBroadcast(remindIntent);
                
                Toast.makeText(activity.getApplicationContext(),
                        "预约退租房间编辑成功",
                        Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
    }
    
}
