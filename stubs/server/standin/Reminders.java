/*
 * Stand-in API (see ApiServer): the reminders that the landlord's open records make due, in the
 * rows that Todo/getList and Todo/getOverList answer (MainTodayRemind: module, content, entity_id,
 * deal_time, status). Rent is due on a running contract's next_pay_time (until it reaches
 * end_line: then all the rent is in), a contract expires on its end_line, a reservation on its
 * etime, a room's stop on its end_time and a booked move-out ("reserve_back" row) on its
 * back_rental_time (all epoch seconds). A reminder is handled when its record moves on (collected
 * rent moves next_pay_time, an ended contract has is_end "1") or goes (a stop with the room's
 * restoring, a reservation or booked move-out with its row).
 * The modules and entity ids are the ones the app's remind lists open: a reservation by its
 * reserve_id, a stop or move-out by its room_id, or by the house_id for a whole-rent house.
 * The house name is the content before "的租金", "的租客合同", "的预定", "的停用" or "的预约退租".
 */
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.alibaba.fastjson.JSONObject;

import standin.Store.User;

final class Reminders {

	static final String RENT = "tenant_contract_shouzu";
	static final String PAY_RENT = "landlord_contract_jiaozu";
	static final String CONTRACT_END = "tenant_contract";

	private Reminders() {
	}

	/** Everything due on day ("yyyy-MM-dd"). */
	static List<JSONObject> forDay(Store store, User user, String day) {
		List<JSONObject> due = new ArrayList<JSONObject>();
		for (JSONObject todo : open(store, user)) {
			if (day.equals(Store.dayOf(todo.getString("deal_time")))) {
				due.add(todo);
			}
		}
		return due;
	}

	/** Everything due before day and not handled, the latest first. */
	static List<JSONObject> before(Store store, User user, String day) {
		List<JSONObject> late = new ArrayList<JSONObject>();
		for (JSONObject todo : open(store, user)) {
			String due = Store.dayOf(todo.getString("deal_time"));
			if (due != null && due.compareTo(day) < 0) {
				late.add(todo);
			}
		}
		Collections.sort(late, (a, b) -> Long.compare(seconds(b, "deal_time"), seconds(a, "deal_time")));
		return late;
	}

	/** Every reminder that the open records make, whatever its day. */
	static List<JSONObject> open(Store store, User user) {
		List<JSONObject> todos = new ArrayList<JSONObject>();
		for (JSONObject c : store.rowsOf("contract", user)) {
			if ("1".equals(c.getString("is_end"))) {
				continue;
			}
			String house = c.getString("house_name");
			if (seconds(c, "next_pay_time") > 0 && seconds(c, "next_pay_time") < seconds(c, "end_line")) {
				todos.add(todo(RENT, house + "的租金待收", c.getString("contract_id"), c.getString("next_pay_time")));
			}
			todos.add(todo(CONTRACT_END, house + "的租客合同到期", c.getString("contract_id"), c.getString("end_line")));
		}
		for (JSONObject r : store.rowsOf("reserve", user)) {
			JSONObject room = room(store, user, r.getString("room_id"));
			if (room == null) {
				room = r; // it names its room's kind too
			}
			String module = apartment(room) ? "FOCUS_RESERVE_OUT" : wholeHouse(room) ? "HOUSE_RESERVE_OUT" : "ROOM_RESERVE_OUT";
			todos.add(todo(module, r.getString("house_name") + "的预定到期", r.getString("reserve_id"), r.getString("etime")));
		}
		Set<String> houses = new HashSet<String>();
		for (JSONObject s : store.rowsOf("stop", user)) {
			JSONObject room = room(store, user, s.getString("room_id"));
			if (room != null && !"3".equals(room.getString("status"))) {
				continue;
			}
			String content = s.getString("house_name") + "的停用到期";
			if (apartment(room)) {
				todos.add(todo("ROOM_FOUCS_STOP", content, s.getString("room_id"), s.getString("end_time")));
			} else if (!wholeHouse(room)) {
				todos.add(todo("ROOM_STOP", content, s.getString("room_id"), s.getString("end_time")));
			} else if (houses.add(room.getString("house_id"))) {
				// a whole-rent house stops all its rooms at once: one reminder for the house
				todos.add(todo("HOUSE_STOP", content, room.getString("house_id"), s.getString("end_time")));
			}
		}
		houses.clear();
		for (JSONObject b : store.rowsOf("reserve_back", user)) {
			JSONObject room = room(store, user, b.getString("room_id"));
			String content = b.getString("house_name") + "的预约退租到期";
			if (apartment(room)) {
				todos.add(todo("ROOM_FOCUS_RESERVE", content, b.getString("room_id"), b.getString("back_rental_time")));
			} else if (!wholeHouse(room)) {
				todos.add(todo("ROOM_RESERVE", content, b.getString("room_id"), b.getString("back_rental_time")));
			} else if (houses.add(room.getString("house_id"))) {
				todos.add(todo("HOUSE_RESERVE", content, room.getString("house_id"), b.getString("back_rental_time")));
			}
		}
		return todos;
	}

	private static JSONObject room(Store store, User user, String roomId) {
		for (JSONObject room : store.rowsOf("room", user)) {
			if (roomId != null && roomId.equals(room.getString("room_id"))) {
				return room;
			}
		}
		return null;
	}

	private static boolean apartment(JSONObject room) {
		return room != null && "2".equals(room.getString("house_type"));
	}

	private static boolean wholeHouse(JSONObject room) {
		return room != null && "2".equals(room.getString("rental_way")) && room.getString("house_id") != null;
	}

	private static long seconds(JSONObject row, String field) {
		try {
			return Long.parseLong(row.getString(field).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static JSONObject todo(String module, String content, String entityId, String dealTime) {
		JSONObject t = new JSONObject(true);
		t.put("module", module);
		t.put("content", content);
		t.put("entity_id", entityId);
		t.put("deal_time", dealTime);
		t.put("status", "0");
		return t;
	}
}
