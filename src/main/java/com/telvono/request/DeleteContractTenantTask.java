/*
 * Asks Tenant/deleteContractTenant to remove the tenants in tenantIds from one contract. run
 * builds the form, reads error.code from the JSON reply and reports success to the handler as
 * message what=1 with no payload.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class DeleteContractTenantTask extends Thread {

    private final String contractId;
    private final String tenantIds;
    private final Handler handler;

    DeleteContractTenantTask(String contractId, String tenantIds, Handler handler) {
        this.contractId = contractId;
        this.tenantIds = tenantIds;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("contract_id", contractId);
            map.put("tenant_ids", tenantIds);
            String result = ApiClient.postApiForm("Tenant/deleteContractTenant", map);
            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            // Only code 1 sends a message. Any other code returns quietly, so the caller gets no
            // callback for a refused delete.
            switch (code) {
                case 1:
                    handler.sendMessage(handler.obtainMessage(1));
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
