/*
 * Looks up tenants by the tenantIds string through Tenant/getList and sends the parsed TenantModel
 * list to the handler as what=1.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.telvono.model.TenantModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetTenantListTask extends Thread {

    private final Handler handler;
    private final String tenantIds;


    GetTenantListTask(String tenantIds, Handler handler) {
        this.tenantIds = tenantIds;
        this.handler = handler;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        // tenantIds is sent unsplit as a single form value under tenant_ids.
        map.put("tenant_ids", tenantIds);
        try {
            String result = ApiClient.postApiForm("Tenant/getList", map);
            JSONObject object = com.alibaba.fastjson.JSON.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            // Only code 1 sends a message. The reply's data must be a JSON array for parseArray to
            // build the list.
            switch (code) {
                case 1:
                    List<TenantModel> tenantList = com.alibaba.fastjson.JSON.parseArray(object.getString("data"), TenantModel.class);
                    handler.sendMessage(handler.obtainMessage(1, tenantList));
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
