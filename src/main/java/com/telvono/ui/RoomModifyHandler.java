/*
 * Closes HouseRoomDetailActivity after a room edit succeeds. On what code 1 it shows a toast,
 * dismisses the shared progress dialog if showing and finishes; other codes are ignored.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.receiver.ProgressReceiver;

class RoomModifyHandler extends Handler {

    final HouseRoomDetailActivity activity;

    RoomModifyHandler(HouseRoomDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Unlike code 2 of HouseRoomDetailHandler, no meter readings are submitted on this path.
        switch (msg.what) {
            case 1:
                Toast.makeText(activity.getApplicationContext(), "房间修改成功",
                        Toast.LENGTH_SHORT).show();
                if (ProgressReceiver.progressDialog != null) {
                    if (ProgressReceiver.progressDialog.isShowing()) {
                        ProgressReceiver.progressDialog.dismiss();
                        ProgressReceiver.progressDialog = null;
                    }
                }
                activity.finish();
                break;

        }

    }
}
