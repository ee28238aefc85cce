/*
 * Saves a list of rooms through Room/save/, sending the whole list as a single room_list pair
 * built by CommonUtils.buildQueryString.
 */
package com.telvono.request;

import android.os.Handler;

import com.telvono.util.CommonUtils;

import java.io.IOException;
import java.util.List;

class SaveRoomListTask extends Thread {

    private final List roomList;
    private final Handler handler;

    SaveRoomListTask(List roomList, Handler handler) {
        this.roomList = roomList;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // That single pair is the entire raw body and has no leading "&", unlike the bodies of
            // the house edit tasks.
            String result = ApiClient.postApiRaw("Room/save/",
                    CommonUtils.buildQueryString("room_list", roomList));

            RequestHelper.handleSecondCode(result, handler);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
