/*
 * Posts the city and area ids to the business-list endpoint on its own thread, binds the reply's
 * "data" array to CommunityBusinessModel objects and hands the list to the caller's Handler as
 * message what 1. A network failure is printed and reported through
 * RequestHelper.showNetworkError, and no message is sent in that case.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.CommunityBusinessModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取商圈列表的请求
 */
class BusinessListThread extends Thread {

    private final String cityId;
    private final String areaId;
    private final Handler handler;

    BusinessListThread(
            String cityId,
            String areaId,
            Handler handler
    ) {
        this.cityId = cityId;
        this.areaId = areaId;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();

        try {
            Map<String, String> params = new HashMap<>();
            params.put("city_id", cityId);
            params.put("area_id", areaId);

            final String result = ApiClient.postApiForm("Public/getBusinessList/", params);

            JSONObject json = JSONObject.parseObject(result);

            JSONArray jsonArray = json.getJSONArray("data");
            // The array is serialised back to text so fastjson can bind every element to
            // CommunityBusinessModel in one call.
            List<CommunityBusinessModel> houseTypeList = JSONArray.parseArray(
                    jsonArray.toJSONString(),
                    CommunityBusinessModel.class
            );
            // what 1 carries the list in obj; the Handler runs handleMessage on its own looper
            // thread, not on this one.
            handler.sendMessage(handler.obtainMessage(1, houseTypeList));

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
