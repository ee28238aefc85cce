/*
 * Sets up push handling: the constructor creates a PushReceiver wired to the given listener and a
 * filter for four JPush actions. register() then attaches that receiver to the stored context, so
 * pushes reach the listener only after it is called.
 */
package com.telvono.startup;

import android.content.Context;
import android.content.IntentFilter;

import cn.jpush.android.api.JPushInterface;

import com.telvono.receiver.PushListener;
import com.telvono.receiver.PushReceiver;

public class PushRegistrar {

	private Context context;
	private IntentFilter filter;
	private PushReceiver receiver;
	public PushRegistrar(Context context, PushListener pushListener){
		this.context = context;
		
		receiver = new PushReceiver();
		receiver.setListener(pushListener);
		
		filter = new IntentFilter();
		filter.addAction(JPushInterface.ACTION_REGISTRATION_ID);
		filter.addAction(JPushInterface.ACTION_MESSAGE_RECEIVED);
		filter.addAction(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		filter.addAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
		// The filter also lists the app's package name as a category, alongside the four JPush
		// actions.
		filter.addCategory(context.getPackageName());
	}
	
	public void register(){
		context.registerReceiver(receiver, filter);
	}

}
