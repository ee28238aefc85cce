/*
 * Fetches the areas of one city off the main thread. run posts city_id as a form to
 * Public/getAreaList/, binds the reply's "data" array to CommunityAreaModel objects and sends the
 * list to the caller's Handler as what 1. An IOException is printed and reported through
 * RequestHelper.showNetworkError, and no message is sent.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.CommunityAreaModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AreaListTask extends Thread {


    private final String cityId;

    private final Handler callbackHandler;

    AreaListTask(String cityId, Handler callbackHandler) {
        super();
        this.cityId = cityId;
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void run() {
        super.run();
        try {
            Map<String, String> statusMap = new HashMap<>();
            statusMap.put("city_id", cityId);

            String responseResult = ApiClient.postApiForm("Public/getAreaList/", statusMap);
            JSONObject jsonObject = JSONObject.parseObject(responseResult);
            JSONArray resultArray = jsonObject.getJSONArray("data");
            if (resultArray == null) {
                // A refused reply has no data; ApiClient has already shown its info.
                return;
            }
            String json = resultArray.toJSONString();
            List<CommunityAreaModel> modelList = JSONArray.parseArray(json, CommunityAreaModel.class);
            // The Handler delivers this message on its own Looper thread, so the receiver gets the
            // list outside this worker thread.
            callbackHandler.sendMessage(callbackHandler.obtainMessage(1, modelList));
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }

}
