/*
 * Stand-in API (see ApiServer): contracts with their tenants, evaluations, and reservations.
 * "contract" rows: contract_id, room_id, type ("1" whole house, "2" shared room, "4" apartment),
 * house_id, house_type, house_name, custom_number, signing_time, dead_line, end_line,
 * next_pay_time (epoch seconds), rent, deposit, detain, pay, advance_time, remark, is_end,
 * is_evaluate, is_haveson, parent_id, rental_id, tenant_list[] and, once rated, evaluate{}.
 * "reserve" rows: reserve_id, room_id, house_id, house_type, rental_way, house_name, name, phone,
 * idcard, gender, money, stime, etime (epoch seconds), source, mark. Rooms are the houses area's
 * "room" rows: a new contract lets its room (status "2"), a move-out frees it (status "1"), a
 * reservation marks it reserved (is_yd "1") until the room has none left. Rent collected on a
 * contract (Financial/add) moves its next_pay_time on by its pay period.
 */
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.ApiServer.ApiError;
import standin.ApiServer.Request;
import standin.Store.User;

final class TenantApi {

	static final long DAY = 86400L;
	static final String[] TENANT_FIELDS = { "name", "gender", "phone", "idcard", "from" };

	private TenantApi() {
	}

	static void register(final ApiServer server) {
		final Store store = server.store;

		// ----- contracts -----

		server.route("Tenant/getContractList", r -> {
			long now = System.currentTimeMillis() / 1000L;
			String endDays = r.get("end_time"), payDays = r.get("nex_pay_time"), keywords = r.get("keywords");
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject c : store.rowsOf("contract", r.user)) {
				boolean running = !"1".equals(c.getString("is_end"));
				if (endDays != null && !(running && within(c.getLongValue("end_line"), now, endDays))) {
					continue;
				}
				if (payDays != null && !(running && c.getLongValue("next_pay_time") < c.getLongValue("end_line")
						&& c.getLongValue("next_pay_time") <= now + Long.parseLong(payDays) * DAY)) {
					continue;
				}
				if (!same(r.get("room_id"), c.getString("room_id")) || !same(r.get("focus_id"), c.getString("room_id"))
						|| !same(r.get("house_id"), c.getString("house_id"))) {
					continue;
				}
				if (keywords != null && !matches(c, keywords)) {
					continue;
				}
				found.add(listRow(c));
			}
			return r.page(found, "list");
		});
		server.route("Tenant/getContractInfo", r -> contract(store, r, r.need("contract_id", "缺少合同")));
		server.route("Tenant/getRoomContractInfo", r -> {
			String room = r.get("room_id"), house = r.get("house_id");
			for (JSONObject c : store.rowsOf("contract", r.user)) {
				if ("1".equals(c.getString("is_end")) || "1".equals(c.getString("is_haveson"))) {
					continue;
				}
				boolean apartment = "2".equals(r.get("house_type"));
				if (apartment ? room != null && room.equals(c.getString("room_id"))
						: same(house, c.getString("house_id")) && (room == null || "0".equals(room) || room.equals(c.getString("room_id")))) {
					return c;
				}
			}
			throw new ApiError(3, "该房间没有合同");
		});
		server.route("Tenant/addContract", r -> {
			JSONObject room = room(store, r.user, r.need("room_id", "请选择房间"));
			long start = epoch(r.need("signing_time", "请选择开始时间"));
			long end = epoch(r.need("dead_line", "请选择结束时间"));
			if (end < start) {
				throw new ApiError(10, "结束时间不能早于开始时间");
			}
			JSONArray tenants = tenants(store, r);
			if (tenants.isEmpty()) {
				throw new ApiError(2, "请添加租客");
			}
			JSONObject parent = null;
			if (r.get("contract_id") != null) {
				parent = contract(store, r, r.get("contract_id"));
			} else if ("2".equals(room.getString("status"))) {
				throw new ApiError(11, "此房源已出租");
			}
			JSONObject c = new JSONObject(true);
			String id = store.newId();
			c.put("contract_id", id);
			c.put("rental_id", id);
			c.put("owner", r.user.id);
			c.put("room_id", room.getString("room_id"));
			c.put("type", r.get("type"));
			c.put("house_id", room.getString("house_id"));
			c.put("house_type", room.getString("house_type"));
			c.put("house_name", room.getString("house_name"));
			c.put("custom_number", r.get("custom_number"));
			c.put("signing_time", String.valueOf(start));
			c.put("dead_line", String.valueOf(end));
			c.put("end_line", String.valueOf(end));
			// the first rent falls due on the first day
			c.put("next_pay_time", String.valueOf(start));
			for (String f : new String[] { "rent", "deposit", "detain", "pay", "advance_time" }) {
				c.put(f, r.need(f, "缺少" + f));
			}
			c.put("remark", r.get("remark") == null ? "" : r.get("remark"));
			c.put("is_end", "0");
			c.put("is_evaluate", "0");
			c.put("is_haveson", "0");
			c.put("parent_id", parent == null ? "0" : parent.getString("contract_id"));
			c.put("tenant_list", tenants);
			c.put("fee_list", room.get("fee_list") == null ? new JSONArray() : room.get("fee_list"));
			if (parent != null) {
				parent.put("is_haveson", "1");
			}
			store.table("contract").add(c);
			room.put("status", "2");
			JSONObject data = new JSONObject();
			data.put("contract_id", id);
			return data;
		});
		server.route("Tenant/saveContract", r -> {
			JSONObject c = contract(store, r, r.need("contract_id", "缺少合同"));
			if (r.get("remark") != null) {
				c.put("remark", r.get("remark"));
			}
			if ("1".equals(r.get("is_stop"))) {
				c.put("is_end", "1");
				c.put("end_line", String.valueOf(System.currentTimeMillis() / 1000L));
				for (JSONObject room : store.rowsOf("room", r.user)) {
					if (room.getString("room_id").equals(c.getString("room_id"))) {
						room.put("status", "1");
					}
				}
			}
			if (r.get("is_fee") != null) {
				c.put("is_fee", r.get("is_fee"));
			}
			return null;
		});
		server.route("Tenant/save", r -> {
			for (int i = 0; r.get("tenant_list[" + i + "][tenant_id]") != null; i++) {
				JSONObject t = tenant(store, r.user, r.get("tenant_list[" + i + "][tenant_id]"));
				for (String f : TENANT_FIELDS) {
					String v = r.get("tenant_list[" + i + "][" + f + "]");
					if (v != null) {
						t.put(f, v);
					}
				}
				if (t.getString("name").trim().isEmpty()) {
					throw new ApiError(2, "请输入租客姓名");
				}
			}
			return null;
		});
		server.route("Tenant/addContractaTenant", r -> {
			JSONObject c = contract(store, r, r.need("contract_id", "缺少合同"));
			JSONArray list = c.getJSONArray("tenant_list");
			if (list.size() >= 5) {
				throw new ApiError(12, "最多只能添加5个租客");
			}
			JSONObject t = new JSONObject(true);
			t.put("tenant_id", store.newId());
			t.put("name", r.need("name", "请输入租客姓名"));
			t.put("phone", r.need("phone", "请输入手机号"));
			for (String f : new String[] { "gender", "idcard", "from" }) {
				t.put(f, r.get(f) == null ? "" : r.get(f));
			}
			list.add(t);
			JSONObject data = new JSONObject();
			data.put("tenant_id", t.getString("tenant_id"));
			return data;
		});
		server.route("Tenant/deleteContractTenant", r -> {
			JSONObject c = contract(store, r, r.need("contract_id", "缺少合同"));
			List<String> ids = java.util.Arrays.asList(r.need("tenant_ids", "请选择租客").split(","));
			JSONArray kept = new JSONArray();
			for (Object o : c.getJSONArray("tenant_list")) {
				if (!ids.contains(((JSONObject) o).getString("tenant_id"))) {
					kept.add(o);
				}
			}
			if (kept.isEmpty()) {
				throw new ApiError(13, "合同至少要有一个租客");
			}
			c.put("tenant_list", kept);
			return null;
		});
		server.route("Tenant/getList", r -> {
			JSONArray list = new JSONArray();
			for (String id : r.need("tenant_ids", "请选择租客").split(",")) {
				list.add(tenant(store, r.user, id));
			}
			return list;
		});
		server.route("Tenant/Comment", r -> {
			JSONObject c = contract(store, r, r.need("contract_id", "缺少合同"));
			if (!"1".equals(c.getString("is_end"))) {
				throw new ApiError(14, "合同未结束，不能评价");
			}
			float score;
			try {
				score = Float.parseFloat(r.need("score", "请选择评分"));
			} catch (NumberFormatException e) {
				throw new ApiError(2, "请选择评分");
			}
			JSONObject e = new JSONObject(true);
			e.put("evaluate_id", store.newId());
			e.put("rental_id", c.getString("rental_id"));
			e.put("company_id", r.user.id);
			e.put("user_id", r.user.id);
			e.put("score", r.get("score"));
			// the app reads the rating back as a whole number of stars
			e.put("star", String.valueOf(Math.round(score)));
			e.put("remark", r.get("remarks") == null ? "" : r.get("remarks"));
			e.put("reason", "");
			e.put("create_time", String.valueOf(System.currentTimeMillis() / 1000L));
			c.put("evaluate", e);
			c.put("is_evaluate", "1");
			return null;
		});
		server.route("Tenant/GetComment", r -> {
			String rental = r.need("rental_id", "缺少租约");
			for (JSONObject c : store.rowsOf("contract", r.user)) {
				if (rental.equals(c.getString("rental_id")) && c.get("evaluate") != null) {
					return c.get("evaluate");
				}
			}
			throw new ApiError(3, "还没有评价");
		});
		server.route("Tenant/getContractFlatHouseList", r -> "2".equals(r.get("type")) ? apartments(store, r.user)
				: houses(store, r.user));

