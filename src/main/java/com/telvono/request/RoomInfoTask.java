/*
 * Loads room info off the main thread. It posts a form with pattern "2" to Room/getRoomInfo/ and
 * hands the reply to RequestHelper.parseFirstResponse, which sends an ApartRoomDetailModel as what
 * 1 only when error.code is 1.
 */
package com.telvono.request;

import android.os.Handler;

import com.telvono.model.ApartRoomDetailModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class RoomInfoTask extends Thread {

    private final String houseId;
    private final String roomId;

    private final Handler callbackHandler;

    RoomInfoTask(String houseId, String roomId, Handler callbackHandler) {
        super();
        this.houseId = houseId;
        this.roomId = roomId;
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void run() {
        Map<String, String> roomMap = new HashMap<>();
        // house_id and room_id are each skipped only when null. An empty string is still sent,
        // unlike HouseRoomDetailTask's room_id.
        if (houseId != null) {
            roomMap.put("house_id", houseId);
        }
        roomMap.put("pattern", "2");
        if (roomId != null) {
            roomMap.put("room_id", roomId);
        }
        try {
            String responseResult = ApiClient.postApiForm("Room/getRoomInfo/", roomMap);
            RequestHelper.parseFirstResponse(responseResult, callbackHandler, ApartRoomDetailModel.class);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }

}
