/*
 * Background thread that posts the given message_ids string unchanged as one form field to
 * User/delMsg/ and hands the reply to RequestHelper.handleSecondCode with the caller's handler; an
 * IOException instead prints its trace and calls showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;

class DeleteMessageTask extends Thread {
	private final String messageIds;
	private final Handler handler;
	
	DeleteMessageTask(String messageIds, Handler handler) {
		super();
		this.messageIds = messageIds;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("message_ids", messageIds);
		try {
			String responseString =  ApiClient.postApiForm("User/delMsg/", map);
			RequestHelper.handleSecondCode(responseString, handler);
		} catch (IOException e) {
			e.printStackTrace();
			RequestHelper.showNetworkError();
		}
	}
	
	
}
