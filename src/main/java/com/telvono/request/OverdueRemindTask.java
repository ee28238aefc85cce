package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.model.MainTodayRemind;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

class OverdueRemindTask extends Thread {
	
	private final int page;
	private final int size;
	private final String title;
	private final Handler handler;
	
	OverdueRemindTask(int page, int size, String title, Handler handler) {
		super();
		this.page = page;
		this.size = size;
		this.title = title;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("page", String.valueOf(page));
		map.put("size", String.valueOf(size));
		if(null != title) {
			map.put("title", title);
		}
		
		try {
			String responseString =  ApiClient.postApiForm("Todo/getOverList/", map);
			JSONObject responseObject = JSONObject.parseObject(responseString);
			if(1 == responseObject.getJSONObject("error").getIntValue("code")) {
				JSONObject dataObject = responseObject.getJSONObject("data");
				JSONArray array = dataObject.getJSONArray("data");
				if(array != null && array.size() > 0) {
					// The array is turned back into JSON text and parsed again so fastjson maps
					// each element onto MainTodayRemind fields.
					List<MainTodayRemind> overdueList = JSONArray.parseArray(array.toJSONString(),  MainTodayRemind.class);
					handler.sendMessage(handler.obtainMessage(2, overdueList));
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
