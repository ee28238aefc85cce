/*
 * Posts a room status change to Room/setRoomStatus on a worker thread. room_id and pattern are
 * always put, and five optional values are added only when non-null and non-empty. On error code 1
 * an empty message what 1 goes to the Handler; other codes send nothing, and an IOException is
 * printed and reported through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class SetRoomStatusThread extends Thread {

    private final String roomId;
    private final String pattern;
    private final String rentalWay;
    private final String status;
    /**
     * Sent under the form key delete, whereas isYytz and isYd keep the is_ prefix in their keys.
     */
    private final String isDelete;
    private final String isYytz;
    private final String isYd;
    private final Handler handler;

    SetRoomStatusThread(String roomId, String pattern, String rentalWay, String status, String isDelete, String isYytz, String isYd,Handler handler) {

        this.roomId = roomId;
        this.pattern = pattern;
        this.rentalWay = rentalWay;
        this.status = status;
        this.isDelete = isDelete;
        this.isYytz = isYytz;
        this.isYd = isYd;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("room_id",roomId);
            params.put("pattern",pattern);
            // Passing null or an empty string for any of the five optional values leaves its key
            // out; for example, setting only status sends room_id, pattern and status.
            if (rentalWay != null && !rentalWay.isEmpty()) {
                params.put("rental_way",rentalWay);
            }
            if (status != null && !status.isEmpty()) {
                params.put("status",status);
            }
            if (isDelete != null && !isDelete.isEmpty()) {
                params.put("delete",isDelete);
            }
            if (isYytz != null && !isYytz.isEmpty()) {
                params.put("is_yytz",isYytz);
            }
            if (isYd != null && !isYd.isEmpty()) {
                params.put("is_yd",isYd);
            }

            String result = ApiClient.postApiForm("Room/setRoomStatus",params);

            JSONObject object = JSON.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            switch (code) {
                case 1: //成功
                    handler.sendMessage(handler.obtainMessage(1));
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
