package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.MainTodayRemind;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Fetches the to-do list for one day. The handler gets what 1 with the parsed list, or what 3 when
 * the data array is missing or empty.
 */
class TodayRemindTask extends Thread {
	private final String day;
	private final Handler handler;

	TodayRemindTask(String day, Handler handler) {
		super();
		this.day = day;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("day", day);

		try {
			String responseString =  ApiClient.postApiForm("Todo/getList/", map);
			JSONObject responseObject = JSONObject.parseObject(responseString);
			// An error code other than 1 sends no message, so the handler gets no reply in that
			// case.
			if(1 == responseObject.getJSONObject("error").getIntValue("code")) {
				JSONArray array = responseObject.getJSONArray("data");
				if(array != null && array.size() > 0) {
					List<MainTodayRemind> remindList = JSONArray.parseArray(array.toJSONString(),  MainTodayRemind.class);
					handler.sendMessage(handler.obtainMessage(1, remindList));
				} else {
					handler.sendEmptyMessage(3);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			RequestHelper.showNetworkError();
		}
	}

}
