package com.telvono.request;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;

class OverdueCountTask extends Thread {
	
	private final int page;
	private final int size;
	private final String title;
	private final Handler handler;
	
	OverdueCountTask(int page, int size, String title, Handler handler) {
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
		// title is sent only when non-null; page and size are always sent as decimal strings, for
		// example page 1 and size 10 as "1" and "10".
		if(null != title) {
			map.put("title", title);
		}
		
		try {
			String responseString =  ApiClient.postApiForm("Todo/getOverList/", map);
			JSONObject responseObject = JSONObject.parseObject(responseString);
			// Only error code 1 produces a message; any other code sends nothing, so the handler
			// hears nothing back.
			if(1 == responseObject.getJSONObject("error").getIntValue("code")) {
				JSONObject dataObject = responseObject.getJSONObject("data");
				JSONObject pageObject = dataObject.getJSONObject("page");
					String overdueCount = pageObject.getString("count");
					// Sends what 2 with the count as a String; OverdueRemindTask also uses what 2,
					// but with a List as obj.
					handler.sendMessage(handler.obtainMessage(2, overdueCount));
			}
		} catch (IOException e) {
			e.printStackTrace();
			RequestHelper.showNetworkError();
		}
	}

}
