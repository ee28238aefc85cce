/*
 * Searches the user's houses off the main thread. run posts search_key and a numeric rental_way
 * code to House/getUserHouseList/, binds the reply's "data" array to HouseListModel objects and
 * sends the list to the caller's Handler. An IOException is printed and reported through
 * RequestHelper.showNetworkError instead.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.HouseListModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HouseSearchTask extends Thread {

    private final String searchKey;

    private final String rentalWay;

    private final Handler callbackHandler;

    HouseSearchTask(String searchKey, String rentalWay, Handler callbackHandler) {
        super();
        this.searchKey = searchKey;
        this.rentalWay = rentalWay;
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void run() {

        try {
            Map<String, String> statusMap = new HashMap<>();
            statusMap.put("search_key", searchKey);
            // Calling equals on the literal copes with a null rentalWay. "合租" maps to "1", and any
            // other value, null included, maps to "2".
            if ("合租".equals(rentalWay)) {
                statusMap.put("rental_way", "1");
            } else {
                statusMap.put("rental_way", "2");
            }

            String responseResult = ApiClient.postApiForm("House/getUserHouseList/", statusMap);
            JSONObject jsonObject = JSONObject.parseObject(responseResult);
            JSONArray resultArray = jsonObject.getJSONArray("data");
            if (resultArray == null) {
                // A refused reply has no data; ApiClient has already shown its info.
                return;
            }
            String json = resultArray.toJSONString();
            List<HouseListModel> modelList = JSONArray.parseArray(json, HouseListModel.class);
            // This sends what 2, while UserHouseListTask and CommunityHouseListTask send lists
            // from this endpoint as what 1.
            callbackHandler.sendMessage(callbackHandler.obtainMessage(2, modelList));
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
