/*
 * Sends a reserve_ids value to Room/DeleteRenewal on a worker thread. Error code 1 produces an
 * empty message what 1 on the Handler, and other codes produce none. An IOException is printed and
 * reported through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class DeleteRenewalThread extends Thread {

    /**
     * A single string passed through unchanged, so any joining of several ids has to happen before
     * the constructor is called.
     */
    private final String reserveIds;
    private final Handler handler;

    DeleteRenewalThread(String reserveIds,Handler handler) {
        this.reserveIds = reserveIds;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("reserve_ids",reserveIds);

            String result = ApiClient.postApiForm("Room/DeleteRenewal",params);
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
