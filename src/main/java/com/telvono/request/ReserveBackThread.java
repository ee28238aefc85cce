/*
 * Loads the details for the reservation-refund page on a background thread, sending house_type,
 * room_id and rental_way only for arguments that are not null. When error.code is 1, a non-empty
 * "data" array is bound to ReserveBackModel and only its first element is sent as message what 1.
 * A null or empty array sends an empty message what 2, which gives the caller a distinct no-record
 * signal. Other codes produce no message, and an IOException is printed and reported via
 * RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.ReserveBackModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取预定退款页的信息。
 */
class ReserveBackThread extends Thread {

    private final String houseType;
    private final String roomId;

    private final String rentalWay;

    private final Handler handler;

    ReserveBackThread(
            String houseType,
            String roomId,
            String rentalWay,
            Handler handler
    ){
        this.houseType = houseType;
        this.roomId = roomId;
        this.rentalWay = rentalWay;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();

        // Each field is optional, so setting only roomId gives a form that holds just room_id.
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
            final String result = ApiClient.postApiForm("room/getReserveBackRental/", params);

            JSONObject json = JSONObject.parseObject(result);

            int code = json.getJSONObject("error").getIntValue("code");

            if (1 == code) {
                JSONArray jsonArray = json.getJSONArray("data");
                // The null check covers a missing "data" key and the size check covers an empty
                // list; either case leads to what 2.
                if (jsonArray != null && jsonArray.size() > 0) {

                    List<ReserveBackModel> models = JSONArray.parseArray(
                            jsonArray.toJSONString(),
                            ReserveBackModel.class
                    );

                    // Any elements after the first are dropped.
                    handler.sendMessage(handler.obtainMessage(1, models.get(0)));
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
