/*
 * Fetches one contract's details from Tenant/getContractInfo and sends the parsed
 * TenantContractDetailModel to the handler as what=1.
 */
package com.telvono.request;

import android.os.Handler;

import com.telvono.model.TenantContractDetailModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class GetContractInfoTask extends Thread {

    private final String contractId;
    private final Handler handler;

    GetContractInfoTask(String contractId, Handler handler) {
        this.contractId = contractId;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("contract_id", contractId);
            String result = ApiClient.postApiForm("Tenant/getContractInfo", map);
            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            // Only code 1 reaches the handler. Other codes are dropped without a message.
            switch (code) {
                case 1:
                    // data is parsed as a single TenantContractDetailModel object, not an array,
                    // and becomes the message's obj.
                    TenantContractDetailModel modelList = com.alibaba.fastjson.JSON.parseObject(object.getString("data"), TenantContractDetailModel.class);
                    handler.sendMessage(handler.obtainMessage(1, modelList));
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
