/*
 * Deletes one serial arrears record, identified by sn_id, on a background thread: run posts it to
 * Financial/delSerialArrears and, when the reply's error.code is 1, sends an empty message with
 * what 1 to the Handler; other codes produce no message.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class DeleteSerialArrearsThread extends Thread {
    private final String snId;
    private final Handler handler;

    DeleteSerialArrearsThread(String snId, Handler handler) {
        this.snId = snId;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> param = new HashMap<>();
            // snId is sent without a null or empty check, unlike the optional fields in
            // DebtsInfoThread, so the caller must supply a real id.
            param.put("sn_id", snId);
            String content = ApiClient.postApiForm("Financial/delSerialArrears", param);
            JSONObject object = JSON.parseObject(content);
            JSONObject subObj = object.getJSONObject("error");
            int code = subObj.getIntValue("code");
            switch (code) {
                case 1:
                    handler.sendMessage(handler.obtainMessage(1));
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
