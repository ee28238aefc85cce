/*
 * Background thread that fetches the user's system configuration from
 * Systemconfig/getUserConfigList. On error code 1 it both updates the global config and sends the
 * parsed model to the handler; other codes send nothing, and an IOException calls
 * showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.SysCfgModel;

import java.io.IOException;

/**
 * ClassName: UserConfigTask
 * @Description: 获取用户的配置信息
 */
class UserConfigTask extends Thread {
	
	private final Handler handler;

	UserConfigTask(Handler handler){
		this.handler = handler;
	}
	@Override
	public void run() {
		try {
			String responseString =  ApiClient.postApi("Systemconfig/getUserConfigList");
			JSONObject responseObject = JSONObject.parseObject(responseString);
			switch (responseObject.getJSONObject("error").getIntValue("code")) {
			case 1:
				SysCfgModel sysCfgModel = JSON.parseObject(responseObject.getString("data"),  SysCfgModel.class);
				
				// Only House_public_facilities is written into the SysCfgModel already held by
				// TelvonoApplication, and this happens before the message is sent; the freshly
				// parsed sysCfgModel itself is not stored there.
				TelvonoApplication.getSysConfig().setHouse_public_facilities(responseObject.getJSONObject("data").getJSONObject("House_public_facilities"));
				// what 4 carries the new SysCfgModel parsed from the data string.
				handler.sendMessage(handler.obtainMessage(4, sysCfgModel));
				break;
			default:
				break;
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			RequestHelper.showNetworkError();
		}
	
	}
}
