/*
 * Fetches the arrears statement for one house, room or serial record on a background thread. run
 * builds a form from the nine identifiers given to the constructor, leaving out each one that is
 * null or empty, posts it to Financial/listdebtsinfo, and reads the integer error.code from the
 * JSON reply. Only code 1 leads to a message: the data field is mapped to an ArrearageDetailModel
 * and sent to the Handler with what 1; any other code sends nothing back.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.ArrearageDetailModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 拖欠对账单
 */
class DebtsInfoThread extends Thread {
    private final String source, sourceId, snId, houseId, roomId, flatId, roomFocusId, houseType, userId;
    private final Handler handler;

    DebtsInfoThread(String source, String source_id, String sn_id, String house_id, String room_id, String flat_id, String room_focusid, String house_type, String user_id, Handler handler) {
        this.source = source;
        this.sourceId = source_id;
        this.snId = sn_id;
        this.houseId = house_id;
        this.roomId = room_id;
        this.flatId = flat_id;
        this.roomFocusId = room_focusid;
        this.houseType = house_type;
        this.userId = user_id;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // Keys are the server's snake_case names, which differ from the field names; the
            // room_focusid constructor parameter goes out as room_focus_id. For example, with only
            // houseId "12" and houseType "1" set, the form holds just house_id=12 and
            // house_type=1.
            Map<String, String> param = new HashMap<>();
            if (this.source != null && !this.source.isEmpty()) {
                param.put("source", this.source);
            }
            if (this.sourceId != null && !this.sourceId.isEmpty()) {
                param.put("source_id", this.sourceId);
            }
            if (this.snId != null && !this.snId.isEmpty()) {
                param.put("sn_id", this.snId);
            }
            if (this.houseId != null && !this.houseId.isEmpty()) {
                param.put("house_id", this.houseId);
            }
            if (roomId != null && !roomId.isEmpty()) {
                param.put("room_id", this.roomId);
            }
            if (this.flatId != null && !this.flatId.isEmpty()) {
                param.put("flat_id", this.flatId);
            }
            if (this.roomFocusId != null && !this.roomFocusId.isEmpty()) {
                param.put("room_focus_id", this.roomFocusId);
            }
            if (this.houseType != null && !this.houseType.isEmpty()) {
                param.put("house_type", this.houseType);
            }
            if (this.userId != null && !this.userId.isEmpty()) {
                param.put("user_id", this.userId);
            }
            String content = ApiClient.postApiForm("Financial/listdebtsinfo", param);
            JSONObject obj = JSON.parseObject(content);
            JSONObject subObj = obj.getJSONObject("error");
            int code = subObj.getIntValue("code");
            switch (code) {
                case 1:
                    ArrearageDetailModel arrearageDetailModel = JSON.parseObject(obj.getString("data"), ArrearageDetailModel.class);
                    handler.sendMessage(handler.obtainMessage(1, arrearageDetailModel));
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
