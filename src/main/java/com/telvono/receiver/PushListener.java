package com.telvono.receiver;

/**
 * 功能描述：极光推送回调接口
 * 
 */
public interface PushListener {
	
	/**
	 * 注册时回调
	 */
	void onRegistrationId(String registration);
	
	/**
	 * 接收到通知时回调
	 * @param title	通知标题
	 * @param extras 扩展字段
	 */
	void onNotificationReceived(String title, String text, String extras, int notificationId, String contentType, String filePath, String res, String msgId);
	
	/**
	 * 用户打开通知时回调
	 */
	void onNotificationOpened(String title, String text, String extras, int notificationId, String msgId);
	
	/**
	 * 接收自定义消息时回调
	 */
	void onMessageReceived(String title, String message, String extras, String contentType, String filePath, String msgId);
	
}
