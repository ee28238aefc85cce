/*
 * Controls startup. The constructor derives per-user preference keys from the stored username and
 * creates the handler. start2() runs ConfigLoadThread. When that thread reports success, launch()
 * opens CityActivity if this user has no saved city, or MainActivity otherwise, and then calls the
 * subclass's onFinished().
 */
package com.telvono.startup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.telvono.config.PreferenceKeys;
import com.telvono.ui.CityActivity;
import com.telvono.ui.MainActivity;

/**
 * @describe 用于控制启动过程的类。
 * @note @abstract {@link #onFinished()} 需要使用者进行重写，当一切载入启动项完成时将回调该方法
 */
public abstract class LaunchController {
	
	Context context;
	Handler handler;
	private SharedPreferences loginPrefs;
	private SharedPreferences cityPrefs;

	public LaunchController(Context context) {
		this.context = context;
		initCityConfig();
		// Handler() binds to the Looper of the thread that constructs it, so the controller must
		// be built on a thread that has one, such as the main thread.
		handler = new LaunchHandler(this);
	}
	
	private void initCityConfig(){
		//个人登录配置的文件
		loginPrefs = context.getSharedPreferences("file_login", Context.MODE_PRIVATE);
		String userRealName = loginPrefs.getString("username", null);
		// The keys are prefixed with the stored username, so "u1" gives "u1city_id". With no saved
		// login the prefix is "null". These are static fields, so they apply to the whole process.
		PreferenceKeys.cityIdKey = userRealName + "city_id"; // 个人城市配置的键（对应当前用户已选择的城市ID）
		PreferenceKeys.cityNameKey = userRealName + "city_name"; // 个人城市配置的键（对应当前用户已选择的城市名）
		PreferenceKeys.isFirstSelectKey = userRealName + "is_first_select"; //个人配置，判断是否是第一次选择城市
		//个人城市配置的文件
		cityPrefs = context.getSharedPreferences("file_city", Context.MODE_PRIVATE);
	}
	
	public void start2(){
		new ConfigLoadThread(this).start();
	}
	
	/**
	 * 配置加载完成并启动下一个界面后回调
	 */
	public abstract void onFinished();

	final void launch() {
		String cityId = cityPrefs.getString(PreferenceKeys.cityIdKey, null);
		Intent intent = new Intent();
		if(cityId == null || cityId.isEmpty()){ //如果城市ID存储文件为空，说明从来没有选过城市
			intent.setClass(context, CityActivity.class);
		}else{ //说明已经选择过城市，直接进入主界面
			intent.setClass(context, MainActivity.class);
		}
		//启动下一个界面
		context.startActivity(intent);
		//回调完成函数
		onFinished();
	}
		
}
