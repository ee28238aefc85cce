/*
 * Fetches the fee items of one house or room on a background thread: run posts house_type,
 * house_id and room_id, plus contract_id when one is given, to Financial/getRoomFeesList, and on
 * error.code 1 sends the data array, parsed into a list of FeeModel, to the Handler with what 1.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.FeeModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RoomFeesThread extends Thread {
    private final Handler handler;
    private final String houseType, houseId, roomId, contractId;


    RoomFeesThread(String houseType, String houseId, String roomId, String contractId, Handler handler) {
        this.houseType = houseType;
        this.houseId = houseId;
        this.roomId = roomId;
        this.contractId = contractId;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("house_type", houseType);
            map.put("house_id", houseId);
            map.put("room_id", roomId);
            // contract_id is optional: a null or empty contractId leaves the key out altogether
            // instead of sending it blank, while the other three keys are always sent.
            if (contractId != null && !contractId.isEmpty()) {
                map.put("contract_id", contractId);
            }
            String content = ApiClient.postApiForm("Financial/getRoomFeesList", map);
            JSONObject object = JSON.parseObject(content);
            int code = object.getJSONObject("error").getIntValue("code");
            switch (code) {
                case 1:
                    List<FeeModel> feeModel = JSON.parseArray(object.getString("data"), FeeModel.class);
                    this.handler.sendMessage(this.handler.obtainMessage(1, feeModel));
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
