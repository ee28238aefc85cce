/*
 * Updates the company name through user/setPersonalInfo/ and handles the reply with
 * RequestHelper.handleFirstCode.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class SetCompanyNameTask extends Thread {
    private final String companyName;
    private final Handler handler;

    SetCompanyNameTask(String companyName, Handler handler) {
        this.companyName = companyName;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        try {
            Map<String, String> params = new HashMap<>();
            // Only company_name goes in the form. The contact, name and pattern tasks post to the
            // same endpoint, each with its own single key.
            params.put("company_name", companyName);
            String result = ApiClient.postApiForm("user/setPersonalInfo/", params);
            RequestHelper.handleFirstCode(result, handler);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
