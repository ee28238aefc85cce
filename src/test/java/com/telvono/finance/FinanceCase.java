package com.telvono.finance;

import static org.robolectric.Shadows.shadowOf;

import java.util.Map;
import java.util.TreeMap;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.StandInTest;

import standin.Store;

/** What the finance tests share: rows made in the stand-in, and the taps the screens need. */
abstract class FinanceCase extends StandInTest {

	/** A finance record of one 租金 fee, added through the stand-in's Financial/add (status "2" leaves a debt). */
	JSONObject record(String type, String day, String receivable, String money, String status) {
		return record(type, day, receivable, money, status, null);
	}

	/** The same, for a room: {house_type, house_id, room_id}. */
	JSONObject record(String type, String day, String receivable, String money, String status, String[] room) {
		Map<String, String> form = new TreeMap<String, String>();
		if (room != null) {
			form.put("house_type", room[0]);
			form.put("house_id", room[1]);
			form.put("room_id", room[2]);
		}
		form.put("token", user().token);
		form.put("type", type);
		form.put("pay_time", day);
		form.put("fee_list[0][fee_type_id]", "1");
		form.put("fee_list[0][name]", "租金");
		form.put("fee_list[0][money]", receivable);
		form.put("receivable", receivable);
		form.put("money", money);
		form.put("status", status);
		form.put("payment_mode", "现金");
		if ("2".equals(status)) {
			form.put("subscribe_pay_time", day);
		}
		JSONObject reply = server.answer("Financial/add", form);
		if (reply.getJSONObject("error").getIntValue("code") != 1) {
			throw new AssertionError(reply);
		}
		return last("finance");
	}

	JSONObject last(String kind) {
		synchronized (server.store) {
			java.util.List<JSONObject> rows = server.store.rowsOf(kind, user());
			return rows.isEmpty() ? null : rows.get(rows.size() - 1);
		}
	}

	Store.User user() {
		return server.store.userByPhone(PHONE);
	}

	/** A room row as the houses helper stores them, with meter fees when given as {fee_type_id, unit price, mode, reading, its time}. */
	JSONObject room(String roomId, String houseId, String houseName, String houseType, String[]... meterFees) {
		JSONObject room = new JSONObject(true);
		room.put("owner", user().id);
		room.put("room_id", roomId);
		room.put("house_id", houseId);
		room.put("house_name", houseName);
		room.put("house_type", houseType);
		room.put("status", "1");
		room.put("rental_way", "1");
		JSONArray fees = new JSONArray();
		for (String[] f : meterFees) {
			JSONObject fee = new JSONObject(true);
			fee.put("fee_type_id", f[0]);
			fee.put("money", f[1]);
			fee.put("payment_mode", f[2]);
			fee.put("now_meter", f.length > 3 ? f[3] : "0");
			fee.put("add_time", f.length > 4 ? f[4] : "");
			fees.add(fee);
		}
		room.put("fee_list", fees);
		synchronized (server.store) {
			server.store.table("room").add(room);
		}
		return room;
	}

	/** Taps the action bar's right-hand action. */
	static void right(Activity activity) {
		unthrottle();
		activity.getActionBar().getCustomView().findViewById(R.id.action_text).performClick();
	}

	/** Clicks a throttled control: the test's taps are far quicker than a hand's. */
	static void tap(View view) {
		unthrottle();
		view.performClick();
	}

	/** Each test starts with no click just before it (the throttle's time is static). */
	@org.junit.Before
	public void unthrottleClicks() {
		unthrottle();
	}

	static void unthrottle() {
		resetClickThrottle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void tapInDialog(int id) {
		dialog().findViewById(id).performClick();
	}

	static void pickInDialog(int listId, int position) {
		ListView list = (ListView) dialog().findViewById(listId);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	/** Sets the date in the date picker that is showing and confirms it. */
	static void pickDate(int year, int month, int day) {
		DatePickerDialog picker = (DatePickerDialog) dialog();
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the dialog hands the click to its listener through the main looper
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Starts the screen that from asked for a result, and returns it. */
	static <T extends Activity> T startForResult(Activity from, Class<T> type) {
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		if (next == null || !type.getName().equals(next.intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to be started for a result, not " + next);
		}
		asked.put(from, next.intent);
		return Robolectric.buildActivity(type, next.intent).setup().get();
	}

	private static final Map<Activity, Intent> asked = new java.util.IdentityHashMap<Activity, Intent>();

	/** Hands the finished screen's result back to the screen that asked for it. */
	static void returnResult(Activity from, Activity finished) {
		ShadowActivity done = shadowOf(finished);
		shadowOf(from).receiveResult(asked.remove(from), done.getResultCode(), done.getResultIntent());
	}
}
