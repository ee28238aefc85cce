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
 * Uses the same endpoint and what 1 as UserHouseListTask, filtered by community when an id is
 * given. A reply without a "data" array sends nothing.
 */
class CommunityHouseListTask extends Thread {

    private final String communityId;

    private final Handler callbackHandler;

    CommunityHouseListTask(String communityId, Handler callbackHandler) {
        super();
        this.communityId = communityId;
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void run() {
        super.run();
        Map<String, String> statusMap = new HashMap<>();

        try {
            // A null or empty id leaves the key out, which makes the request identical to
            // UserHouseListTask's.
            if (communityId != null && !communityId.isEmpty()) {
                statusMap.put("community_id", communityId);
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
            callbackHandler.sendMessage(callbackHandler.obtainMessage(1, modelList));
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }

}
