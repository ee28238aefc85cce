/*
 * Sets the pattern value through user/setPersonalInfo/ and hands the reply to
 * RequestHelper.handleFirstCode.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class SetPatternTask extends Thread {
    private final String pattern;
    private final Handler handler;

    SetPatternTask(String pattern, Handler handler) {
        this.pattern = pattern;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        try {
            Map<String, String> params = new HashMap<>();
            // pattern is put under its own key as given, with no null or empty check before the
            // post.
            params.put("pattern", pattern);
            String result = ApiClient.postApiForm("user/setPersonalInfo/", params);
            RequestHelper.handleFirstCode(result, handler);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
