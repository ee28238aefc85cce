/*
 * Posts a reservation's amount, time range, note, source and contact details to
 * Reserve/updateReserve on a worker thread, with all nine fields put into the form. On error code
 * 1 an empty message what 1 goes to the Handler. Other codes send nothing, and an IOException is
 * printed and reported through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class UpdateReserveThread extends Thread {

    private final String reserveId;
    private final String money;
    private final String startTime;
    private final String endTime;
    private final String mark;
    private final String source;
    private final String name;
    private final String phone;
    private final String idcard;
    private final Handler handler;

    UpdateReserveThread(String reserveId,String money,String startTime,String endTime,String mark,String source,String name,String phone,String idcard,Handler handler) {
        this.reserveId = reserveId;
        this.money = money;
        this.startTime = startTime;
        this.endTime = endTime;
        this.mark = mark;
        this.source = source;
        this.name = name;
        this.phone = phone;
        this.idcard = idcard;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            // Every field is put unconditionally, so null or empty arguments go into the map as
            // they are, unlike the optional handling in SaveContractThread.
            params.put("reserve_id",reserveId);
            params.put("money",money);
            // startTime and endTime go out under the short keys stime and etime.
            params.put("stime",startTime);
            params.put("etime",endTime);
            params.put("mark",mark);
            params.put("source",source);
            params.put("name",name);
            params.put("phone",phone);
            params.put("idcard",idcard);

            String result = ApiClient.postApiForm("Reserve/updateReserve",params);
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
