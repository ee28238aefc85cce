/*
 * Submits a new community (city, area, business, name and address) on a background thread. When
 * the reply's error.code is 1, the community_id the server returns is paired with the name this
 * thread sent, and the pair is delivered to the Handler as a CommunityAddModel in message what 1.
 * Any other code sends no message. An IOException from the post is printed and reported through
 * RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.telvono.model.CommunityAddModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 新增小区数据。
 */
class CommunityAddThread extends Thread {

    private final String cityId;
    private final String areaId;
    private final String businessId;
    private final String communityName;
    private final String address;

    private final Handler handler;

    CommunityAddThread(
            String cityId,
            String areaId,
            String businessId,
            String communityName,
            String address,
            Handler handler
    ) {
        this.cityId = cityId;
        this.areaId = areaId;
        this.businessId = businessId;
        this.communityName = communityName;
        this.address = address;

        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();

        try {
            Map<String, String> params = new HashMap<>();
            params.put("city_id", cityId);
            params.put("area_id", areaId);
            params.put("business_id", businessId);
            params.put("community_name", communityName);
            params.put("address", address);

            final String result = ApiClient.postApiForm("Community/add/", params);

            JSONObject json = JSONObject.parseObject(result);

            // The status is nested under error.code, and getIntValue reads a missing code as 0, so
            // that case takes the no-message path.
            int code = json.getJSONObject("error").getIntValue("code");

            if (code == 1) {
                String communityId = json.getJSONObject("data").getString("community_id");
                CommunityAddModel model = new CommunityAddModel();

                model.setCommunityId(communityId);
                // The name comes from the request, not from the reply, so the model holds exactly
                // what was submitted.
                model.setCommunityName(communityName);

                handler.sendMessage(handler.obtainMessage(1, model));
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }

}
