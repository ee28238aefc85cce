/*
 * Requests contract info for a house or room on a worker thread. It hands the raw reply, the
 * Handler and TenantContractDetailModel.class to RequestHelper.parseFirstResponse. An IOException
 * is printed and reported through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.telvono.model.TenantContractDetailModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class RoomContractInfoThread extends Thread {

    private final String houseType;
    private final String houseId;
    private final String roomId;
    private final Handler handler;

    RoomContractInfoThread(String houseType,String houseId,String roomId,Handler handler) {
        this.houseType = houseType;
        this.houseId = houseId;
        this.roomId = roomId;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        Map<String,String> params = new HashMap<>();
        // house_type is put even when null, while house_id and room_id are left out when null, so
        // a caller can pass either identifier alone.
        params.put("house_type",houseType);
        if (houseId != null) {
            params.put("house_id",houseId);
        }
        if (roomId != null) {
            params.put("room_id",roomId);
        }
        try {
            String result = ApiClient.postApiForm("Tenant/getRoomContractInfo/",params);
            RequestHelper.parseFirstResponse(result,handler,TenantContractDetailModel.class);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
