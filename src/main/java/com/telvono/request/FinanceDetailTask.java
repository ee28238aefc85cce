/*
 * Fetches one financial record by serial id on a worker thread. On success it sends the parsed
 * FinanceDetailModel to the handler as message obj with what set to 1.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.telvono.model.FinanceDetailModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 账目详情
 */
class FinanceDetailTask extends Thread {
    private final String serialId;
    private final Handler handler;

    /**
     * 构造器
     *
     * @param serialId    账目id
     * @param handler     Handler
     */
    FinanceDetailTask(String serialId, Handler handler) {
        this.serialId = serialId;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> body = new HashMap<>();
            body.put("serial_id", serialId);

            // The server's "data" object is parsed directly into the model; if the code is not 1,
            // nothing is sent to the handler.
            String result = ApiClient.postApiForm("Financial/info", body);
            JSONObject object = JSONObject.parseObject(result);
            JSONObject error = object.getJSONObject("error");

            switch (error.getIntValue("code")) {
                case 1:
                    FinanceDetailModel model = JSONObject.parseObject(object.getString("data"), FinanceDetailModel.class);
                    handler.sendMessage(handler.obtainMessage(1, model));
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A network failure sends no handler message, so the caller must not wait for one.
            RequestHelper.showNetworkError();
        }
    }
}
