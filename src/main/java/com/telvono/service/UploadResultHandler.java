/*
 * Android Handler for the upload service that reacts to messages posted back by the upload
 * request; a message whose what is 3 shows a short "success" toast on the activity the application
 * reports as current.
 */
package com.telvono.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.config.TelvonoApplication;

class UploadResultHandler extends Handler {

    final uploadImageService service;

    UploadResultHandler(uploadImageService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other what values fall through with no action.
        switch (msg.what) {
            case 3:
                Toast.makeText(TelvonoApplication.getCurrentActivity(), "success", Toast.LENGTH_SHORT)
                        .show();

                break;
        }
    }
}
