/*
 * Robolectric tests for the start flow against the test API server. Each test builds screens with
 * start, acts with click and type, and follows the next activity with nextStarted, then checks
 * toasts, shared preferences and the server store. Server-side effects such as sent codes, tokens
 * and passwords are read from server.store, and steps that reach the server are awaited with
 * waitFor before the test asserts. Tests that need an existing account add PHONE and PASSWORD to
 * the store first.
 */
package com.telvono.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.StandInTest;

/** The start: welcome, register, sign in, first city choice, forgotten password, home page. */
public class StartTest extends StandInTest {

	/**
	 * Not added to the store beforehand, so the registration test creates this account.
	 */
	private static final String NEW_PHONE = "13912345678";

	/** Clicks the right-hand text of the screen's action bar ("完成", "下一步" ...). */
	static void clickAction(Activity activity) {
		// Finds action_text inside the action bar's custom view; a screen without one makes
		// getCustomView return null, and this call throws.
		click(activity.getActionBar().getCustomView().findViewById(R.id.action_text));
	}

	@Test
	public void firstStartShowsTheWelcomePagesThenLogin() {
		// Clearing file_welcome makes the launcher take the first-start path to the welcome pages.
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("file_welcome", Context.MODE_PRIVATE)
				.edit().clear().commit();
		LaunchActivity launch = start(LaunchActivity.class, null);
		// Lets launcher tasks delayed by up to 1.5 s run, so the welcome screen has been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		WelcomeActivity welcome = start(WelcomeActivity.class, nextStarted(launch, WelcomeActivity.class));
		android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) welcome.findViewById(R.id.viewpager);
		pages.setCurrentItem(4);
		click(welcome.findViewById(R.id.iv_login));
		assertNotNull(nextStarted(welcome, LoginActivity.class));
		// The default is true, so this passes only if going through the pages wrote key_welcome as
		// false.
		assertEquals(false, welcome.getSharedPreferences("file_welcome", Context.MODE_PRIVATE)
				.getBoolean("key_welcome", true));
	}

	@Test
	public void registersWithTheTextedCodeThenSignsInAndChoosesACity() {
		LoginActivity login = start(LoginActivity.class, null);
		click(login.findViewById(R.id.tv_regist));
		RegistActivity regist = start(RegistActivity.class, nextStarted(login, RegistActivity.class));
		type(regist, R.id.inputPhone, NEW_PHONE);
		click(regist.findViewById(R.id.btn_getcode));
		// Registration codes are recorded under kind "0".
		waitFor("the text message", () -> server.store.lastCode("0", NEW_PHONE) != null);
		type(regist, R.id.inviteNumber, regist.joinChars(regist.captchaCodes));
		type(regist, R.id.inputSmsCode, server.store.lastCode("0", NEW_PHONE));
		type(regist, R.id.inputCaptcha, "pass123");
		type(regist, R.id.inputCode, "pass123");
		clickAction(regist);
		LoginActivity again = start(LoginActivity.class, nextStarted(regist, LoginActivity.class));
		// The toast is checked after the login screen has been started from the registration
		// screen.
		assertEquals("注册成功", lastToast());

		type(again, R.id.edt_username, NEW_PHONE);
		type(again, R.id.edt_password, "pass123");
		click(again.findViewById(R.id.btn_login));
		CityActivity city = start(CityActivity.class, nextStarted(again, CityActivity.class));
		ListView cities = (ListView) city.findViewById(R.id.city_list);
		int[] shanghai = { -1 };
		waitFor("上海 in the city list", () -> {
			// Unlike StartApp's scan, this one does not stop at a match, so the last item from
			// position 2 on that mentions 上海 is chosen.
			for (int i = 2; cities.getAdapter() != null && i < cities.getAdapter().getCount(); i++) {
				if (JSONObject.toJSONString(cities.getAdapter().getItem(i)).contains("上海")) {
					shanghai[0] = i;
				}
			}
			return shanghai[0] > 0;
		});
		shadowOf(cities).performItemClick(shanghai[0]);
		assertNotNull(nextStarted(city, MainActivity.class));
		// The chosen city's id is saved in file_city under the phone number followed by "city_id".
		assertEquals("2", city.getSharedPreferences("file_city", Context.MODE_PRIVATE)
				.getString(NEW_PHONE + "city_id", null));
		// A token on the server row shows the login itself succeeded, not only the change of
		// screen.
		assertNotNull(server.store.userByPhone(NEW_PHONE).token);
	}

	@Test
	public void aWrongPasswordIsRefusedAndStaysOnLogin() {
		server.store.addUser(PHONE, PASSWORD);
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.edt_username, PHONE);
		type(login, R.id.edt_password, "wrong");
		click(login.findViewById(R.id.btn_login));
		// Waits for the refusal toast before checking that nothing else happened.
		waitFor("the refusal", () -> "账号或密码错误".equals(lastToast()));
		// No activity was started, and the server issued no token for the account.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(server.store.userByPhone(PHONE).token);
	}

	@Test
	public void aForgottenPasswordIsResetWithTheTextedCode() {
		server.store.addUser(PHONE, PASSWORD);
		ForgetPwdActivity forget = start(ForgetPwdActivity.class, null);
		type(forget, R.id.forget_pwd_phone_input, PHONE);
		click(forget.findViewById(R.id.forget_pwd_send_button));
		// Password-reset codes are filed under kind "1", apart from registration codes.
		waitFor("the text message", () -> server.store.lastCode("1", PHONE) != null);
		type(forget, R.id.forget_pwd_code_input, server.store.lastCode("1", PHONE));
		clickAction(forget);
		InputPwdActivity input = start(InputPwdActivity.class, nextStarted(forget, InputPwdActivity.class));
		type(input, R.id.newPwdEdit, "newpass1");
		type(input, R.id.confirmPwdEdit, "newpass1");
		clickAction(input);
		assertNotNull(nextStarted(input, LoginActivity.class));
		// The server row holds the new password exactly as typed.
		assertEquals("newpass1", server.store.userByPhone(PHONE).passwd);
	}

	@Test
	public void theHomePageCountsTheRoomsTheServerHolds() {
		// signIn returns the intent that start then uses for MainActivity.
		Intent mainIntent = signIn();
		// A minimal room row owned by the signed-in user, added before MainActivity starts so that
		// its first load finds it.
		JSONObject room = new JSONObject();
		room.put("owner", server.store.userByPhone(PHONE).id);
		room.put("room_id", "r1");
		room.put("house_type", "1");
		room.put("status", "2");
		server.store.table("room").add(room);
		MainActivity main = start(MainActivity.class, mainIntent);
		// Waits until count_text exists and shows "1", the single room row added above.
		waitFor("the home counts", () -> main.findViewById(R.id.count_text) != null
				&& "1".equals(text(main.getWindow().getDecorView(), R.id.count_text)));
	}
}
