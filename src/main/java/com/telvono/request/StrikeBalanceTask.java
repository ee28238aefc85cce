/*
 * Sends a write-off against an existing financial record on a worker thread, using the amounts, a
 * detail id and an authorisation password. On success it sends an empty message with what set to 1
 * to the Handler.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 账目冲销
 */
class StrikeBalanceTask extends Thread {
    private final String serialId;
    private final String curMoney;
    private final String authPwd;
    private final String costMoney;
    private final String serialDetailId;
    private final String mark;
    private final String czId;
    private final Handler handler;

    /**
     * 构造器
     *
     * @param serialId       账目id
     * @param curMoney       当前金额
     * @param authPwd        权限密码
     * @param costMoney      花费金额
     * @param serialDetailId 账目详情id
     * @param mark           备注
     * @param czId           cz_id参数
     * @param handler        Handler
     */
    StrikeBalanceTask(String serialId, String curMoney, String authPwd, String costMoney, String serialDetailId, String mark, String czId, Handler handler) {
        this.serialId = serialId;
        this.curMoney = curMoney;
        this.authPwd = authPwd;
        this.costMoney = costMoney;
        this.serialDetailId = serialDetailId;
        this.mark = mark;
        this.czId = czId;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> body = new HashMap<>();

            body.put("serial_id", serialId);
            body.put("cur_money", curMoney);
            // The password goes as an ordinary form value, URL-encoded like the others by
            // buildQuery.
            body.put("auth_pwd", authPwd);
            body.put("cost_money", costMoney);
            body.put("serial_detail_id", serialDetailId);

            // The note and cz_id are optional and are left out when blank; the five fields above
            // are always put, and buildQuery drops any that are null.
            if (mark != null && !mark.isEmpty()) {
                body.put("mark", mark);
            }

            if (czId != null && !czId.isEmpty()) {
                body.put("cz_id", czId);
            }

            String result = ApiClient.postApiForm("Financial/strikebalance", body);
            JSONObject errorJSON = JSONObject.parseObject(result).getJSONObject("error");

            // Codes other than 1, such as a rejected password, send nothing to the handler; their
            // info text has already been broadcast as a toast by ApiClient.
            switch (errorJSON.getIntValue("code")) {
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
