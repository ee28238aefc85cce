/*
 * Loads the meter readings for one house or room on a background thread. run posts house_type,
 * house_id and room_id to Financial/getMeterReadingList, expects data to be an array whose entries
 * each hold a fee_list, and keeps one FeeModel per entry: the last reading when useLastReading is
 * set, otherwise the first. The resulting list goes to the Handler with what 1 only when
 * error.code is 1.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.FeeModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抄表
 */
class MeterReadingThread extends Thread {
    private final Handler handler;
    private final String houseType, houseId, roomId;
    private final boolean useLastReading;

    MeterReadingThread(String houseType, String houseId, String roomId, boolean useLastReading, Handler handler) {
        this.houseType = houseType;
        this.houseId = houseId;
        this.roomId = roomId;
        this.useLastReading = useLastReading;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> param = new HashMap<>();
            param.put("house_type", houseType);
            param.put("house_id", houseId);
            param.put("room_id", roomId);
            String content = ApiClient.postApiForm("Financial/getMeterReadingList", param);
            JSONObject object = JSON.parseObject(content);
            int code = object.getJSONObject("error").getIntValue("code");
            switch (code) {
                case 1:
                    JSONArray datas = object.getJSONArray("data");
                    List<FeeModel> list = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        JSONObject obj = datas.getJSONObject(i);
                        List<FeeModel> tmpList = JSON.parseArray(obj.getString("fee_list"), FeeModel.class);
                        // Example: a fee_list of three readings yields the third with
                        // useLastReading and the first without; a single reading yields itself
                        // either way. Empty fee lists add nothing, so the result can be shorter
                        // than data.
                        if (useLastReading) {
                            if (!tmpList.isEmpty()) {
                                FeeModel model = tmpList.get(tmpList.size() - 1);
                                // The flag is true only when the entry had two or more readings,
                                // whichever one was kept.
                                model.setFirstMeter(tmpList.size() > 1);
                                list.add(model);
                            }
                        } else {
                            if (!tmpList.isEmpty()) {
                                FeeModel model = tmpList.get(0);
                                model.setFirstMeter(tmpList.size() > 1);
                                list.add(model);
                            }
                        }
                    }
                    handler.sendMessage(handler.obtainMessage(1, list));
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
