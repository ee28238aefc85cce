/*
 * Receives push broadcasts and forwards each one to a single PushListener, choosing the callback
 * by the intent's action. Four actions are handled: a registration id, a custom message, a
 * received notification and an opened notification. Each branch pulls its fields from the intent
 * extras and passes them on in a fixed order. Other actions are ignored, and with no listener set
 * the broadcast is only logged.
 */
package com.telvono.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * 功能描述：极光推送广播接收器
 * 
 */
public class PushReceiver extends BroadcastReceiver {

	/**
	 * Set through setListener before broadcasts arrive; until then onReceive drops every event
	 * after logging it.
	 */
	private PushListener listener;
	
	public void setListener(PushListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("com.telvono.receiver.PushReceiver", "onReceive()");
		
		if(listener == null){
			Log.d("PushReceiver", "未调用setListener(PushListener Listener)设置监听事件！");
		}else{
			Bundle extras = intent.getExtras();
			// The branches are tested in order and only the first matching action runs; each
			// branch reads only the extras its own callback needs.
			String action = intent.getAction();
			
		    if (action.equals(JPushInterface.ACTION_REGISTRATION_ID)){
		    	String register_id = extras.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		    	
		    	listener.onRegistrationId(register_id);
		    } else if (action.equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {
		    	// Argument order must match onMessageReceived: title, message, extras, content
		    	// type, file path, message id.
		    	String message_title = extras.getString(JPushInterface.EXTRA_TITLE);
	            String message = extras.getString(JPushInterface.EXTRA_MESSAGE);
	            String message_extras = extras.getString(JPushInterface.EXTRA_EXTRA);
	            String content_type = extras.getString(JPushInterface.EXTRA_CONTENT_TYPE);
	            String file_path = extras.getString(JPushInterface.EXTRA_RICHPUSH_FILE_PATH);
	            String message_id = extras.getString(JPushInterface.EXTRA_MSG_ID);
	            
	            listener.onMessageReceived(message_title, message, message_extras, content_type, file_path, message_id);
		    } else if (action.equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)) {
		    	String notification_title = extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
	            String alert = extras.getString(JPushInterface.EXTRA_ALERT);
	            String notification_extras = extras.getString(JPushInterface.EXTRA_EXTRA);
	            // Bundle.getInt yields 0 when this extra is absent, so listeners see a
	            // notification id of 0 rather than an error.
	            int notification_id = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
	            String content_type = extras.getString(JPushInterface.EXTRA_CONTENT_TYPE);
	            // Received notifications take the rich-push HTML path and HTML resources, whereas
	            // custom messages above take the rich-push file path.
	            String file_path = extras.getString(JPushInterface.EXTRA_RICHPUSH_HTML_PATH);
	            String res = extras.getString(JPushInterface.EXTRA_RICHPUSH_HTML_RES);
	            String message_id = extras.getString(JPushInterface.EXTRA_MSG_ID);
	            
	            listener.onNotificationReceived(notification_title, alert, notification_extras, notification_id, content_type, file_path, res, message_id);
		    } else if (action.equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
		    	// Opened notifications pass fewer fields than received ones: no content type, file
		    	// path or resources.
		    	String notification_title = extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
	            String alert = extras.getString(JPushInterface.EXTRA_ALERT);
	            String notification_extras = extras.getString(JPushInterface.EXTRA_EXTRA);
	            int notification_id = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
	            String message_id = extras.getString(JPushInterface.EXTRA_MSG_ID);
	            
	            listener.onNotificationOpened(notification_title, alert, notification_extras, notification_id, message_id);
		    } 
		}
	}

}
