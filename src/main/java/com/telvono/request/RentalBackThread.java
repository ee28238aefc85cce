/*
 * Submits a move-out for a room on a background thread. It always sends the room id, type and
 * move-out time, and adds a remark only when it has text. The reply goes to
 * RequestHelper.handleFirstCode together with the Handler, and an IOException is printed and
 * reported through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;

/**
 * 退租请求
 */
class RentalBackThread extends Thread {

    private final String roomId;
    private final String type;

    private final String backRentalTime;
    private final String remark;

    private final Handler handler;

    RentalBackThread(
            String roomId,
            String type,
            String backRentalTime,
            String remark,
            Handler handler
    ) {
        this.roomId = roomId;
        this.type = type;
        this.backRentalTime = backRentalTime;
        this.remark = remark;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();

        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("type", type);
        params.put("back_rental_time", backRentalTime);
        // A null or "" remark omits the key, while a remark made only of spaces is still sent.
        if (remark != null && !remark.isEmpty()) {
            params.put("remark", remark);
        }

        try {
            final String result = ApiClient.postApiForm("Room/RentalBack/", params);

            RequestHelper.handleFirstCode(result, handler);

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }

}
