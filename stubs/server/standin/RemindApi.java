/*
 * Stand-in API (see ApiServer): the day's reminders and the overdue ones (computed by Reminders
 * from the landlord's records), and the landlord's messages: the server's notices to an account
 * ("message" rows in the store: message_id, content, create_time in epoch seconds, "owner" the
 * user), which it lists, pages and deletes. Paged answers carry page.cpage = the number of pages
 * and page.count = the number of rows, as the app's lists read them.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.ApiServer.ApiError;

final class RemindApi {

	private RemindApi() {
	}

	static void register(final ApiServer server) {
		final Store store = server.store;

		server.route("Todo/getList", r -> {
			String day = r.get("day") == null || r.get("day").isEmpty() ? Store.today() : r.get("day");
			return new JSONArray(new ArrayList<Object>(Reminders.forDay(store, r.user, day)));
		});
		server.route("Todo/getOverList", r -> r.page(Reminders.before(store, r.user, Store.today()), "data"));
		server.route("User/getMsg", r -> {
			List<JSONObject> messages = new ArrayList<JSONObject>();
			for (JSONObject m : store.rowsOf("message", r.user)) {
				messages.add(Store.idNames("message_id", m.getString("message_id"), "content", m.getString("content"),
						"create_time", m.getString("create_time")));
			}
			Collections.sort(messages, (a, b) -> Long.compare(Long.parseLong(b.getString("create_time")),
					Long.parseLong(a.getString("create_time"))));
			return r.page(messages, "data");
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

}
