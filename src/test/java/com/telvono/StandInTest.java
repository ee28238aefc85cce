package com.telvono;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.telvono.ui.LoginActivity;
import com.telvono.ui.MainActivity;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.telvono.request.ApiConfig;

import standin.ApiServer;

/**
 * Runs the app under Robolectric against the stand-in API server, started in-process on a free
 * loopback port; ApiConfig.baseUrl points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		resetClickThrottle();
		server = new ApiServer();
		ApiConfig.baseUrl = server.start();
		ApiConfig.uploadZone = new Zone(new ServiceAddress(server.uploadUrl), new ServiceAddress(server.uploadUrl));
		// the welcome pages have been seen (the start test clears this)
		RuntimeEnvironment.getApplication().getSharedPreferences("file_welcome", Context.MODE_PRIVATE).edit()
				.putBoolean("key_welcome", false).putInt("key_welcome_code", 1).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds: the app's requests run on their own threads. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what + " (last toast: " + lastToast() + ")");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static final String PHONE = "13800138000";
	public static final String PASSWORD = "secret1";

	/**
	 * An account that already exists on the server, with its city chosen, signs in through the
	 * login screen: the app logs in, loads its configuration and opens the main screen, whose
	 * intent is returned (not yet started).
	 */
	protected Intent signIn() {
		synchronized (server.store) {
			if (server.store.userByPhone(PHONE) == null) {
				server.store.addUser(PHONE, PASSWORD);
			}
		}
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("file_city", Context.MODE_PRIVATE).edit().putString(PHONE + "city_id", "1")
				.putString(PHONE + "city_name", "北京").putBoolean(PHONE + "is_first_select", true).commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edt_username, PHONE);
		type(login, R.id.edt_password, PASSWORD);
		click(login.findViewById(R.id.btn_login));
		Intent main = nextStarted(login, MainActivity.class);
		return main;
	}

	/** Waits for the activity to start another of the given class, and returns its intent. */
	public static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
		final Intent[] found = new Intent[1];
		waitFor(expected.getSimpleName() + " to start", () -> {
			Intent next = shadowOf(from).getNextStartedActivity();
			while (next != null && !expected.getName().equals(next.getComponent().getClassName())) {
				next = shadowOf(from).getNextStartedActivity();
			}
			found[0] = next;
			return next != null;
		});
		return found[0];
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/**
	 * A user's tap. Robolectric's clock stands still while a test runs, so the app's repeated-tap
	 * guard (ClickThrottle) would take every tap after the first for a double tap: it is reset first.
	 */
	public static void click(View view) {
		resetClickThrottle();
		view.performClick();
	}

	/**
	 * Taps a tab until the view it shows is there: the main screen builds its pages when the
	 * user-info reply arrives.
	 */
	public static View showTab(Activity activity, int tabId, int shownId) {
		waitFor("the page with view " + shownId, () -> {
			click(activity.findViewById(tabId));
			return activity.findViewById(shownId) != null;
		});
		return activity.findViewById(shownId);
	}

	/** Forgets the last tap, so that the next one is not taken for a double tap. */
	public static void resetClickThrottle() {
		try {
			java.lang.reflect.Field lastClick = com.telvono.util.ClickThrottle.class.getDeclaredField("lastClickTime");
			lastClick.setAccessible(true);
			lastClick.setLong(null, 0L);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the toast shown last, or null. */
	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
