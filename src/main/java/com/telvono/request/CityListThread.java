/*
 * Requests public/getCityList/ on a worker thread and, on error code 1, sends the data array as a
 * List of CityModel to the Handler with what 5. The work matches CityListAltThread, which sends
 * what 6 instead. Other codes send nothing, and an IOException is printed and reported through
 * RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.CityModel;

import java.io.IOException;
import java.util.List;

class CityListThread extends Thread {

    private final Handler handler;

    CityListThread(Handler handler) {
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
                    // Round-tripping through JSON text lets fastjson bind each array element to
                    // CityModel.
                    List<CityModel> array = JSONArray.parseArray(jsonArray.toJSONString(),CityModel.class);
                    handler.sendMessage(handler.obtainMessage(5,array));
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
