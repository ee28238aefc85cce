/*
 * Posts an optional day to the home endpoint on a background thread and leaves parsing and Handler
 * delivery to RequestHelper.parseFirstResponse, with HomeDataModel as the target type. A network
 * failure is printed and reported through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.telvono.model.HomeDataModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 主页获取数据
 */
class HomeDataThread extends Thread {

    private final String day;
    private final Handler handler;

    HomeDataThread(
            String currentDay,
            Handler handler
    ) {
        this.day = currentDay;
        this.handler = handler;

    }

    @Override
    public void run() {
        super.run();

        // Building the form throws no checked exception, so it sits before the try; a null day
        // omits the key.
        Map<String, String> params = new HashMap<>();
        if (day != null) {
            params.put("day", day);
        }

        try {
            final String result = ApiClient.postApiForm("index/index/", params);

            RequestHelper.parseFirstResponse(
                    result,
                    handler,
                    HomeDataModel.class
            );

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