		// ----- reservations -----

		server.route("Room/Renewal", r -> {
			JSONObject room = room(store, r.user, r.need("room_id", "请选择房间"));
			JSONObject v = new JSONObject(true);
			v.put("reserve_id", store.newId());
			v.put("owner", r.user.id);
			v.put("room_id", room.getString("room_id"));
			v.put("house_id", room.getString("house_id"));
			v.put("house_type", room.getString("house_type"));
			v.put("rental_way", room.getString("rental_way") == null ? "1" : room.getString("rental_way"));
			v.put("house_name", room.getString("house_name"));
			v.put("gender", r.get("gender") == null ? "1" : r.get("gender"));
			fillReserve(r, v);
			store.table("reserve").add(v);
			room.put("is_yd", "1");
			JSONObject data = new JSONObject();
			data.put("reserve_id", v.getString("reserve_id"));
			return data;
		});
		server.route("Reserve/updateReserve", r -> {
			fillReserve(r, reserve(store, r.user, r.need("reserve_id", "缺少预定")));
			return null;
		});
		server.route("Reserve/getReserveInfo", r -> {
			JSONObject v = (JSONObject) reserve(store, r.user, r.need("reserve_id", "缺少预定")).clone();
			v.put("houseName", v.getString("house_name"));
			JSONObject room = room(store, r.user, v.getString("room_id"));
			v.put("status", "2".equals(room.getString("status")) ? "2" : "0");
			return v;
		});
		server.route("Room/GetRenewalList", r -> {
			// the id names a room, or (type "1") a house rented as a whole
			JSONArray list = new JSONArray();
			for (JSONObject v : store.rowsOf("reserve", r.user)) {
				if (v.getString("room_id").equals(r.get("room_id")) || "1".equals(r.get("type")) && v.getString("house_id").equals(r.get("room_id"))) {
					list.add(v);
				}
			}
			return list;
		});
		server.route("Room/DeleteRenewal", r -> {
			List<String> ids = java.util.Arrays.asList(r.need("reserve_ids", "请选择预定").split(","));
			List<String> rooms = new ArrayList<String>();
			for (Iterator<JSONObject> it = store.table("reserve").iterator(); it.hasNext();) {
				JSONObject v = it.next();
				if (r.user.id.equals(v.getString("owner")) && ids.contains(v.getString("reserve_id"))) {
					rooms.add(v.getString("room_id"));
					it.remove();
				}
			}
			for (JSONObject room : store.rowsOf("room", r.user)) {
				if (rooms.contains(room.getString("room_id")) && reservesOf(store, r.user, room.getString("room_id")) == 0) {
					room.put("is_yd", "0");
				}
			}
			return null;
		});
		server.route("House/getReserveList", r -> {
			long now = System.currentTimeMillis() / 1000L;
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject v : store.rowsOf("reserve", r.user)) {
				if (!same(r.get("room_id"), v.getString("room_id")) || !same(r.get("house_type"), v.getString("house_type"))
						|| !same(r.get("rental_way"), v.getString("rental_way")) || !same(r.get("tenant_id"), v.getString("reserve_id"))) {
					continue;
				}
				if (r.get("reserve_time") != null && !within(v.getLongValue("stime"), now, r.get("reserve_time"))) {
					continue;
				}
				String key = r.get("keyword");
				if (key != null && !(v.getString("house_name").contains(key) || v.getString("name").contains(key)
						|| v.getString("phone").contains(key))) {
					continue;
				}
				JSONObject row = new JSONObject(true);
				for (String f : new String[] { "reserve_id", "house_name", "stime", "etime" }) {
					row.put(f, v.get(f));
				}
				JSONObject room = room(store, r.user, v.getString("room_id"));
				row.put("public_facilities", room.get("public_facilities") == null ? new JSONArray() : room.get("public_facilities"));
				found.add(row);
			}
			return r.page(found, "data");
		});
		server.route("House/getReserveSelectList", r -> {
			JSONObject data = new JSONObject(true);
			JSONArray tenants = new JSONArray();
			for (JSONObject v : store.rowsOf("reserve", r.user)) {
				tenants.add(Store.idNames("tenant_id", v.getString("reserve_id"), "name", v.getString("name")));
			}
			data.put("tenant_list", tenants);
			JSONArray houseList = new JSONArray();
			houseList.add(houses(store, r.user));
			houseList.add(apartments(store, r.user));
			data.put("house_list", houseList);
			data.put("time", Store.idNames("3", "3天内", "7", "7天内", "30", "30天内"));
			return data;
		});
	}

	/**
	 * Rent collected on a contract (an income record of source "tenant_contract" holding a 租金 fee)
	 * moves the contract's next_pay_time on by its pay period ("pay" months), up to its end_line.
	 */
	static void rentCollected(Store store, User user, JSONObject finance) {
		if (!"1".equals(finance.getString("type")) || !"tenant_contract".equals(finance.getString("source"))) {
			return;
		}
		boolean rent = false;
		for (Object o : finance.getJSONArray("fee_list")) {
			rent |= "租金".equals(((JSONObject) o).getString("name"));
		}
		for (JSONObject c : store.rowsOf("contract", user)) {
			if (rent && c.getString("contract_id").equals(finance.getString("source_id")) && c.getString("next_pay_time") != null
					&& c.getString("pay") != null) {
				java.util.Calendar next = java.util.Calendar.getInstance();
				next.setTimeInMillis(c.getLongValue("next_pay_time") * 1000L);
				next.add(java.util.Calendar.MONTH, Integer.parseInt(c.getString("pay")));
				long end = c.getLongValue("end_line");
				c.put("next_pay_time", String.valueOf(Math.min(next.getTimeInMillis() / 1000L, end)));
			}
		}
	}

	// ----- rows -----

	static JSONObject contract(Store store, Request r, String id) {
		return store.find("contract", r.user, "contract_id", id);
	}

	static JSONObject reserve(Store store, User user, String id) {
		return store.find("reserve", user, "reserve_id", id);
	}

	/** A room by its id; a whole house is also found by its house id. */
	static JSONObject room(Store store, User user, String id) {
		for (JSONObject room : store.rowsOf("room", user)) {
			if (id.equals(room.getString("room_id"))) {
				return room;
			}
		}
		for (JSONObject room : store.rowsOf("room", user)) {
			if (id.equals(room.getString("house_id"))) {
				return room;
			}
		}
		throw new ApiError(3, "房间不存在");
	}

	static JSONObject tenant(Store store, User user, String id) {
		for (JSONObject c : store.rowsOf("contract", user)) {
			for (Object o : c.getJSONArray("tenant_list")) {
				if (id.equals(((JSONObject) o).getString("tenant_id"))) {
					return (JSONObject) o;
				}
			}
		}
		throw new ApiError(3, "租客不存在");
	}

	static int reservesOf(Store store, User user, String roomId) {
		int n = 0;
		for (JSONObject v : store.rowsOf("reserve", user)) {
			if (roomId.equals(v.getString("room_id"))) {
				n++;
			}
		}
		return n;
	}

	/** The tenants of an addContract form, each given an id. */
	static JSONArray tenants(Store store, Request r) {
		JSONArray list = new JSONArray();
		for (int i = 0; r.get("tenant_list[" + i + "][name]") != null; i++) {
			JSONObject t = new JSONObject(true);
			t.put("tenant_id", store.newId());
			for (String f : TENANT_FIELDS) {
				String v = r.get("tenant_list[" + i + "][" + f + "]");
				t.put(f, v == null ? "" : v);
			}
			if (t.getString("name").trim().isEmpty()) {
				throw new ApiError(2, "请输入租客姓名");
			}
			list.add(t);
		}
		if (list.size() > 5) {
			throw new ApiError(12, "最多只能添加5个租客");
		}
		return list;
	}

	static void fillReserve(Request r, JSONObject v) {
		v.put("name", r.need("name", "请输入预定人"));
		v.put("phone", r.need("phone", "请输入手机号"));
		v.put("idcard", r.get("idcard") == null ? "" : r.get("idcard"));
		v.put("money", r.need("money", "请输入定金"));
		long start = epoch(r.need("stime", "请选择开始时间"));
		long end = epoch(r.need("etime", "请选择结束时间"));
		if (end < start) {
			throw new ApiError(10, "结束时间不能早于开始时间");
		}
		v.put("stime", String.valueOf(start));
		v.put("etime", String.valueOf(end));
		v.put("source", r.get("source") == null ? "" : r.get("source"));
		v.put("mark", r.get("mark") == null ? "" : r.get("mark"));
	}

	static JSONObject listRow(JSONObject c) {
		JSONObject row = new JSONObject(true);
		for (String f : new String[] { "contract_id", "house_name", "house_id", "is_end", "is_evaluate", "signing_time",
				"dead_line", "end_line", "next_pay_time", "rental_id", "type" }) {
			row.put(f, c.get(f));
		}
		row.put("room_focus_id", c.get("room_id"));
		row.put("room_type", c.get("type"));
		row.put("tenant_id", c.getJSONArray("tenant_list").getJSONObject(0).getString("tenant_id"));
		return row;
	}

	/** Apartment rooms grouped by apartment and floor (getContractFlatHouseList type 2). */
	static JSONArray apartments(Store store, User user) {
		Map<String, Map<String, JSONArray>> flats = new LinkedHashMap<String, Map<String, JSONArray>>();
		for (JSONObject room : store.rowsOf("room", user)) {
			if (!"2".equals(room.getString("house_type"))) {
				continue;
			}
			String flat = or(room.getString("flat_name"), room.getString("house_name"));
			Map<String, JSONArray> floors = flats.get(flat);
			if (floors == null) {
				flats.put(flat, floors = new LinkedHashMap<String, JSONArray>());
			}
			String floor = or(room.getString("floor"), "1");
			if (!floors.containsKey(floor)) {
				floors.put(floor, new JSONArray());
			}
			floors.get(floor).add(Store.idNames("custom_number", or(room.getString("custom_number"), room.getString("house_name")),
					"focus_id", room.getString("room_id")));
		}
		JSONArray list = new JSONArray();
		for (Map.Entry<String, Map<String, JSONArray>> flat : flats.entrySet()) {
			JSONArray floors = new JSONArray();
			for (Map.Entry<String, JSONArray> floor : flat.getValue().entrySet()) {
				JSONObject f = Store.idNames("floor", floor.getKey());
				f.put("data", floor.getValue());
				floors.add(f);
			}
			JSONObject o = Store.idNames("flat_name", flat.getKey());
			o.put("list", floors);
			list.add(o);
		}
		return list;
	}

	/** Scattered houses with their rooms, grouped by community (getContractFlatHouseList type 1). */
	static JSONArray houses(Store store, User user) {
		Map<String, Map<String, JSONObject>> communities = new LinkedHashMap<String, Map<String, JSONObject>>();
		for (JSONObject room : store.rowsOf("room", user)) {
			if ("2".equals(room.getString("house_type"))) {
				continue;
			}
			// the community of the stored house row (rooms hold none)
			JSONObject home = store.row("house", user, "house_id", room.getString("house_id"));
			String community = or(home == null ? null : home.getString("community_name"), room.getString("house_name"));
			Map<String, JSONObject> houses = communities.get(community);
			if (houses == null) {
				communities.put(community, houses = new LinkedHashMap<String, JSONObject>());
			}
			JSONObject house = houses.get(room.getString("house_id"));
			if (house == null) {
				house = Store.idNames("rental_way", or(room.getString("rental_way"), "1"), "custom_number",
						or(room.getString("custom_number"), room.getString("house_name")), "house_name", room.getString("house_name"),
						"house_id", room.getString("house_id"));
				house.put("list", new JSONArray());
				houses.put(room.getString("house_id"), house);
			}
			// a shared house lists its rooms; a whole-rent house is one entry
			if ("1".equals(house.getString("rental_way"))) {
				house.getJSONArray("list").add(Store.idNames("room_number", or(room.getString("room_number"), room.getString("room_id")),
						"room_id", room.getString("room_id")));
			}
		}
		JSONArray list = new JSONArray();
		for (Map.Entry<String, Map<String, JSONObject>> c : communities.entrySet()) {
			JSONObject o = Store.idNames("community_name", c.getKey());
			o.put("list", new JSONArray(new ArrayList<Object>(c.getValue().values())));
			list.add(o);
		}
		return list;
	}

	// ----- values -----

	static String or(String value, String fallback) {
		return value == null || value.isEmpty() ? fallback : value;
	}

	/** An unset filter passes everything; a set one must match. */
	static boolean same(String filter, String value) {
		return filter == null || filter.isEmpty() || filter.equals(value);
	}

	/** A time from now to "days" days ahead. */
	static boolean within(long time, long now, String days) {
		return time >= now - DAY && time <= now + Long.parseLong(days) * DAY;
	}

	static boolean matches(JSONObject c, String keywords) {
		if (c.getString("house_name").contains(keywords)) {
			return true;
		}
		for (Object o : c.getJSONArray("tenant_list")) {
			JSONObject t = (JSONObject) o;
			if (t.getString("name").contains(keywords) || t.getString("phone").contains(keywords)) {
				return true;
			}
		}
		return false;
	}

	/** Epoch seconds from the app's "yyyy-MM-dd" text or from epoch-seconds digits. */
	static long epoch(String text) {
		if (text.matches("[0-9]{9,}")) {
			return Long.parseLong(text);
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text).getTime() / 1000L;
		} catch (ParseException e) {
			throw new ApiError(10, "日期格式不正确");
		}
	}
}
