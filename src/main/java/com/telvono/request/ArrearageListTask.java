/*
 * Loads one page of the debts list on a background thread and posts the parsed models to a
 * Handler. The size and page values are sent through ApiClient.postApiForm, which also adds the
 * session token and city id.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.telvono.model.ArrearageListModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 欠款列表
 */
class ArrearageListTask extends Thread {
    private final int size;
    private final int page;
    private final Handler handler;

    /**
     * 构造器
     *
     * @param size     单页数量
     * @param page     页号
     * @param handler  Handler
     */
    ArrearageListTask(int size, int page, Handler handler) {
        this.size = size;
        this.page = page;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> body = new HashMap<>();
            body.put("size", String.valueOf(size));
            body.put("page", String.valueOf(page));

            // Any code other than 1 sends no message: ApiClient has already shown a toast or gone
            // to login, so the handler just receives nothing.
            String result = ApiClient.postApiForm("Financial/listdebts", body);
            JSONObject object = JSONObject.parseObject(result);
            JSONObject error = object.getJSONObject("error");

            switch (error.getIntValue("code")) {
                case 1:
                    List arrearageListModels = JSONObject.parseArray(object.getJSONObject("data").getString("data"), ArrearageListModel.class);
                    // The server's current page number goes into arg1 and the model list into obj,
                    // with what set to 1 and arg2 unused (-1).
                    int cpage = object.getJSONObject("data").getJSONObject("page").getIntValue("cpage");

                    handler.sendMessage(handler.obtainMessage(1, cpage, -1, arrearageListModels));
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is handled here; it means the request failed before a reply
            // arrived.
            RequestHelper.showNetworkError();
        }
    }
}
