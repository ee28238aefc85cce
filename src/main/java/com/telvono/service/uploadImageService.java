/*
 * Started service that passes image-upload parameters from its start intent to
 * RequestHelper.startExpense, with results posted to an UploadResultHandler built in onCreate,
 * which the platform runs before the first onStartCommand, so the handler is ready.
 */
package com.telvono.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.telvono.request.RequestHelper;

public class uploadImageService extends Service {
    private String type;
    private String houseId;
    private String roomId;
    private String roomFocus;
    private String images;
    private Handler handler;


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only through startService.
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        handler = new UploadResultHandler(uploadImageService.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no parameters, so no request is made.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        type = intent.getStringExtra("type");
        houseId = intent.getStringExtra("house_id");
        roomId = intent.getStringExtra("room_id");
        roomFocus=intent.getStringExtra("room_focus");
        images=intent.getStringExtra("images");
        // Extras missing from the intent arrive as null and are passed on unchanged.
        RequestHelper.startExpense(handler, type,houseId,roomId,roomFocus,images);
        return super.onStartCommand(intent, flags, startId);
    }

}
