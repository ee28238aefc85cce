/*
 * Loads the details shown on the intermediate suspension page on a background thread, adding
 * house_type, room_id and rental_way to the form only when each is not null. If error.code is 1, a
 * non-empty "data" array is bound to StopInfoModel and its first element is sent as message what
 * 1. A missing or empty array sends an empty message what 2. Any other code sends nothing, and an
 * IOException is printed and reported via RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.StopInfoModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取停租中间页的信息
 */
class StopRoomInfoThread extends Thread {

    private final String houseType;
    private final String roomId;

    private final String rentalWay;

    private final Handler handler;

    StopRoomInfoThread(
            String houseType,
            String roomId,
            String rentalWay,
            Handler handler
    ) {
        this.houseType = houseType;
        this.roomId = roomId;
        this.rentalWay = rentalWay;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();

        Map<String, String> params = new HashMap<>();
        if (houseType != null) {
            params.put("house_type", houseType);
        }
        if (roomId != null) {
            params.put("room_id", roomId);
        }
        if (rentalWay != null) {
            params.put("rental_way", rentalWay);
        }

        try {
            final String result = ApiClient.postApiForm("room/getStopRoom/", params);

            JSONObject json = JSONObject.parseObject(result);

            // getIntValue reads a missing code as 0, which fails the check below and produces no
            // message.
            int code = json.getJSONObject("error").getIntValue("code");

            if (1 == code) {

                JSONArray jsonArray = json.getJSONArray("data");
                // For example, "data": [] yields what 2, while an array of two objects yields what
                // 1 with the first model.
                if (jsonArray != null && jsonArray.size() > 0) {

                    List<StopInfoModel> stopInfoModels = JSONArray.parseArray(
                            jsonArray.toJSONString(),
                            StopInfoModel.class
                    );

                    // Only index 0 reaches the Handler, and the size check above keeps get(0) in
                    // range.
                    handler.sendMessage(handler.obtainMessage(1, stopInfoModels.get(0)));
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }

}
