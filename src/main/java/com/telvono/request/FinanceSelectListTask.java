/*
 * Loads the quick-filter options for the finance screens on a worker thread and sends them to a
 * Handler as one Bundle. The call is a body-less postApi, so only the token and city id are sent.
 * The reply's house list, dates and type map are split into separate Bundle entries.
 */
package com.telvono.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.ApartmentListModel;
import com.telvono.model.HouseListModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * 账目快捷选项
 */
class FinanceSelectListTask extends Thread {
    private final Handler handler;

    /**
     * 构造器
     *
     * @param handler Handler
     */
    FinanceSelectListTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String result = ApiClient.postApi("Financial/getSelectList");
            JSONObject object = JSONObject.parseObject(result);
            JSONObject error = object.getJSONObject("error");

            switch (error.getIntValue("code")) {
                case 1:
                    JSONObject dataJSON = object.getJSONObject("data");
                    JSONArray houseListArray = dataJSON.getJSONArray("house_list");
                    JSONArray financeDateJSON = dataJSON.getJSONArray("date");
                    JSONObject financeTypeJSON = dataJSON.getJSONObject("type");
                    // The "house_list" array is read by position: element 0 holds houses and
                    // element 1 holds apartments, each parsed into its own model class.
                    List houseListModels = JSONObject.parseArray(houseListArray.getString(0), HouseListModel.class);
                    List apartmentListModels = JSONObject.parseArray(houseListArray.getString(1), ApartmentListModel.class);

                    Bundle bundle = new Bundle();
                    // The casts to Serializable let the lists go into the Bundle.
                    bundle.putSerializable("house_list_models", (Serializable) houseListModels);
                    bundle.putSerializable("apartment_list_models", (Serializable) apartmentListModels);
                    // The date array and type object go in as fastjson JSONArray and JSONObject,
                    // so the receiver gets them back with getSerializable and casts them to those
                    // types.
                    bundle.putSerializable("finance_date_array", financeDateJSON);
                    bundle.putSerializable("finance_type_json", financeTypeJSON);

                    // Only what (1) and the Bundle data are set; obj is left empty.
                    Message message = handler.obtainMessage(1);
                    message.setData(bundle);
                    handler.sendMessage(message);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
