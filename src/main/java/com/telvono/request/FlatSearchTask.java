/*
 * Searches flats off the main thread. run posts search_key and flat_id as a form to
 * flat/getFlatList/, binds the reply's "data" array to ApartmentListModel objects and sends the
 * list to the caller's Handler. An IOException is printed and reported through
 * RequestHelper.showNetworkError, with no message sent.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.ApartmentListModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FlatSearchTask extends Thread {

    private final String searchKey;

    private final String flatId;

    private final Handler callbackHandler;

    FlatSearchTask(String searchKey, String flatId, Handler callbackHandler) {
        super();
        this.searchKey = searchKey;
        this.flatId = flatId;
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void run() {
        super.run();

        try {
            Map<String, String> statusMap = new HashMap<>();
            statusMap.put("search_key", searchKey);
            // Both keys are put even when their values are null.
            statusMap.put("flat_id", flatId);

            String responseResult = ApiClient.postApiForm("flat/getFlatList/", statusMap);
            JSONObject jsonObject = JSONObject.parseObject(responseResult);
            JSONArray resultArray = jsonObject.getJSONArray("data");
            if (resultArray == null) {
                // A refused reply has no data; ApiClient has already shown its info.
                return;
            }
            String json = resultArray.toJSONString();
            List<ApartmentListModel> modelList = JSONArray.parseArray(json, ApartmentListModel.class);
            // what 2 keeps search results apart from FlatListTask, which sends the same model list
            // from the same endpoint as what 1.
            callbackHandler.sendMessage(callbackHandler.obtainMessage(2, modelList));
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
