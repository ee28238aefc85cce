/*
 * Posts room_id and type to Room/CancelRentalBack/ on a worker thread and passes the raw reply
 * with the Handler to RequestHelper.handleFirstCode; an IOException is printed and reported
 * through RequestHelper.showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class CancelRentalBackThread extends Thread {

    private final String roomId;
    private final String type;
    private final Handler handler;

    CancelRentalBackThread(String roomId,String type,Handler handler) {
        this.roomId = roomId;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        Map<String,String> params = new HashMap<>();
        // Null arguments are left out of the form rather than sent, so either key may be absent.
        if (roomId != null) {
            params.put("room_id",roomId);
        }
        if (type != null) {
            params.put("type",type);
        }
        try {
            String result = ApiClient.postApiForm("Room/CancelRentalBack/",params);
            RequestHelper.handleFirstCode(result,handler);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
