/*
 * Resets a password by posting the phone, verification code, new password and its confirmation to
 * user/forgetPwd/. The reply is handled by RequestHelper.handleFirstCode.
 */
package com.telvono.request;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

class ForgetPasswordTask extends Thread {

    private final String phone;
    private final String code;
    private final String password;
    private final String confirmPassword;
    private final Handler handler;

    ForgetPasswordTask(String phone,
                       String code,
                       String password,
                       String confirmPassword,
                       Handler handler) {
        this.phone = phone;
        this.code = code;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("passwd", password);
        // The password and its confirmation are sent exactly as given; this task never compares
        // them.
        params.put("cfm_passwd", confirmPassword);
        try {
            String result = ApiClient.postApiForm("user/forgetPwd/", params);
            RequestHelper.handleFirstCode(result, handler);
        } catch (Exception e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
