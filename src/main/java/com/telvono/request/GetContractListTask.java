/*
 * Requests one page of contracts from Tenant/getContractList, sending only the filters that are
 * set. The parsed TenantContractModel list and the reply's page value go to the handler in a
 * what=1 message.
 */
package com.telvono.request;

import android.os.Handler;

import com.telvono.model.TenantContractModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetContractListTask extends Thread {

    private final String endTime;
    private final String nextPayTime;
    private final String keywords;
    /**
     * page and size are always sent as decimal strings, even when they are zero; every other
     * filter is optional.
     */
    private final int page;
    private final int size;
    private final String focusId;
    private final String roomId;
    private final String houseId;
    private final Handler handler;


    GetContractListTask(String endTime, String nextPayTime, String keywords, int page, int size, String focusId, String roomId, String houseId, Handler handler) {
        this.endTime = endTime;
        this.nextPayTime = nextPayTime;
        this.keywords = keywords;
        this.page = page;
        this.size = size;
        this.focusId = focusId;
        this.roomId = roomId;
        this.houseId = houseId;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Map<String, String> map = new HashMap<>();
            // Each string filter is added only when it is neither null nor empty. A blank search
            // therefore sends no keywords key at all.
            if (null != endTime && !endTime.isEmpty()) {
                map.put("end_time", endTime);
            }
            if (null != nextPayTime && !nextPayTime.isEmpty()) {
                // nextPayTime is sent under the key nex_pay_time.
                map.put("nex_pay_time", nextPayTime);
            }
            if(null != keywords && !keywords.isEmpty()){
                map.put("keywords",keywords);
            }
            // For example, page 2 and size 20 go out as "2" and "20".
            map.put("page",String.valueOf(page));
            map.put("size",String.valueOf(size));
            if(null != focusId && !focusId.isEmpty()){
                map.put("focus_id",focusId);
            }
            if(null != roomId && !roomId.isEmpty()){
                map.put("room_id",roomId);
            }
            if(null != houseId && !houseId.isEmpty()){
                map.put("house_id",houseId);
            }
            String result = ApiClient.postApiForm("Tenant/getContractList", map);
            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
            int code = object.getJSONObject("error").getIntValue("code");
            // Codes other than 1 leave the handler without a message.
            switch (code) {
                case 1:
                    // The list is read from data.list and the page value from data.page, so both
                    // must sit under the same data object.
                    List<TenantContractModel> contractModelList = com.alibaba.fastjson.JSON.parseArray(object.getJSONObject("data").getString("list"), TenantContractModel.class);
                    // getIntValue returns 0 when cpage is missing, and that 0 then goes out as
                    // arg1.
                    int currentPage = object.getJSONObject("data").getJSONObject("page").getIntValue("cpage");
                    // arg1 carries the reply's "cpage", which the list handler reads as the
                    // number of pages; arg2 is fixed at -1, and obj holds the parsed contract list.
                    handler.sendMessage(handler.obtainMessage(1,currentPage,-1,contractModelList));
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
