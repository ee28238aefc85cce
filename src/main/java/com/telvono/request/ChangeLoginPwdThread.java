/*
 * Changes the login password on a background thread: run posts the old password and the new one
 * typed twice as a form to the user/changeLoginPwd/ endpoint, then passes the raw reply and the
 * caller's Handler to RequestHelper.handleFirstCode.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class ChangeLoginPwdThread extends Thread {
    private final String oldPwd, newPwd, newPwd2;
    private final Handler handler;

    ChangeLoginPwdThread(String old, String newPwd, String newPwd2, Handler handler) {
        this.oldPwd = old;
        this.newPwd = newPwd;
        this.newPwd2 = newPwd2;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("oldpwd", oldPwd);
            params.put("newpwd", newPwd);
            params.put("newpwd2", newPwd2);
            // An IOException from this call skips the reply handling and ends in the catch below
            // with a network error notice.
            String content = ApiClient.postApiForm("user/changeLoginPwd/", params);
            RequestHelper.handleFirstCode(content, handler);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
