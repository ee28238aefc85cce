package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.HouseListModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts an empty form to House/getUserHouseList/ and sends the parsed list as what 1. A reply
 * without a "data" array sends nothing.
 */
class UserHouseListTask extends Thread {
    private final Handler callbackHandler;

    UserHouseListTask(Handler callbackHandler) {
        super();
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void run() {
        super.run();
        Map<String, String> statusMap = new HashMap<>();

        try {
            String responseResult = ApiClient.postApiForm("House/getUserHouseList/", statusMap);
            JSONObject jsonObject = JSONObject.parseObject(responseResult);
            JSONArray resultArray = jsonObject.getJSONArray("data");
            if (resultArray == null) {
                // A refused reply has no data; ApiClient has already shown its info.
                return;
            }
            String json = resultArray.toJSONString();
            List<HouseListModel> modelList = JSONArray.parseArray(json, HouseListModel.class);
            callbackHandler.sendMessage(callbackHandler.obtainMessage(1, modelList));
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }

}
