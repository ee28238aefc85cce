/*
 * Loads the choices for the meter-reading screen on a background thread. run posts an empty form
 * to Financial/getReadingSelectList and, when error.code is 1, parses data.house_list into
 * HouseListModel objects and data.flat_list into ApartmentListModel objects.
 */
package com.telvono.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.ApartmentListModel;
import com.telvono.model.HouseListModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 抄表页面点击获取房源当面信息
 */
class ReadingSelectThread extends Thread {
    private final Handler handler;

    ReadingSelectThread(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String content = ApiClient.postApiForm("Financial/getReadingSelectList", new HashMap<String, String>());
            JSONObject object = JSON.parseObject(content);
            JSONObject subObj = object.getJSONObject("error");
            int code = subObj.getIntValue("code");
            switch (code) {
                case 1:
                    JSONObject dataObj = object.getJSONObject("data");
                    List<HouseListModel> houseListModels = JSON.parseArray(dataObj.getString("house_list"), HouseListModel.class);
                    List<ApartmentListModel> apartmentListModels = JSON.parseArray(dataObj.getString("flat_list"), ApartmentListModel.class);
                    // Both lists travel in the message's Bundle under house_list_models and
                    // apartment_list_models rather than as obj, so the receiver must read them by
                    // those keys; the casts rely on the lists returned by parseArray being
                    // Serializable, otherwise a ClassCastException is thrown.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("house_list_models", (Serializable) houseListModels);
                    bundle.putSerializable("apartment_list_models", (Serializable) apartmentListModels);
                    Message msg = handler.obtainMessage(1);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
