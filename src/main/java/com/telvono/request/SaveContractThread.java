/*
 * Posts a contract's remark and two flag values to Tenant/saveContract on a worker thread. On
 * error code 1 an empty message what 1 goes to the Handler. Other codes send nothing, and an
 * IOException is printed and reported through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class SaveContractThread extends Thread {

    private final String contractId;
    private final String remark;
    private final String isStop;
    private final String isFee;
    private final Handler handler;

    SaveContractThread(String contractId,String remark,String isStop,String isFee,Handler handler) {
        this.contractId = contractId;
        this.remark = remark;
        this.isStop = isStop;
        this.isFee = isFee;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            // contract_id is put even when null. remark, is_stop and is_fee are sent only when
            // non-null and non-empty, so passing an empty string leaves that key out of the form
            // entirely.
            params.put("contract_id",contractId);
            if(remark != null && !remark.isEmpty()) {
                params.put("remark",remark);
            }
            if (isStop != null && !isStop.isEmpty()) {
                params.put("is_stop",isStop);
            }
            if (isFee != null && !isFee.isEmpty()) {
                params.put("is_fee",isFee);
            }

            String result = ApiClient.postApiForm("Tenant/saveContract",params);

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
