/*
 * Builds the rows the tenants tests start from and writes them into the test API server's store.
 * room adds a room row and a matching house row owned by the test user. contract adds a contract
 * with its tenant list for such a room and sets that room object's status to "2". pull feeds a
 * list view a made-up touch drag. Both builders hold the store's lock while they draw ids and add
 * rows, and contract expects a row returned by room, because it reads owner, room_id, house_id and
 * house_name from it.
 */
package com.telvono.tenants;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.ApiServer;

/** Rows the tenants tests start from, written straight into the stand-in's store. */
public final class TenantFixtures {

	/**
	 * Seconds in a day, to match now(), which counts seconds rather than milliseconds.
	 */
	public static final long DAY = 86400L;

	private TenantFixtures() {
	}

	public static long now() {
		// Current Unix time in whole seconds, the unit DAY assumes; for example, 1700000000123 ms
		// gives 1700000000.
		return System.currentTimeMillis() / 1000L;
	}

	/** A vacant room of a scattered house rented by room, and its "house" row, as the houses area stores them. */
	public static JSONObject room(ApiServer server, String houseName) {
		// Locking the store keeps both id draws and both table adds together, as seen by other
		// code that synchronizes on the same store.
		synchronized (server.store) {
			// The ordered constructor keeps the keys in insertion order.
			JSONObject room = new JSONObject(true);
			room.put("owner", server.store.userByPhone(com.telvono.StandInTest.PHONE).id);
			room.put("room_id", server.store.newId());
			room.put("house_id", server.store.newId());
			room.put("house_name", houseName);
			room.put("house_type", "1");
			room.put("rental_way", "2");
			room.put("room_number", "A");
			room.put("status", "1");
			room.put("is_yd", "0");
			room.put("is_yytz", "0");
			room.put("money", "2000");
			room.put("detain", "1");
			room.put("pay", "3");
			room.put("fee_list", new JSONArray());
			server.store.table("room").add(room);
			JSONObject house = new JSONObject(true);
			// The house row copies these four values, so it shares owner, house_id, house_name and
			// rental_way with the room.
			for (String f : new String[] { "owner", "house_id", "house_name", "rental_way" }) {
				house.put(f, room.get(f));
			}
			house.put("community_name", "阳光小区");
			house.put("house_fee_list", new JSONArray());
			server.store.table("house").add(house);
			return room;
		}
	}

	/** A running contract on a room (now let) with the given tenants ("name:phone"). */
	public static JSONObject contract(ApiServer server, JSONObject room, long start, long end, String... tenants) {
		synchronized (server.store) {
			JSONObject c = new JSONObject(true);
			// One id serves as both contract_id and rental_id and is the suffix of the custom
			// number, so an id X gives "HTX".
			String id = server.store.newId();
			c.put("owner", room.getString("owner"));
			c.put("contract_id", id);
			c.put("rental_id", id);
			c.put("room_id", room.getString("room_id"));
			c.put("type", "2");
			c.put("house_id", room.getString("house_id"));
			c.put("house_type", "1");
			c.put("house_name", room.getString("house_name"));
			c.put("custom_number", "HT" + id);
			c.put("signing_time", String.valueOf(start));
			c.put("dead_line", String.valueOf(end));
			c.put("end_line", String.valueOf(end));
			// The first payment falls 30 days after start: start 0 gives 2592000.
			c.put("next_pay_time", String.valueOf(start + 30 * DAY));
			c.put("rent", "2000");
			c.put("deposit", "2000");
			c.put("detain", "1");
			c.put("pay", "3");
			c.put("advance_time", "3");
			c.put("remark", "");
			c.put("is_end", "0");
			c.put("is_evaluate", "0");
			c.put("is_haveson", "0");
			c.put("parent_id", "0");
			JSONArray list = new JSONArray();
			for (String t : tenants) {
				// Each tenant string is split on ':'. A string with no colon throws at p[1], and
				// one with more colons uses only its first two parts.
				String[] p = t.split(":");
				JSONObject tenant = new JSONObject(true);
				tenant.put("tenant_id", server.store.newId());
				tenant.put("name", p[0]);
				tenant.put("gender", "1");
				tenant.put("phone", p[1]);
				tenant.put("idcard", "");
				tenant.put("from", "1");
				list.add(tenant);
			}
			c.put("tenant_list", list);
			c.put("fee_list", new JSONArray());
			server.store.table("contract").add(c);
			// Sets status on the passed room object itself, the one room() returned.
			room.put("status", "2");
			return c;
		}
	}

	/** A finger drag on a pull-to-refresh list: down (dy > 0) refreshes, up (dy < 0) loads more. */
	static void pull(View list, float dy) {
		// Presses at y=500, moves four times a quarter of dy apart, then releases at 500+dy;
		// dy=200 moves through 550, 600, 650 and 700, with event times from 0 to 50 ms.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
		for (int i = 1; i <= 4; i++) {
			list.onTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, 0, 500 + dy * i / 4, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 0, 500 + dy, 0));
	}
}
