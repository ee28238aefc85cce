/*
 * Fetches the renewal list for a room on a worker thread by posting room_id and type. On error
 * code 1 it sends the data array, bound to ReserveListModel objects, to the Handler as message
 * what 1. Other codes send nothing, and an IOException is printed and reported through
 * RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.ReserveListModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RenewalListThread extends Thread {

    private final String roomId;
    private final String type;
    private final Handler handler;

    RenewalListThread(String roomId,String type,Handler handler) {
        this.roomId = roomId;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        Map<String,String> params = new HashMap<>();
        // Both keys are put even when the argument is null; building the map sits outside the try
        // because only the post can throw IOException.
        params.put("room_id",roomId);
        params.put("type",type);
        try {
            String result = ApiClient.postApiForm("Room/GetRenewalList",params);
            JSONObject object = JSON.parseObject(result);

            int code = object.getJSONObject("error").getIntValue("code");
            switch (code) {
                case 1:
                    JSONArray array = object.getJSONArray("data");
                    List<ReserveListModel> rls = JSON.parseArray(array.toJSONString(),ReserveListModel.class);
                    handler.sendMessage(handler.obtainMessage(1,rls));
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
