/*
 * Saves a batch of tenants in one form post to Tenant/save on a worker thread. On error code 1 an
 * empty message what 1 goes to the Handler. Other codes send nothing, and an IOException is
 * printed and reported through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.TenantModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SaveTenantsThread extends Thread {

    private final List tenants;
    private final Handler handler;

    SaveTenantsThread(List tenants,Handler handler) {
        this.tenants = tenants;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {

            Map<String, String> params = new HashMap<>();
            // Each element is cast to TenantModel and, at position i, becomes six keys
            // tenant_list[i][...], tenant_id included; every field is put even when null. An empty
            // list posts a form with no keys.
            for(int i = 0; i < tenants.size(); i++) {
                TenantModel m = (TenantModel) tenants.get(i);
                params.put("tenant_list["+i+"][tenant_id]",m.getTenant_id());
                params.put("tenant_list["+i+"][name]",m.getName());
                params.put("tenant_list["+i+"][gender]",m.getGender());
                params.put("tenant_list["+i+"][phone]",m.getPhone());
                params.put("tenant_list["+i+"][idcard]",m.getIdcard());
                params.put("tenant_list["+i+"][from]",m.getFrom());
            }

            String result = ApiClient.postApiForm("Tenant/save",params);

            JSONObject object = JSON.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            switch (code) {
                case 1: //成功
                    handler.sendMessage(handler.obtainMessage(1));
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
