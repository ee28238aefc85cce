/*
 * Loads one reservation's detail by reserve_id on a worker thread. On error code 1 the data object
 * is bound to ReserveManageDetailModel and sent to the Handler as message what 1. Other codes send
 * nothing, and an IOException is printed and reported through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.ReserveManageDetailModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class ReserveInfoThread extends Thread {

    private final String reserveId;
    private final Handler handler;

    ReserveInfoThread(String reserveId,Handler handler) {
        this.reserveId = reserveId;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("reserve_id",reserveId);

            String result = ApiClient.postApiForm("Reserve/getReserveInfo",params);
            JSONObject object = JSON.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            switch (code) {
                case 1: //成功
                    // getString turns data back into JSON text, which fastjson then maps field by
                    // field onto the model.
                    ReserveManageDetailModel m = JSON.parseObject(object.getString("data"),ReserveManageDetailModel.class);
                    handler.sendMessage(handler.obtainMessage(1,m));
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
