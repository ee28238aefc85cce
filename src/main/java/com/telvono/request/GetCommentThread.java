/*
 * Loads the comment for one rental on a worker thread. On error code 1 the data object is bound to
 * an EvaluateModel and sent to the Handler as message what 1. Other codes send nothing, and an
 * IOException is printed and reported through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.EvaluateModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class GetCommentThread extends Thread {

    private final String rentalId;
    private final Handler handler;

    GetCommentThread(String rentalId,Handler handler) {
        this.rentalId = rentalId;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("rental_id",rentalId);
            String result = ApiClient.postApiForm("Tenant/GetComment",params);

            JSONObject object = JSON.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            switch (code) {
                case 1: //通过
                    // data is read as text so fastjson can bind it to EvaluateModel; if data is
                    // absent, getString returns null, parseObject yields null, and the message obj
                    // is then null.
                    String dataStr = object.getString("data");
                    EvaluateModel m = JSON.parseObject(dataStr,EvaluateModel.class);
                    handler.sendMessage(handler.obtainMessage(1,m));
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
