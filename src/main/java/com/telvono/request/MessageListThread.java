/*
 * Requests one page of user messages, given as a page number and a page size, on a background
 * thread. On error.code 1 it binds data.data to MainMessageModel objects, reads the current page
 * from data.page.cpage and sends both in one message: what 1, arg1 the page, arg2 -1 and obj the
 * list. Other codes send nothing, and an IOException is printed and reported via
 * RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.MainMessageModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 获取消息列表
 */
class MessageListThread extends Thread {

    private final int page;
    private final int size;

    private final Handler handler;

    MessageListThread(
            int page,
            int size,
            Handler handler
    ) {
        this.page = page;
        this.size = size;

        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();

        HashMap<String, String> params = new HashMap<>();
        // The ints are sent as decimal text, so page 2 and size 20 become "2" and "20".
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));

        try {
            final String result = ApiClient.postApiForm("User/getMsg/", params);

            JSONObject json = JSONObject.parseObject(result);

            int code = json.getJSONObject("error").getIntValue("code");

            switch (code) {
                case 1:
                    JSONObject jsonObject = json.getJSONObject("data");
                    // The nested "data" field is read as a string and then parsed as a JSON array
                    // of messages.
                    List<MainMessageModel> mainMessageModels = JSONArray.parseArray(
                            jsonObject.getString("data"),
                            MainMessageModel.class
                    );

                    // The reply's cpage, not the requested page, goes into arg1; a missing value
                    // reads as 0.
                    int cpage = json.getJSONObject("data").getJSONObject("page").getIntValue("cpage");

                    // arg2 carries nothing here, and -1 only fills the slot.
                    handler.sendMessage(handler.obtainMessage(1, cpage, -1, mainMessageModels));
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
