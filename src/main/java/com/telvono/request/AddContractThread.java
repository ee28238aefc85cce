/*
 * Submits a contract for a room on a worker thread. The scalar terms go in as form fields, each
 * tenant in the list is flattened into indexed tenant_list keys, and remark and contract_id are
 * added only when non-empty. When the reply's error.code is 1, the contract_id string from the
 * reply's data is sent to the Handler as message what 1. Other codes send nothing, and an
 * IOException is printed and reported through RequestHelper.showNetworkError.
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

class AddContractThread extends Thread {

    private final String roomId;
    private final String type;
    private final String customNumber;
    private final String signingTime;
    private final String deadLine;
    private final String rent;
    private final String deposit;
    private final String detain;
    private final String pay;
    private final String advanceTime;
    /**
     * Raw List: every element is cast to TenantModel in run(), so an element of any other type
     * throws ClassCastException on this worker thread.
     */
    private final List tenants;
    private final String remark;
    private final String contractId;
    private final Handler handler;

    AddContractThread(String roomId,String type,String customNumber,String signingTime,String deadLine,String rent,String deposit,String detain,String pay,String advanceTime,List tenants,String remark,String contractId,Handler handler) {
        this.roomId = roomId;
        this.type = type;
        this.customNumber = customNumber;
        this.signingTime = signingTime;
        this.deadLine = deadLine;
        this.rent = rent;
        this.deposit = deposit;
        this.detain = detain;
        this.pay = pay;
        this.advanceTime = advanceTime;
        this.tenants = tenants;
        this.remark = remark;
        this.contractId = contractId;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("room_id",roomId);
            params.put("type",type);
            params.put("custom_number",customNumber);
            params.put("signing_time",signingTime);
            params.put("dead_line",deadLine);
            params.put("rent",rent);
            params.put("deposit",deposit);
            params.put("detain",detain);
            params.put("pay",pay);
            params.put("advance_time",advanceTime);
            // Tenants are keyed by list position, so two tenants yield keys such as
            // tenant_list[0][name] and tenant_list[1][name]; name, gender, phone and idcard are
            // put even when the getter returns null.
            for(int i = 0; i < tenants.size(); i++) {
                TenantModel m = (TenantModel) tenants.get(i);
                params.put("tenant_list["+i+"][name]",m.getName());
                params.put("tenant_list["+i+"][gender]",m.getGender());
                params.put("tenant_list["+i+"][phone]",m.getPhone());
                params.put("tenant_list["+i+"][idcard]",m.getIdcard());
                String from = m.getFrom();
                if(from != null && !from.isEmpty()) {
                    params.put("tenant_list["+i+"][from]",m.getFrom());
                }
                if(m.getFrom() != null) {
                    params.put("tenant_list["+i+"][from]",m.getFrom());
                }
            }
            if(remark != null && !remark.isEmpty()) {
                params.put("remark",remark);
            }
            // A non-empty contractId is sent as contract_id; when it is null or empty the key is
            // absent from the form.
            if (contractId != null && !contractId.isEmpty()) {
                params.put("contract_id",contractId);
            }

            String result = ApiClient.postApiForm("Tenant/addContract",params);

            JSONObject object = JSON.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            switch (code) {
                case 1: //成功
                    // This local shadows the contractId field, so the value sent to the Handler is
                    // the one from the reply's data, not the one passed to the constructor.
                    String contractId = object.getJSONObject("data").getString("contract_id");
                    handler.sendMessage(handler.obtainMessage(1, contractId));
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
