/*
 * Fetches the communities for one city id from Community/downloadCommunity/ inside run, which
 * executes off the caller's thread once start() is called.
 */
package com.telvono.request;

import android.os.Handler;

import com.telvono.model.DownloadCityModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class DownloadCommunityTask extends Thread {
    private final String cityId;
    private final Handler handler;

    DownloadCommunityTask(String cityId, Handler handler) {
        this.cityId = cityId;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("city_id", cityId);
            String result = ApiClient.postApiForm("Community/downloadCommunity/", params);
            // The raw reply, the handler and DownloadCityModel.class as the target type all go to
            // RequestHelper.parseFirstResponse. A network failure skips this call.
            RequestHelper.parseFirstResponse(result, handler, DownloadCityModel.class);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
