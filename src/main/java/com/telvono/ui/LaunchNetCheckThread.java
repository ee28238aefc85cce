/*
 * Background network probe. It posts to a fixed public address through ApiClient with a null
 * parameter map, then logs the response, or the word null when nothing comes back.
 */
package com.telvono.ui;

import android.util.Log;

import com.telvono.request.ApiClient;

import java.io.IOException;
import java.util.Map;

class LaunchNetCheckThread extends Thread {
    
    final LaunchNetCheckClickListener listener;
    
    LaunchNetCheckThread(LaunchNetCheckClickListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void run() {
        try {
            new ApiClient();
            String apiString = "http://www.baidu.com";
            String result = ApiClient.postApiForm(apiString,
                    (Map) null);
            Log.i("net result:", result == null ? "null" : result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
}
