/*
 * Logs in off the main thread. run posts app_type "1", user and passwd to user/login/ through the
 * three-argument postApiForm, reads error.code and sends an empty what 1 to the Handler only when
 * that code is 1. Other codes send nothing, and an IOException goes to
 * RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class LoginTask extends Thread {

    private final String username;

    private final String password;

    private final Handler callbackHandler;

    LoginTask(String username, String password, Handler callbackHandler) {
        super();
        this.username = username;
        this.password = password;
        this.callbackHandler = callbackHandler;
    }


    @Override
    public void run() {

        Map<String, String> loginMap = new HashMap<>();
        loginMap.put("app_type", "1");
        loginMap.put("user", username);

        loginMap.put("passwd", password);

        try {
            String loginResponse = ApiClient.postApiForm("user/login/", loginMap, true);
            JSONObject errorJson = JSONObject.parseObject(loginResponse);
            // getIntValue yields 0 when code is absent, so that case also sends nothing.
            int code = errorJson.getJSONObject("error").getIntValue("code");

            if (1 == code) {
                callbackHandler.sendEmptyMessage(1);
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }

}
