/*
 * Fetches user info from User/getInfo/ with no parameters and hands the reply to
 * RequestHelper.parseFirstResponse, with UserInfoModel as the target type.
 */
package com.telvono.request;

import android.os.Handler;

import com.telvono.model.UserInfoModel;

import java.io.IOException;

class GetUserInfoTask extends Thread {
    private final Handler handler;

    GetUserInfoTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        try {
            String result = ApiClient.postApi("User/getInfo/");
            RequestHelper.parseFirstResponse(result, handler, UserInfoModel.class);
        } catch (IOException e) {
            e.printStackTrace();
            RequestHelper.showNetworkError();
        }
    }
}
