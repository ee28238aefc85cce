/*
 * Stand-in API (see ApiServer): the reminders that the landlord's records make due on a day, in
 * the rows that Todo/getList answers (MainTodayRemind: module, content, entity_id, deal_time,
 * status). Rent is due on a running contract's next_pay_time, a contract expires on its end_line,
 * a reservation on its etime and a room's stop on its end_time (all epoch seconds).
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import standin.Store.User;

final class Reminders {

	static final String RENT = "tenant_contract_shouzu";
	static final String PAY_RENT = "landlord_contract_jiaozu";
	static final String CONTRACT_END = "tenant_contract";
	static final String RESERVE_END = "ROOM_RESERVE";
	static final String STOP_END = "ROOM_STOP";

	private Reminders() {
	}

	/** Everything due on day ("yyyy-MM-dd"). */
	static List<JSONObject> forDay(Store store, User user, String day) {
		List<JSONObject> due = new ArrayList<JSONObject>();
		for (JSONObject c : store.rowsOf("contract", user)) {
			if ("1".equals(c.getString("is_end"))) {
				continue;
			}
			String room = c.getString("house_name");
			if (day.equals(Store.dayOf(c.getString("next_pay_time")))) {
				due.add(todo(RENT, room + " 收租", c.getString("contract_id"), c.getString("next_pay_time")));
			}
			if (day.equals(Store.dayOf(c.getString("end_line")))) {
				due.add(todo(CONTRACT_END, room + " 合同到期", c.getString("contract_id"), c.getString("end_line")));
			}
		}
		for (JSONObject r : store.rowsOf("reserve", user)) {
			if (day.equals(Store.dayOf(r.getString("etime")))) {
				due.add(todo(RESERVE_END, r.getString("house_name") + " 预定到期", r.getString("reserve_id"), r.getString("etime")));
			}
		}
		for (JSONObject s : store.rowsOf("stop", user)) {
			if (day.equals(Store.dayOf(s.getString("end_time")))) {
				due.add(todo(STOP_END, s.getString("house_name") + " 停用到期", s.getString("stop_id"), s.getString("end_time")));
			}
		}
		return due;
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
