/*
 * Splash screen that fades the logo in, starts location and push setup, and reads the gesture-lock
 * preferences. onCreate registers cityReceiver and, when no user token is stored, starts a
 * high-accuracy LocationHelper; initViews then loads the lock preferences and starts the animation
 * whose listener is LaunchAnimationListener; then JPush is initialised and messageReceiver
 * registered. Both receivers are registered in onCreate and unregistered in onDestroy, so that
 * pairing must stay intact.
 */
package com.telvono.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.telvono.R;
import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.jpush.JpushUtil;
import com.telvono.model.LocationModel;
import com.telvono.startup.LaunchController;
import com.telvono.startup.LocationHelper;
import com.umeng.analytics.MobclickAgent;

public class LaunchActivity extends InstrumentedActivity {

	/**
	 * 1000 ms, used as the length of the logo fade.
	 */
	private final int splashDelay = 1000;

	// 手势密码状态
	private SharedPreferences prefs;

	private ImageView logoView;

	private EditText messageView;

	private MessageReceiver messageReceiver;

	private CityReceiver cityReceiver;

	private void initViews() {
		prefs = getSharedPreferences("file_lock", Context.MODE_PRIVATE);
		// The lock keys carry the user-name prefix that MainActivity sets once the profile has
		// loaded; a fresh process needs it before the lock state is read.
		String user = getSharedPreferences("file_user", Context.MODE_PRIVATE).getString("key_user", null);
		if (user != null) {
			MainActivity.initCityKeys(user);
		}
		// 判断是否设置过手势密码
		patternString = prefs.getString(PreferenceKeys.lockKey, null);
		// 判断是否开启手势密码
		lockEnabled = prefs.getBoolean(PreferenceKeys.trackKey, false);
		// 判断是否开启轨迹
		trackEnabled = prefs.getBoolean(PreferenceKeys.lockOpenKey, false);

		logoView = (ImageView) findViewById(R.id.logoView);

		// 透明度变化动画
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		// The alpha goes from 0 to 1 over splashDelay, so the logo goes from invisible to fully
		// opaque in 1000 ms.
		animation.setDuration(splashDelay);
		animation.setAnimationListener(new LaunchAnimationListener(this));
		logoView.setAnimation(animation);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(messageReceiver);
		unregisterReceiver(cityReceiver);
	}

	LaunchController configHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);

		// 获取县市
		requestLocation();
		// Runs after requestLocation, so cityReceiver is already registered when the fade starts.
		initViews();

		// 默认初始化jpush
		JPushInterface.init(this);

		// 注册广播
		registerMessageReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 由于不继承baseActivity,不能继承时再次添加方法记录统计时间
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	// 用于获得锁的数据
	String patternString;

	boolean lockEnabled;

	boolean trackEnabled;

	public void registerMessageReceiver() {

		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		registerReceiver(messageReceiver, filter);
	}

	// 接受广播的类
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String messge = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				// Builds "message : <message>", plus an "extras : <extras>" line only when
				// JpushUtil.isEmpty reports extras as non-empty.
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!JpushUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				showMessage(showMsg.toString());
			}
		}
	}

	final void showMessage(String message) {
		// Writes only when messageView is non-null; otherwise the text is dropped.
		if (null != messageView) {
			messageView.setText(message);
			messageView.setVisibility(android.view.View.VISIBLE);
		}
	}

	private void requestLocation() {
		// 注册广播获取定位的结果
		cityReceiver = new CityReceiver(this);
		IntentFilter filter = new IntentFilter("location_success");
		registerReceiver(cityReceiver, filter);
		// 如果有token则不用自动定位
		String token = TelvonoApplication.getUserToken();
		// A null or empty token both count as missing and start location; any stored token skips
		// it, though the receiver stays registered.
		if (null == token || token.isEmpty()) {
			new LocationHelper(this).startHighAccuracy();
		}

	}

	public static class CityReceiver extends BroadcastReceiver {

		/**
		 * Static nested class, so it holds the activity explicitly instead of through an implicit
		 * outer reference; it is registered in requestLocation and unregistered in onDestroy.
		 */
		final LaunchActivity activity;

		public CityReceiver(LaunchActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The "location_success" broadcast must carry a LocationModel under "location_model";
			// without it the next lines throw a NullPointerException.
			Bundle extras = intent.getExtras();
			LocationModel locationInfo = (LocationModel) extras
					.getSerializable("location_model");
			String currentCity = locationInfo.getCity();
			TelvonoApplication.setUserToken(activity.trimCityName(currentCity));
		}
	}

	final String trimCityName(String currentCity) {
		// Drops one trailing 市: "广州市" becomes "广州", and a name without it is returned unchanged.
		if (currentCity.endsWith("市")) {
			currentCity = currentCity.substring(0, currentCity.length() - 1);
		}
		return currentCity;
	}

}
