/*
 * Reports an app UUID to User/ReportUUid/ and routes the reply through
 * RequestHelper.handleSecondCode.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class ReportUuidTask extends Thread {

    private final String appUuid;
    private final Handler handler;

    ReportUuidTask(String appUuid, Handler handler) {
        this.appUuid = appUuid;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        Map<String, String> params = new HashMap<>();
        // A null or empty appUuid is left out. The request is still sent, but with an empty form.
        if (null != appUuid && !appUuid.isEmpty()) {
            params.put("app_uuid", appUuid);
        }
        try {
            String result = ApiClient.postApiForm("User/ReportUUid/", params);
            RequestHelper.handleSecondCode(result, handler);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
