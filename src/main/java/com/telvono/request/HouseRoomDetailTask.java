/*
 * Loads one house's room detail off the main thread. It posts a form to Room/getRoomInfo and
 * passes the reply to RequestHelper.parseFirstResponse, which sends a HouseRoomDetailModel as what
 * 1 only when error.code is 1.
 */
package com.telvono.request;

import android.os.Handler;

import com.telvono.model.HouseRoomDetailModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class HouseRoomDetailTask extends Thread {

    private final String houseId;

    private final String roomId;

    private final String rentalWay;

    private final Handler callbackHandler;

    HouseRoomDetailTask(String houseId, String roomId, String rentalWay, Handler callbackHandler) {
        super();
        this.houseId = houseId;
        this.roomId = roomId;
        this.rentalWay = rentalWay;
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void run() {

        Map<String, String> roomMap = new HashMap<>();
        roomMap.put("house_id", houseId);
        // pattern is fixed at "1" here, while RoomInfoTask posts the same kind of form with "2".
        roomMap.put("pattern", "1");
        // room_id is left out when null or empty, while rental_way is put even when null.
        if (roomId != null && !roomId.isEmpty()) {
            roomMap.put("room_id", roomId);
        }
        roomMap.put("rental_way", rentalWay);

        try {
            String responseResult = ApiClient.postApiForm("Room/getRoomInfo", roomMap);
            RequestHelper.parseFirstResponse(responseResult, callbackHandler, HouseRoomDetailModel.class);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }

    }

}
