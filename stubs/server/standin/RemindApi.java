/*
 * Stand-in API (see ApiServer): the day's reminders and the overdue ones (computed by Reminders
 * from the landlord's records), and the landlord's messages ("message" rows: message_id, content,
 * create_time in epoch seconds, "owner" the user), which the server stores for a user when it
 * records an event. Paged answers carry page.cpage = the number of pages and page.count = the
 * number of rows, as the app's lists read them.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.ApiServer.ApiError;
import standin.ApiServer.Request;

final class RemindApi {

	private RemindApi() {
	}

	static void register(final ApiServer server) {
		final Store store = server.store;

		server.route("Todo/getList", r -> {
			String day = r.get("day") == null || r.get("day").isEmpty() ? Store.today() : r.get("day");
			return new JSONArray(new ArrayList<Object>(Reminders.forDay(store, r.user, day)));
		});
		server.route("Todo/getOverList", r -> page(Reminders.before(store, r.user, Store.today()), r));
		server.route("User/getMsg", r -> {
			List<JSONObject> messages = new ArrayList<JSONObject>();
			for (JSONObject m : store.rowsOf("message", r.user)) {
				messages.add(Store.idNames("message_id", m.getString("message_id"), "content", m.getString("content"),
						"create_time", m.getString("create_time")));
			}
			Collections.sort(messages, (a, b) -> Long.compare(Long.parseLong(b.getString("create_time")),
					Long.parseLong(a.getString("create_time"))));
			return page(messages, r);
		});
		server.route("User/delMsg", r -> {
			List<String> ids = Arrays.asList(r.need("message_ids", "请选择要删除的消息").split("\\s*,\\s*"));
			List<JSONObject> gone = new ArrayList<JSONObject>();
			for (JSONObject m : store.rowsOf("message", r.user)) {
				if (ids.contains(m.getString("message_id"))) {
					gone.add(m);
				}
			}
			if (gone.size() < ids.size()) {
				throw new ApiError(3, "消息不存在");
			}
			store.table("message").removeAll(gone);
			return null;
		});
	}

	/** One page of rows (page from 1, size rows), with the page counts. */
	private static JSONObject page(List<JSONObject> all, Request r) {
		int size = r.intValue("size", 15);
		if (size < 1) {
			throw new ApiError(2, "每页条数不正确");
		}
		int page = Math.max(1, r.intValue("page", 1));
		JSONArray rows = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			rows.add(all.get(i));
		}
		JSONObject paging = new JSONObject(true);
		paging.put("cpage", (all.size() + size - 1) / size);
		paging.put("count", String.valueOf(all.size()));
		JSONObject data = new JSONObject(true);
		data.put("data", rows);
		data.put("page", paging);
		return data;
	}
}
