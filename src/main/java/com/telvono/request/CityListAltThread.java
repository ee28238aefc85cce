/*
 * Fetches the city list from public/getCityList/ on a worker thread with no parameters. When
 * error.code is 1, it converts the data array into CityModel objects and sends the list to the
 * Handler as message what 6. Other codes send nothing, and an IOException is printed and reported
 * through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.CityModel;

import java.io.IOException;
import java.util.List;

class CityListAltThread extends Thread {

    private final Handler handler;

    CityListAltThread(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        try {
            String result =ApiClient.postApi("public/getCityList/");
            JSONObject object = JSONObject.parseObject(result);

            int code = object.getJSONObject("error").getIntValue("code");
            switch (code) {
                case 1: //列表
                    JSONArray jsonArray = object.getJSONArray("data");
                    // The array is written back to JSON text and parsed again so fastjson can bind
                    // each element to a typed CityModel.
                    List<CityModel> array = JSONArray.parseArray(jsonArray.toJSONString(),CityModel.class);
                    handler.sendMessage(handler.obtainMessage(6,array));
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
