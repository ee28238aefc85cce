/*
 * Starts a rental suspension for a room on a background thread. It posts the room id, type, start
 * and end times, and adds a stop reason only when it is non-empty. The raw reply and the Handler
 * go to RequestHelper.handleFirstCode, and a network failure is printed and reported via
 * RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;

/**
 * 房间停租（停租请求）
 */
class RoomStopThread extends Thread {

    private final String roomId;
    private final String type;

    private final String startTime;
    private final String endTime;

    private final String stopReason;

    private final Handler handler;

    RoomStopThread(
            String roomId,
            String type,
            String startTime,
            String endTime,
            String stopReason,
            Handler handler
    ) {

        this.roomId = roomId;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.stopReason = stopReason;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();

        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("type", type);

        // The times go under the short keys stime and etime, unlike the end_time key that
        // SaveStopRoomThread posts.
        params.put("stime", startTime);
        params.put("etime", endTime);

        // A null or empty reason omits stop_reason; the other fields are put even when null, since
        // HashMap accepts null values.
        if (this.stopReason != null && !this.stopReason.isEmpty()) {
            params.put("stop_reason", stopReason);
        }

        try {
            final String result = ApiClient.postApiForm("Room/Stop/", params);

            RequestHelper.handleFirstCode(result, handler);

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }

    }
}
