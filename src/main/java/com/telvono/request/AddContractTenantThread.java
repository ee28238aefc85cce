/*
 * Posts one tenant's details for a contract on a worker thread. When the reply's error.code is 1,
 * it builds a TenantModel from the sent fields plus the tenant_id the server returns, and sends
 * that model to the Handler as message what 1. Any other code sends no message. An IOException is
 * printed and reported through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.TenantModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class AddContractTenantThread extends Thread {

    private final String contractId;
    private final String name;
    private final String phone;
    private final String idcard;
    private final String gender;
    private final String from;
    /**
     * sendMessage queues the result on the thread this Handler is bound to, so the receiver
     * handles it there rather than on this worker thread.
     */
    private final Handler handler;

    AddContractTenantThread(String contractId,String name,String phone,String idcard,String gender,String from,Handler handler) {
        this.contractId = contractId;
        this.name = name;
        this.phone = phone;
        this.idcard = idcard;
        this.gender = gender;
        this.from = from;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("contract_id",contractId);
            params.put("name",name);
            params.put("phone",phone);
            params.put("idcard",idcard);
            params.put("gender",gender);
            params.put("from",from);

            String result = ApiClient.postApiForm("Tenant/addContractaTenant",params);

            JSONObject object = JSON.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            switch (code) {
                case 1: //成功
                    // Only tenant_id is read from the reply; the other model fields are copied
                    // from the constructor arguments, so the model holds what was sent, not
                    // anything the server echoed back.
                    String tenantId = object.getJSONObject("data").getString("tenant_id");
                    TenantModel m = new TenantModel();
                    m.setTenant_id(tenantId);
                    m.setName(name);
                    m.setPhone(phone);
                    m.setGender(gender);
                    m.setIdcard(idcard);
                    m.setFrom(from);
                    handler.sendMessage(handler.obtainMessage(1,m));
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
