/*
 * Holds process-wide static state and does startup work. Static fields carry the activity
 * registry, user token, system config, fee types, config map and a shared-data map; their getters
 * return whatever was last set, or null before any setter runs. onCreate, which Android calls once
 * when the process starts, initializes JPush and configures the ImageLoader singleton. It then
 * registers three broadcast receivers and opens two private SharedPreferences files, storing their
 * handles in static fields.
 */
package com.telvono.config;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.telvono.R;
import com.telvono.model.FeeTypeModel;
import com.telvono.model.SysCfgModel;
import com.telvono.receiver.NotLoginReceiver;
import com.telvono.receiver.ProgressReceiver;
import com.telvono.receiver.ToastReceiver;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TelvonoApplication extends Application {
	/**
	 * Filled by setCurrentActivity without duplicates and walked by finishAllActivities.
	 */
	public static List<Activity> activityList = new LinkedList<Activity>();
	/**
	 * Filled by addFinishableActivity, which does not check for duplicates;
	 * finishPendingActivities finishes each entry but leaves the list as it is.
	 */
	private static List<Activity> finish_activitys=new LinkedList<Activity>();
	private static String userToken;
	private static List<FeeTypeModel> feeTypes;
	private static Map<String,String> configMap;
	private static SysCfgModel sysConfig;
	/**
	 * Created in onCreate only if still null, since a static field may already hold a map.
	 */
	public static HashMap<String,Activity> activityMap;
	private static Activity currentActivity;
	public static HashMap<String,Object> sharedData = new HashMap<String,Object>();
	
	// 登录信息的SharedPreferences
	public static SharedPreferences loginPrefs;
	
	public static SharedPreferences cityPrefs;
	
	public static String selectedCity;
	
	public static Activity getCurrentActivity(){
		return currentActivity;
	}
	
	/**
	 * The contains check keeps each activity once in activityList; calling again with an already
	 * registered activity only moves currentActivity to it.
	 */
	public static void setCurrentActivity(Activity activity){
		if(!activityList.contains(activity))
			activityList.add(activity);
		currentActivity = activity;
	}

	public static void setSysConfig(SysCfgModel sysConfig) {
		TelvonoApplication.sysConfig = sysConfig;
	}

	public static void setUserToken(String userToken) {
		TelvonoApplication.userToken = userToken;
	}

	public static void setFeeTypes(List<FeeTypeModel> feeTypes) {
		TelvonoApplication.feeTypes = feeTypes;
	}

	public static void setConfigMap(Map<String, String> configMap) {
		TelvonoApplication.configMap = configMap;
	}
	
	/**
	 * Calls finish on every activity registered through setCurrentActivity and not yet destroyed
	 * (each leaves the list at onDestroy). The list itself is left unchanged here.
	 */
	public static void finishAllActivities(){
		for (Activity activity : activityList) {
			activity.finish();
		}
	}

	public static void addFinishableActivity(Activity activity) {
		finish_activitys.add(activity);
	}

	public static SysCfgModel getSysConfig() {
		return sysConfig;
	}

	public static void finishPendingActivities() {
		for (Activity activity : finish_activitys) {
			activity.finish();
		}
	}

	public static Map<String, String> getConfigMap() {
		return configMap;
	}

	public static List<FeeTypeModel> getFeeTypes() {
		return feeTypes;
	}

	/** The signed-in user's permissions (sharedData), or null while none are loaded. */
	public static Map<String, Object> getPermissions() {
		// Returns the live static map rather than a copy, so a caller that modifies the result
		// changes sharedData itself.
		return sharedData.isEmpty() ? null : sharedData;
	}

	public static String getUserToken() {
		return userToken;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.setDebugMode(true); 	//设置开启日志
        JPushInterface.init(this);     		// 初始化 JPush
        
		//初始化图片加载器的功能		
      if(activityMap==null){
    	  activityMap = new HashMap<String,Activity>();
      }   
      // Default display options for any load that passes none: the same gray drawable shows while
      // loading, for an empty URI and on failure, and bitmaps decode as RGB_565.
      DisplayImageOptions options = new DisplayImageOptions.Builder()
    		.cacheInMemory(true)
    		.cacheOnDisc(true)
    		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
  			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.default_gray)
			.showImageForEmptyUri(R.drawable.default_gray)
			.showImageOnFail(R.drawable.default_gray)
			.build();
      // Decodes images to at most 480×800, keeps the memory cache in weak references capped at 2
      // MB, and limits the disk cache to 50 MB or 1000 files.
      ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
    		.memoryCacheExtraOptions(480, 800)
    		.discCacheExtraOptions(480, 800, null)
    		.memoryCache(new WeakMemoryCache())
    		.memoryCacheSize(2 * 1024 * 1024)
    		.discCacheSize(50 * 1024 * 1024)
    		.discCacheFileCount(1000)
    		.defaultDisplayImageOptions(options)
            .build();
      // ImageLoader throws IllegalStateException if used before init, so this runs before any
      // activity can load an image.
      ImageLoader.getInstance().init(config); 
		//注册广播接收器		
		NotLoginReceiver notlogin_receiver=new NotLoginReceiver();
		// Each receiver is registered on the application context under a plain action string, so a
		// broadcast with action notlogin, toast or progress reaches its receiver for as long as
		// the process lives.
		registerReceiver(notlogin_receiver, new IntentFilter("notlogin"));
		
		ToastReceiver toast_receiver 		= 	new ToastReceiver();
		registerReceiver(toast_receiver, new IntentFilter("toast"));

		ProgressReceiver progress_receiver 		= 	new ProgressReceiver();
		registerReceiver(progress_receiver, new IntentFilter("progress"));
		
		/********* 极光推送 *******************/
        JPushInterface.setDebugMode(true); 	//设置开启日志
        JPushInterface.init(this);     		// 初始化 JPush
        /********* ---end--- *******************/
        
        /************************** 登录信息  ****************************/
		loginPrefs = this.getSharedPreferences("file_login", MODE_PRIVATE); // 获取应用程序的私有文件
		/************************** --END-- **************************************/
		/************************** 记录选择的城市 ****************************/
		cityPrefs = this.getSharedPreferences("file_city", MODE_PRIVATE);
		/************************** --END-- **************************************/
	}
}
