// Stand-in for JPush's cn.jpush.android.api.JPushInterface (the real JPush SDK can't be had here).
// Only the members the app calls: init, setDebugMode, getRegistrationID and the ACTION_/EXTRA_ names
// that PushReceiver and PushRegistrar read. The action names match the PushReceiver filter in
// AndroidManifest.xml. No push server is reached: init gives the device a registration id (kept in
// the "jpush_stub" preferences) and sends ACTION_REGISTRATION_ID with it, as a push service would.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
	public static final String EXTRA_RICHPUSH_FILE_PATH = "cn.jpush.android.FILE_PATH";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_RICHPUSH_HTML_PATH = "cn.jpush.android.HTML_PATH";
	public static final String EXTRA_RICHPUSH_HTML_RES = "cn.jpush.android.HTML_RES";

	private static final String PREFS = "jpush_stub";
	private static final String KEY_ID = "registration_id";

	private static boolean debug;

	public static void setDebugMode(boolean enabled) {
		debug = enabled;
	}

	/**
	 * Gives this device a registration id on first use and announces it with ACTION_REGISTRATION_ID.
	 */
	public static void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_ID, id).commit();
			Intent intent = new Intent(ACTION_REGISTRATION_ID);
			intent.addCategory(context.getPackageName());
			intent.setPackage(context.getPackageName());
			intent.putExtra(EXTRA_REGISTRATION_ID, id);
			context.sendBroadcast(intent);
		}
		if (debug) {
			Log.d("JPushInterface", "init, registration id " + id);
		}
	}

	/**
	 * The id given by init, or "" before init.
	 */
	public static String getRegistrationID(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
	}

}
