/*
 * Walks a new user through the app from its launcher activity under Robolectric and prints each
 * screen's visible texts and hints as it is reached. Each step clicks or types on the current
 * activity, fetches the activity that step started with nextStarted, and builds it with start. The
 * texted code and the captcha digits come from the server store and the registration activity, not
 * from the screen. show idles the main looper and hands the window's view tree to collect, which
 * walks it depth first.
 */
package com.telvono.ui;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.StandInTest;

/**
 * The start command (see README): starts the stand-in server, runs the app from its launcher
 * activity under Robolectric and prints what each screen shows as a new user passes it: welcome,
 * login, registration with the code the server texts, login, the first city choice and the main
 * screen's home page. Not part of the test run.
 */
public class StartApp extends StandInTest {

	/**
	 * The phone the demo user registers and signs in with; it is also the key under which the
	 * server files the sent code.
	 */
	private static final String DEMO_PHONE = "13700000000";

	@Test
	public void run() {
		Context app = RuntimeEnvironment.getApplication();
		// Removing the welcome preferences makes the launcher take the first-start path to
		// WelcomeActivity, as StartTest's first test also expects.
		app.getSharedPreferences("file_welcome", Context.MODE_PRIVATE).edit().clear().commit();
		System.out.println("stand-in API server at " + com.telvono.request.ApiConfig.baseUrl);
		LaunchActivity launch = show(start(LaunchActivity.class, null));
		// Advances the main looper's clock by 1.5 s so that tasks the launcher posted with delays
		// up to that length run before the started activity is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		WelcomeActivity welcome = show(start(WelcomeActivity.class, nextStarted(launch, WelcomeActivity.class)));
		((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(4);
		click(welcome.findViewById(R.id.iv_login));
		LoginActivity login = show(start(LoginActivity.class, nextStarted(welcome, LoginActivity.class)));
		click(login.findViewById(R.id.tv_regist));
		RegistActivity regist = show(start(RegistActivity.class, nextStarted(login, RegistActivity.class)));
		type(regist, R.id.inputPhone, DEMO_PHONE);
		click(regist.findViewById(R.id.btn_getcode));
		// Registration codes are filed under kind "0"; this waits until the server has recorded
		// one for this phone.
		waitFor("the text message", () -> server.store.lastCode("0", DEMO_PHONE) != null);
		// the captcha's digits, as the user reads them off the picture
		type(regist, R.id.inviteNumber, regist.joinChars(regist.captchaCodes));
		type(regist, R.id.inputSmsCode, server.store.lastCode("0", DEMO_PHONE));
		type(regist, R.id.inputCaptcha, "demo123");
		type(regist, R.id.inputCode, "demo123");
		show(regist);
		click(regist.getActionBar().getCustomView().findViewById(R.id.action_text));
		// This screen is not printed yet: the registration toast comes first, then the screen once
		// the credentials are typed.
		LoginActivity again = start(LoginActivity.class, nextStarted(regist, LoginActivity.class));
		System.out.println("toast: " + lastToast());
		type(again, R.id.edt_username, DEMO_PHONE);
		type(again, R.id.edt_password, "demo123");
		show(again);
		click(again.findViewById(R.id.btn_login));
		CityActivity city = start(CityActivity.class, nextStarted(again, CityActivity.class));
		ListView cities = (ListView) city.findViewById(R.id.city_list);
		// A one-element array lets the lambda write the index it finds.
		int[] first = { -1 };
		waitFor("the city list", () -> {
			// Scans from adapter position 2 and stops at the first item whose JSON holds a city_id
			// key; because scanning starts at 2, any hit makes first[0] positive.
			for (int i = 2; cities.getAdapter() != null && i < cities.getAdapter().getCount() && first[0] < 0; i++) {
				if (JSONObject.toJSONString(cities.getAdapter().getItem(i)).contains("city_id")) {
					first[0] = i;
				}
			}
			return first[0] > 0;
		});
		show(city);
		shadowOf(cities).performItemClick(first[0]);
		MainActivity main = start(MainActivity.class, nextStarted(city, MainActivity.class));
		// count_text exists only once the home page has been inflated.
		waitFor("the home page", () -> main.findViewById(R.id.count_text) != null);
		show(main);
	}

	/** Prints the screen's name and every text it shows (its action bar too). */
	private static <T extends Activity> T show(T activity) {
		// Runs pending main-looper work first, so the printed texts reflect finished layout and
		// callbacks.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " ==\n");
		collect(activity.getWindow().getDecorView(), out);
		System.out.println(out);
		return activity;
	}

	private static void collect(View view, StringBuilder out) {
		// A view that is INVISIBLE or GONE is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty EditText prints its hint in brackets, while an empty plain TextView prints
			// nothing. A missing hint becomes "[null]" and is dropped by the check below.
			CharSequence shown = text.getText().length() > 0 ? text.getText()
					: (view instanceof EditText ? "[" + text.getHint() + "]" : "");
			if (shown != null && shown.length() > 0 && !"[null]".contentEquals(shown)) {
				out.append("  ").append(shown).append('\n');
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
