/*
 * Submits meter readings on a background thread: run hands the house and room identifiers, the fee
 * list and both flags unchanged to RequestHelper.postMeterReadings and turns its returned code
 * into a message.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.List;

/**
 * 提交抄表
 */
class SubmitArrearsThread extends Thread {
    private final String houseType, houseId, roomId;
    private final List feeList;
    private final boolean flagOne, flagTwo;
    private final Handler handler;

    SubmitArrearsThread(String houseType, String houseId, String roomId, List feeList, boolean flagOne, boolean flagTwo, Handler handler) {
        this.houseType = houseType;
        this.houseId = houseId;
        this.roomId = roomId;
        this.feeList = feeList;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            int code = RequestHelper.postMeterReadings(houseType, houseId, roomId, feeList, flagOne, flagTwo);
            // Only code 1 notifies the Handler, with an empty what-1 message; any other code
            // returns silently, and an IOException shows the network error instead.
            switch (code) {
                case 1:
                    handler.sendMessage(handler.obtainMessage(1));
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
