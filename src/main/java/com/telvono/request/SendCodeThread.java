/*
 * Asks the verification endpoint to send a code to a phone number on a background thread, passing
 * the type string through unchanged. The reply goes to RequestHelper.handleFirstCode with the
 * Handler, and an IOException is printed and reported via RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取验证码
 */
class SendCodeThread extends Thread {

    private final String phone;
    private final String type;

    private final Handler handler;

    SendCodeThread(String phone,
                   String type,
                   Handler handler) {
        this.phone = phone;
        this.type = type;

        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();

        // Both values are put as given, null included.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);

        try {
            final String result = ApiClient.postApiForm("verification/sendCodeToPhone/", params);

            RequestHelper.handleFirstCode(result, handler);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
