/*
 * Ends an existing suspension, identified by stopId, on a background thread by posting its end
 * time and an optional remark. The reply is handed with the Handler to
 * RequestHelper.handleThirdCode. An IOException is printed and reported through
 * RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;

/**
 * 提交停租信息(结束停租)
 */
class SaveStopRoomThread extends Thread {

    private final String stopId;
    private final String endTime;

    private final String remark;

    private final Handler handler;

    SaveStopRoomThread(
            String stopId,
            String endTime,
            String remark,
            Handler handler
    ) {
        this.stopId = stopId;
        this.endTime = endTime;
        this.remark = remark;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();

        HashMap<String, String> params = new HashMap<>();
        params.put("stop_id", stopId);
        params.put("end_time", endTime);
        // Only a remark with at least one character is sent.
        if (remark != null && !remark.isEmpty()) {
            params.put("remark", remark);
        }

        try {
            final String result = ApiClient.postApiForm("Room/saveStopRoom/", params);

            RequestHelper.handleThirdCode(result, handler);

        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
