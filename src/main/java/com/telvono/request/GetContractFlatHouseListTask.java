/*
 * Loads the houses available for contracts from Tenant/getContractFlatHouseList and sends the
 * parsed list to the handler as what=1. The model each element is parsed into depends on the type
 * that was sent in the request.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.telvono.model.ApartmentListModel;
import com.telvono.model.HouseListModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetContractFlatHouseListTask extends Thread {
    private final String type;
    private final Handler handler;

    GetContractFlatHouseListTask(String type, Handler handler) {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        try {
            String result = ApiClient.postApiForm("Tenant/getContractFlatHouseList", map);
            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            // Any error code other than 1 sends no message.
            switch (code) {
                case 1:
                    String dataStr = object.getString("data");
                    // Type "2" parses data as ApartmentListModel and type "1" as HouseListModel;
                    // any other type sends nothing. Both branches use what=1, so the handler must
                    // remember which type it asked for before casting obj.
                    if (type.equals("2")) {
                        List<ApartmentListModel> dataList = JSONArray.parseArray(dataStr, ApartmentListModel.class);
                        handler.sendMessage(handler.obtainMessage(1, dataList));
                    } else if (type.equals("1")) {
                        List<HouseListModel> dataList = JSONArray.parseArray(dataStr, HouseListModel.class);
                        handler.sendMessage(handler.obtainMessage(1, dataList));
                    }
                    break;

            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
