/*
 * Fetches finance statistics for an optional year on a background thread. When error.code is 1, it
 * passes the fastjson "data" array unparsed to the Handler as message what 1. A network error is
 * printed and reported via RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取财务统计数据
 */
class FinanceStatisticsThread extends Thread {

    private final Handler handler;
    private final String year;

    FinanceStatisticsThread(
            String year,
            Handler handler
    ) {
        this.year = year;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();

        try {
            Map<String, String> params = new HashMap<>();

            // A null year leaves the key out, so the form is posted empty.
            if (year != null) {
                params.put("year", year);
            }

            final String result = ApiClient.postApiForm("Todo/FinanceStatistics/", params);
            JSONObject json = JSONObject.parseObject(result);

            int code = json.getJSONObject("error").getIntValue("code");

            if (1 == code) {
                JSONArray jsonArray = json.getJSONArray("data");

                // The JSONArray is sent as it is, so the receiver does its own binding; obj is
                // null if "data" is absent.
                handler.sendMessage(handler.obtainMessage(1, jsonArray));
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
