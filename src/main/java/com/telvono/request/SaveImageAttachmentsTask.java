/*
 * Saves image attachments for a house or room by posting a form to Public/saveImageAttachments/.
 * The reply goes to RequestHelper.handleThirdCode.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;

class SaveImageAttachmentsTask extends Thread {
    private final String type;
    private final String houseId;
    private final String roomId;
    private final String roomFocus;
    private final String images;
    private final Handler handler;

    SaveImageAttachmentsTask(String type, String houseId, String roomId, String roomFocus, String images, Handler handler) {
        this.type = type;
        this.houseId = houseId;
        this.roomId = roomId;
        this.roomFocus = roomFocus;
        this.images = images;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        if (houseId != null) {
            params.put("house_id", houseId);
        }
        // A room id of "0" counts as no room and is not sent. houseId and roomFocus are dropped
        // only when null.
        if (roomId != null && !roomId.equals("0")) {
            params.put("room_id", roomId);
        }
        if (roomFocus != null) {
            params.put("room_focus", roomFocus);
        }
        // images is always in the form: a null value is sent as the empty string, so the key is
        // present on every call.
        if (images != null) {
            params.put("images", images);
        } else {
            params.put("images", "");
        }
        try {
            String result = ApiClient.postApiForm("Public/saveImageAttachments/", params);
            RequestHelper.handleThirdCode(result, handler);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
