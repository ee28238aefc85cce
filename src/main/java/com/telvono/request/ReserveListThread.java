/*
 * Fetches one page of reservations on a worker thread. page and size are always sent, and each
 * filter is added only when it is non-null and non-empty, so an empty filter is simply omitted
 * from the form. The reply's data holds the rows under data.data and paging info under data.page;
 * on error code 1 both go to the Handler in one message. Other codes send nothing, and an
 * IOException is printed and reported through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.ReserveManageModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ReserveListThread extends Thread {

    /**
     * page and size are ints converted to decimal text; nothing here checks that they are
     * positive, so a page of 0 or a size of 0 is sent as is.
     */
    private final int page;
    private final int size;
    private final String roomId;
    private final String houseType;
    private final String rentalWay;
    private final String reserveTime;
    private final String keyword;
    private final String tenantId;
    private final Handler handler;

    ReserveListThread(int page, int size, String roomId, String houseType, String rentalWay, String reserveTime, String keyword, String tenantId, Handler handler) {
        this.page = page;
        this.size = size;
        this.roomId = roomId;
        this.houseType = houseType;
        this.rentalWay = rentalWay;
        this.reserveTime = reserveTime;
        this.keyword = keyword;
        this.tenantId = tenantId;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("page",String.valueOf(page));
            params.put("size",String.valueOf(size));
            if (roomId != null && !roomId.isEmpty()) {
                params.put("room_id",roomId);
            }
            if (houseType != null && !houseType.isEmpty()) {
                params.put("house_type",houseType);
            }
            if (rentalWay != null && !rentalWay.isEmpty()) {
                params.put("rental_way",rentalWay);
            }
            if (reserveTime != null && !reserveTime.isEmpty()) {
                params.put("reserve_time",reserveTime);
            }
            if (keyword != null && !keyword.isEmpty()) {
                params.put("keyword",keyword);
            }
            if (tenantId != null && !tenantId.isEmpty()) {
                params.put("tenant_id",tenantId);
            }

            String result = ApiClient.postApiForm("House/getReserveList",params);
            JSONObject object = JSON.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            switch (code) {
                case 1: //列表
                    JSONObject obj = object.getJSONObject("data");
                    // Rows sit one level deeper than in the other replies, in data.data; the same
                    // data object is read again on the next line for its page block.
                    List<ReserveManageModel> rls = JSON.parseArray(obj.getString("data"),ReserveManageModel.class);
                    // cpage comes from data.page.cpage; getIntValue yields 0 if the key is absent,
                    // and that 0 then arrives in arg1.
                    int cpage = object.getJSONObject("data").getJSONObject("page").getIntValue("cpage");
                    // cpage goes in arg1, arg2 is -1, and the list goes in obj. The receiver
                    // reads arg1 as the number of pages: a reply with cpage 3 means more rows
                    // follow while the page shown is below 3.
                    handler.sendMessage(handler.obtainMessage(1,cpage,-1,rls));
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
