/*
 * Submits a room renewal with tenant details on a worker thread. On success it passes the server's
 * reserve_id string to the Handler as message obj with what set to 1.
 */
package com.telvono.request;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 房间续约
 */
class RoomRenewalTask extends Thread {
    private final String roomId;
    private final String type;
    private final String money;
    private final String startTime;
    private final String endTime;
    private final String source;
    private final String mark;
    private final String name;
    private final String phone;
    private final String idCard;
    private final Handler handler;

    /**
     * 构造器
     *
     * @param roomId    房间id
     * @param type      类型
     * @param money     金额
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param source    来源
     * @param mark      备注
     * @param name      租客名字
     * @param phone     租客电话号码
     * @param idCard    租客身份证号
     * @param handler   Handler
     */
    RoomRenewalTask(String roomId, String type, String money, String startTime, String endTime, String source, String mark, String name, String phone, String idCard, Handler handler) {
        this.roomId = roomId;
        this.type = type;
        this.money = money;
        this.startTime = startTime;
        this.endTime = endTime;
        this.source = source;
        this.mark = mark;
        this.name = name;
        this.phone = phone;
        this.idCard = idCard;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> body = new HashMap<>();
            body.put("room_id", roomId);
            body.put("type", type);
            body.put("money", money);
            // The start and end times are sent as "stime" and "etime"; their format is passed
            // through as the caller gave it.
            body.put("stime", startTime);
            body.put("etime", endTime);
            body.put("source", source);

            // Only the note is optional here; the other fields are put even when null, and
            // buildQuery then leaves null ones out.
            if (mark != null && !mark.isEmpty()) {
                body.put("mark", mark);
            }

            body.put("name", name);
            body.put("phone", phone);
            body.put("idcard", idCard);
            // Gender is always sent as the fixed value "1" and cannot be changed through the
            // constructor.
            body.put("gender", "1");

            String result = ApiClient.postApiForm("Room/Renewal", body);
            JSONObject object = JSONObject.parseObject(result);
            JSONObject error = object.getJSONObject("error");

            switch (error.getIntValue("code")) {
                case 1:
                    // The reply must contain data.reserve_id when the code is 1; the id is passed
                    // on as a String, not parsed.
                    String reserveId = object.getJSONObject("data").getString("reserve_id");

                    Message message = handler.obtainMessage(1, reserveId);
                    handler.sendMessage(message);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // After a network failure the handler gets no message, so any progress state must be
            // cleared by whatever RequestHelper.showNetworkError does or by the caller.
            RequestHelper.showNetworkError();
        }
    }
}
