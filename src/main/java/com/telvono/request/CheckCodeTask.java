/*
 * Sends a phone number and verification code to user/checkCode/ from run and passes the reply to
 * RequestHelper.handleSecondCode with the handler. An IOException from the post shows the network
 * error instead.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class CheckCodeTask extends Thread {
    private final String phone;
    private final String code;
    private final Handler handler;

    CheckCodeTask(String phone, String code, Handler handler) {
        this.phone = phone;
        this.code = code;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // The type field is always the fixed string "1"; callers cannot set it.
        params.put("type", "1");
        try {
            String result = ApiClient.postApiForm("user/checkCode/", params);
            RequestHelper.handleSecondCode(result, handler);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }

    }
}
