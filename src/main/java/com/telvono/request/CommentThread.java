/*
 * Posts a score and remarks for a rental and contract on a worker thread. On error code 1 an empty
 * message what 1 goes to the Handler, carrying no data, so the receiver learns only that the
 * server returned code 1. Other codes send nothing, and an IOException is printed and reported
 * through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class CommentThread extends Thread {

    private final String rentalId;
    private final String contractId;
    /**
     * score travels as a string and is not range-checked on this side; all four values are put
     * even when null.
     */
    private final String score;
    private final String remarks;
    private final Handler handler;

    CommentThread(String rentalId,String contractId,String score,String remarks,Handler handler) {
        this.rentalId = rentalId;
        this.contractId = contractId;
        this.score = score;
        this.remarks = remarks;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("rental_id",rentalId);
            params.put("contract_id",contractId);
            params.put("score",score);
            params.put("remarks",remarks);
            String result = ApiClient.postApiForm("Tenant/Comment",params);

            JSONObject object = JSON.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            switch (code) {
                case 1: //通过
                    handler.sendMessage(handler.obtainMessage(1));
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
