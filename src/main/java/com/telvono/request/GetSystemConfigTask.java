/*
 * Runs the system-config request with no form parameters, calling ApiClient.postApi rather than
 * the form variant.
 */
package com.telvono.request;

import android.os.Handler;

import com.telvono.config.TelvonoApplication;
import com.telvono.model.SysCfgModel;

import java.io.IOException;

/**
 * Loads the system config, stores it in TelvonoApplication, and also sends it to the handler as
 * what=4.
 */
class GetSystemConfigTask extends Thread{

    private final Handler handler;

    GetSystemConfigTask(Handler handler){
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String result = ApiClient.postApi("systemconfig/getSystemConfigList");
            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            // Any code other than 1 leaves both the stored config and the handler untouched.
            switch (code) {
                case 1:
                    SysCfgModel model = com.alibaba.fastjson.JSON.parseObject(object.getString("data"), SysCfgModel.class);
                    // The config is stored before the message is sent, so code reacting to what=4
                    // can already read it from TelvonoApplication.
                    TelvonoApplication.setSysConfig(model);
                    handler.sendMessage(handler.obtainMessage(4,model));
                    break;
            }
        } catch(IOException e){
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
