/*
 * Creates a financial record on a worker thread from a list of fee items and the record's header
 * fields. On success it sends an empty message with what set to 1. The fee items are flattened
 * into indexed form keys, and optional fields are sent only when they have text.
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
 * 新增账目
 */
class FinancialAddTask extends Thread {
    /**
     * A raw List whose items are cast to FeeModel in run, so any other item type fails there.
     */
    private final List feeList;
    private final String payTime;
    private final String receivable;
    private final String money;
    private final String type;
    private final String houseId;
    private final String roomId;
    private final String houseType;
    private final String sourceId;
    private final String source;
    private final String subscribePayTime;
    private final String paymentMode;
    private final String status;
    private final String remark;
    private final Handler handler;

    /**
     * 构造器
     *
     * @param feeList          账目列表
     * @param payTime          支付时间
     * @param receivable       应收金额
     * @param money            实收金额
     * @param type             类型
     * @param houseId          公寓id
     * @param roomId           房间id
     * @param houseType        公寓类型
     * @param sourceId         来源id
     * @param source           来源类型
     * @param subscribePayTime 订阅支付时间
     * @param paymentMode      支付方式
     * @param status           状态
     * @param remark           备注
     * @param handler          Handler
     */
    FinancialAddTask(List feeList, String payTime, String receivable, String money, String type, String houseId, String roomId, String houseType, String sourceId, String source, String subscribePayTime, String paymentMode, String status, String remark, Handler handler) {
        this.feeList = feeList;
        this.payTime = payTime;
        this.receivable = receivable;
        this.money = money;
        this.type = type;
        this.houseId = houseId;
        this.roomId = roomId;
        this.houseType = houseType;
        this.sourceId = sourceId;
        this.source = source;
        this.subscribePayTime = subscribePayTime;
        this.paymentMode = paymentMode;
        this.status = status;
        this.remark = remark;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> body = new HashMap<>();

            // Each fee becomes bracketed keys by index; two fees give fee_list[0][name] up to
            // fee_list[1][money], which lets the server rebuild an array of fee objects.
            for (int i = 0; i < feeList.size(); i++) {
                FeeModel feeModel = (FeeModel) feeList.get(i);

                body.put("fee_list[" + i + "][name]", feeModel.getName());
                body.put("fee_list[" + i + "][fee_type_id]", feeModel.getFee_type_id());
                body.put("fee_list[" + i + "][money]", feeModel.getMoney());

                // meter_id is sent only for fees that carry one, so other fees have just name,
                // fee_type_id and money.
                String meterId = feeModel.getMeter_id();
                if (meterId != null && !meterId.isEmpty()) {
                    body.put("fee_list[" + i + "][meter_id]", meterId);
                }
            }

            // These four are always put, but buildQuery drops any of them that are null, so no key
            // is sent for them in that case.
            body.put("pay_time", payTime);
            body.put("receivable", receivable);
            body.put("money", money);
            body.put("type", type);

            if (houseId != null && !houseId.isEmpty()) {
                body.put("house_id", houseId);
            }

            if (roomId != null && !roomId.isEmpty()) {
                body.put("room_id", roomId);
            }

            if (houseType != null && !houseType.isEmpty()) {
                body.put("house_type", houseType);
            }

            if (sourceId != null && !sourceId.isEmpty()) {
                body.put("source_id", sourceId);
            }

            if (source != null && !source.isEmpty()) {
                body.put("source", source);
            }

            if (subscribePayTime != null && !subscribePayTime.isEmpty()) {
                body.put("subscribe_pay_time", subscribePayTime);
            }

            if (paymentMode != null && !paymentMode.isEmpty()) {
                body.put("payment_mode", paymentMode);
            }

            if (status != null && !status.isEmpty()) {
                body.put("status", status);
            } else {
                // A blank or null status is sent as "0" rather than being left out, so the server
                // always receives a status on create.
                body.put("status", "0");
            }

            if (remark != null && !remark.isEmpty()) {
                body.put("remark", remark);
            }

            String result = ApiClient.postApiForm("Financial/add", body);
            JSONObject errorJSON = JSONObject.parseObject(result).getJSONObject("error");

            // Codes other than 1 produce no message; ApiClient has already handled the toast or
            // login redirect.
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
