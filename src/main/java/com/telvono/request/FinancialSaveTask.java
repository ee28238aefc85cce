/*
 * Updates an existing financial record, identified by serialId, on a worker thread. It sends
 * header fields plus the full fee list in indexed form keys, and on success sends the handler an
 * empty message with what set to 1. Unlike creation, a blank status is left out instead of
 * defaulting to "0".
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.telvono.model.FeeModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账目保存
 */
class FinancialSaveTask extends Thread {
    private final String serialId;
    private final String payTime;
    private final String receivable;
    private final String money;
    private final String paymentMode;
    private final String status;
    private final String subscribePayTime;
    private final List feeList;
    private final String remark;
    private final Handler handler;

    /**
     * 构造器
     *
     * @param serialId         账目id
     * @param payTime          支付时间
     * @param receivable       应收金额
     * @param money            实收金额
     * @param paymentMode      支付方式
     * @param status           状态
     * @param subscribePayTime 订阅支付时间
     * @param feeList          账目列表
     * @param remark           备注
     * @param handler          Handler
     */
    FinancialSaveTask(String serialId, String payTime, String receivable, String money, String paymentMode, String status, String subscribePayTime, List feeList, String remark, Handler handler) {
        this.serialId = serialId;
        this.payTime = payTime;
        this.receivable = receivable;
        this.money = money;
        this.paymentMode = paymentMode;
        this.status = status;
        this.subscribePayTime = subscribePayTime;
        this.feeList = feeList;
        this.remark = remark;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> body = new HashMap<>();

            // These fields are always put, but buildQuery drops null values, so a null field is
            // simply not sent.
            body.put("serial_id", serialId);
            body.put("pay_time", payTime);
            body.put("receivable", receivable);
            body.put("money", money);
            body.put("payment_mode", paymentMode);

            if (status != null && !status.isEmpty()) {
                body.put("status", status);
            }

            if (subscribePayTime != null && !subscribePayTime.isEmpty()) {
                body.put("subscribe_pay_time", subscribePayTime);
            }

            // Each fee becomes fee_list[i][name], [fee_type_id] and [money], with i counting up
            // from 0.
            for (int i = 0; i < feeList.size(); i++) {
                FeeModel feeModel = (FeeModel)feeList.get(i);
                body.put("fee_list[" + i + "][name]", feeModel.getName());
                body.put("fee_list[" + i + "][fee_type_id]", feeModel.getFee_type_id());
                body.put("fee_list[" + i + "][money]", feeModel.getMoney());

                String detailId = feeModel.getSerial_detail_id();
                if (detailId != null && !detailId.isEmpty()) {
                    // The fee's detail id is sent under the key "serial_id" inside the fee entry.
                    // Fees without one have no id, which separates new lines from ones that
                    // already exist.
                    body.put("fee_list[" + i + "][serial_id]", detailId);
                }
            }

            if (remark != null && !remark.isEmpty()) {
                body.put("remark", remark);
            }

            String result = ApiClient.postApiForm("Financial/save", body);
            JSONObject errorJSON = JSONObject.parseObject(result).getJSONObject("error");

            // Only code 1 notifies the handler; other codes were already turned into a toast or
            // login redirect by ApiClient.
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
