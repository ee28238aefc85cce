package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.ApartmentListModel;

import java.io.IOException;
import java.util.List;

/**
 * Fetches the flat list with no parameters and sends it as what 1. A reply without a "data" array
 * sends nothing.
 */
class FlatListTask extends Thread {


    private final Handler callbackHandler;

    FlatListTask(Handler callbackHandler) {
        super();
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void run() {
        // Thread.run with no Runnable does nothing, so this call has no effect.
        super.run();
        try {
            String responseResult = ApiClient.postApi("flat/getFlatList/");
            JSONObject jsonObject = JSONObject.parseObject(responseResult);
            JSONArray resultArray = jsonObject.getJSONArray("data");
            if (resultArray == null) {
                // A refused reply has no data; ApiClient has already shown its info.
                return;
            }
            String json = resultArray.toJSONString();
            List<ApartmentListModel> modelList = JSONArray.parseArray(json, ApartmentListModel.class);
            callbackHandler.sendMessage(callbackHandler.obtainMessage(1, modelList));

            System.out.println("getFlatList");
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
