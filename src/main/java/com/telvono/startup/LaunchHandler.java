/*
 * Handler that receives ConfigLoadThread's success signal: message 1 calls controller.launch() on
 * this handler's thread, and other codes are ignored.
 */
package com.telvono.startup;

import android.os.Handler;
import android.os.Message;

/**
 * @describe 启动线程的handler
 * */

class LaunchHandler extends Handler {
	private final LaunchController controller;

	LaunchHandler(LaunchController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				//所有数据载入完成
				controller.launch();
				break;
		}
	}

}
