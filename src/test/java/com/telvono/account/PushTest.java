/*
 * Tests that the main screen reports the device's push registration id, stored on the server as
 * the user's appUuid, and that push broadcasts reach the listener once the debug screen has
 * registered the receiver. The listener's work is checked only through the log lines it writes
 * under the "messageReceived" and "notificationOpened" tags. A second test checks that destroying
 * the debug screen removes it from the application's activity list and leaves none of its location
 * receivers registered.
 */
package com.telvono.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.telvono.R;
import com.telvono.config.TelvonoApplication;
import com.telvono.ui.LaunchActivity2;
import com.telvono.ui.MainActivity;

/**
 * Push through the JPush stand-in: the main screen reports the device's registration id, and the
 * debug screen's push button registers PushReceiver, whose listener gets what the SDK broadcasts.
 * The app opens no screen for a push: its listener (PushCallbackListener) logs it.
 */
public class PushTest extends AccountScreens {

	/**
	 * The intent is built as the SDK sends one, with the app's package as both category and target
	 * package, so only this app's receivers get it.
	 */
	private static Intent fromTheSdk(Context context, String action) {
		Intent intent = new Intent(action);
		intent.addCategory(context.getPackageName());
		intent.setPackage(context.getPackageName());
		return intent;
	}

	/**
	 * True only when some line logged under the tag equals the text exactly, so partial lines do
	 * not count.
	 */
	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theDeviceIsReportedAndPushesReachTheListener() {
		MainActivity main = openMain();
		String id = JPushInterface.getRegistrationID(main);
		// The registration id is reported over the network, so this waits for the server's copy to
		// match.
		waitFor("the reported device id", () -> id.equals(server.store.userByPhone(PHONE).appUuid));

		LaunchActivity2 debug = Robolectric.buildActivity(LaunchActivity2.class).setup().get();
		// The receiver is registered here, and both broadcasts below are sent only after it.
		debug.findViewById(R.id.llfirstButton).performClick();
		Intent message = fromTheSdk(debug, JPushInterface.ACTION_MESSAGE_RECEIVED);
		message.putExtra(JPushInterface.EXTRA_TITLE, "收租提醒");
		message.putExtra(JPushInterface.EXTRA_MESSAGE, "今日有2笔租金待收");
		debug.sendBroadcast(message);
		Intent opened = fromTheSdk(debug, JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "合同到期");
		opened.putExtra(JPushInterface.EXTRA_ALERT, "1份合同将到期");
		opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
		debug.sendBroadcast(opened);
		// Delivery goes through the looper, so the first log line is waited for; the second line
		// of the same push is checked directly after it.
		waitFor("the message", () -> logged("messageReceived", "message:今日有2笔租金待收"));
		assertTrue(logged("messageReceived", "title:收租提醒"));
		waitFor("the opened notification", () -> logged("notificationOpened", "alert:1份合同将到期"));
		assertTrue(logged("notificationOpened", "notificationTitle:合同到期"));
	}

	@Test
	public void aClosedDebugScreenIsLetGo() {
		ActivityController<LaunchActivity2> screen = Robolectric.buildActivity(LaunchActivity2.class).setup();
		LaunchActivity2 debug = screen.get();
		assertTrue(TelvonoApplication.activityList.contains(debug));
		// Running the whole teardown is what removes the screen from the list and unregisters its
		// receivers.
		screen.pause().stop().destroy();
		assertFalse(TelvonoApplication.activityList.contains(debug));
		// Receivers are compared by class name, so no instance is needed to prove none of that
		// class is left.
		for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(receiver.getBroadcastReceiver().getClass().getName().equals("com.telvono.ui.Launch2LocationReceiver"));
		}
	}
}
