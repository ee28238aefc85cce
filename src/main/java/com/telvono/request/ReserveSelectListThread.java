/*
 * Fetches House/getReserveSelectList on a worker thread with no parameters. On error code 1 it
 * unpacks four parts of the data object into a Bundle attached to message what 1: the tenant list,
 * the house list, the apartment list and the raw time object. Other codes send nothing, and an
 * IOException is printed and reported through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.ApartmentListModel;
import com.telvono.model.HouseListModel;
import com.telvono.model.TenantModel;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

class ReserveSelectListThread extends Thread {

    private final Handler handler;

    ReserveSelectListThread(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String result = ApiClient.postApi("House/getReserveSelectList");

            JSONObject object = JSON.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            switch (code) {
                case 1: //成功
                    JSONObject obj = object.getJSONObject("data");
                    Message msg = handler.obtainMessage(1);
                    Bundle b = new Bundle();

                    List<TenantModel> tenantModel = JSON.parseArray(obj.getString("tenant_list"),TenantModel.class);
                    JSONArray houseArray = obj.getJSONArray("house_list");
                    // house_list is a positional array: element 0 is parsed as HouseListModel rows
                    // and element 1 as ApartmentListModel rows, so the order of the two elements
                    // decides which model each list is bound to.
                    List<HouseListModel> houseListModel = JSON.parseArray(houseArray.getString(0),HouseListModel.class);
                    List<ApartmentListModel> apartmentListModel = JSON.parseArray(houseArray.getString(1),ApartmentListModel.class);
                    // time is not bound to a model; the fastjson JSONObject itself goes into the
                    // Bundle, which works because that class implements Serializable.
                    JSONObject reserveTimeModel = obj.getJSONObject("time");

                    // These four Bundle keys are what the receiver reads back, so renaming one
                    // here without renaming it where the Bundle is read breaks the hand-off.
                    b.putSerializable("tenant_models",(Serializable) tenantModel);
                    b.putSerializable("house_list_models",(Serializable) houseListModel);
                    b.putSerializable("apartment_list_models",(Serializable) apartmentListModel);
                    b.putSerializable("reserve_time_json",reserveTimeModel);
                    msg.setData(b);
                    handler.sendMessage(msg);
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
