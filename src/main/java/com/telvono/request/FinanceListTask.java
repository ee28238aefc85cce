/*
 * Requests one page of financial records on a worker thread, applying any filters that are set. It
 * sends the list and the page totals to a Handler in a single message. Filters that are null or
 * empty are left out of the request, so the server treats them as not set.
 */
package com.telvono.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.telvono.model.FinanceListModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账目列表
 */
class FinanceListTask extends Thread {
    private final int size;
    private final int page;
    private final String dealType;
    private final String roomId;
    private final String focusId;
    private final String searchKey;
    private final String time;
    private final String financeType;
    private final Handler handler;

    /**
     * 构造器
     *
     * @param size        单页数量
     * @param page        页号
     * @param dealType    交易类型
     * @param roomId      房间id
     * @param focusId     定金id
     * @param searchKey   搜索key
     * @param time        时间
     * @param financeType 账目类型
     * @param handler     Handler
     */
    FinanceListTask(int size, int page, String dealType, String roomId, String focusId, String searchKey, String time, String financeType, Handler handler) {
        this.size = size;
        this.page = page;
        this.dealType = dealType;
        this.roomId = roomId;
        this.focusId = focusId;
        this.searchKey = searchKey;
        this.time = time;
        this.financeType = financeType;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> body = new HashMap<>();

            body.put("size", String.valueOf(size));
            body.put("page", String.valueOf(page));

            // The null and empty checks keep blank filter values out of the body; buildQuery would
            // otherwise send an empty value such as "deal_type=".
            if (dealType != null && !dealType.isEmpty()) {
                body.put("deal_type", dealType);
            }

            if (roomId != null && !roomId.isEmpty()) {
                body.put("room_id", roomId);
            }

            if (focusId != null && !focusId.isEmpty()) {
                body.put("focus_id", focusId);
            }

            if (searchKey != null && !searchKey.isEmpty()) {
                body.put("search_key", searchKey);
            }

            if (time != null && !time.isEmpty()) {
                body.put("time", time);
            }

            if (financeType != null && !financeType.isEmpty()) {
                body.put("finance_type", financeType);
            }

            String result = ApiClient.postApiForm("Financial/list", body);
            JSONObject object = JSONObject.parseObject(result);
            JSONObject error = object.getJSONObject("error");

            // When the code is 1, the reply is expected to hold data.data (the list),
            // data.page.cpage and data.count; if any of these is missing, run stops with an
            // exception that is not caught here.
            switch (error.getIntValue("code")) {
                case 1:
                    List financeListModels = JSONObject.parseArray(object.getJSONObject("data").getString("data"), FinanceListModel.class);
                    int cpage = object.getJSONObject("data").getJSONObject("page").getIntValue("cpage");
                    JSONObject totalJSON = object.getJSONObject("data").getJSONObject("count");

                    // The message has what 1, arg1 set to the current page and obj set to the
                    // list; the totals travel separately in its data Bundle.
                    Message message = handler.obtainMessage(1, cpage, -1, financeListModels);

                    Bundle bundle = new Bundle();
                    // The Bundle keys copy the server field names unchanged, so the receiving
                    // handler must read "shouru", "zhichu" and "ssb_money" as strings.
                    bundle.putString("shouru", totalJSON.getString("shouru"));
                    bundle.putString("zhichu", totalJSON.getString("zhichu"));
                    bundle.putString("ssb_money", totalJSON.getString("ssb_money"));
                    message.setData(bundle);

                    handler.sendMessage(message);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
