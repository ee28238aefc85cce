/*
 * Sends a registration form on a background thread: phone, SMS code, password and its
 * confirmation, plus a fixed app_type of "1". It then hands the raw reply and the Handler to
 * RequestHelper.handleSecondCode. A network failure is printed and reported via
 * RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取注册
 */
class RegisterThread extends Thread {

    private final String phone;
    private final String phoneCode;
    private final String cfmPasswd;
    private final String passwd;

    private final Handler handler;

    RegisterThread(String phone,
                   String phoneCode,
                   String cfmPasswd,
                   String passwd,
                   Handler handler) {
        this.phone = phone;
        this.phoneCode = phoneCode;
        this.cfmPasswd = cfmPasswd;
        this.passwd = passwd;

        this.handler = handler;
    }

    @Override
    public void run() {
        // This run() does not call super.run(), but the thread has no Runnable target, so
        // Thread.run() would do nothing anyway.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("phone_code", phoneCode);
        params.put("cfm_passwd", cfmPasswd);
        // Both password fields are forwarded as given.
        params.put("passwd", passwd);
        params.put("app_type", "1");

        try {
            final String result = ApiClient.postApiForm("user/register/", params);

            RequestHelper.handleSecondCode(result, handler);

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
