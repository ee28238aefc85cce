/*
 * Background thread that sends a config list as a raw query-string body to room/addConfig/ and
 * lets RequestHelper.handleFirstCode report the reply through the caller's handler. On IOException
 * the stack trace is printed and showNetworkError runs, and the handler gets nothing from this
 * task.
 */
package com.telvono.request;

import android.os.Handler;

import com.telvono.util.CommonUtils;

import java.io.IOException;
import java.util.List;

/**
 * ClassName: AddConfigTask
 * @Description: 房源配置
 */
class AddConfigTask extends Thread {
	private final List configList;
	private final Handler handler;
	
	AddConfigTask(List configList, Handler handler) {
		super();
		this.configList = configList;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		String fromValues = CommonUtils.buildQueryString("config_list", configList);
		try {
			String responseString =  ApiClient.postApiRaw("room/addConfig/", fromValues);
			RequestHelper.handleFirstCode(responseString, handler);
		} catch (IOException e) {
			e.printStackTrace();
			RequestHelper.showNetworkError();
		}
		
	}
}
