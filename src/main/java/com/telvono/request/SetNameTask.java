/*
 * Sets the name through user/setPersonalInfo/ and lets RequestHelper.handleFirstCode process the
 * reply.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class SetNameTask extends Thread {
    private final String name;
    private final Handler handler;

    SetNameTask(String name, Handler handler) {
        this.name = name;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        try {
            Map<String, String> params = new HashMap<>();
            // name is the only key sent, so this call carries none of the other personal-info
            // fields.
            params.put("name", name);
            String result = ApiClient.postApiForm("user/setPersonalInfo/", params);
            RequestHelper.handleFirstCode(result, handler);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
