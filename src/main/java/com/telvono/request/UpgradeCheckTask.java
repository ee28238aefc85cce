/*
 * Asks the server about a newer app version off the main thread. run posts version (when non-null)
 * and type "1" to systemconfig/Upgrade. When error.code is 1, it sends the parsed VersionModel to
 * the Handler as what 1, and an IOException is printed and reported through
 * RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.telvono.model.VersionModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class UpgradeCheckTask extends Thread {

    private final String version;

    private final Handler callbackHandler;

    UpgradeCheckTask(String version, Handler callbackHandler) {
        super();
        this.version = version;
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> versionMap = new HashMap<>();
            if (version != null) {
                versionMap.put("version", version);
            }
            versionMap.put("type","1");
            String versionResponse = ApiClient.postApiForm("systemconfig/Upgrade", versionMap);
            JSONObject jsonObject = JSONObject.parseObject(versionResponse);
            int errorCode = jsonObject.getJSONObject("error").getIntValue("code");
            // Only code 1 has a case. Every other code, including the 0 that getIntValue gives for
            // a missing code, falls to default and sends nothing.
            switch (errorCode) {
                case 1:
                    VersionModel versionModel = JSONObject.parseObject(jsonObject.getString("data"), VersionModel.class);
                    callbackHandler.sendMessage(callbackHandler.obtainMessage(1, versionModel));
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }

}
