/*
 * Stand-in API (see ApiServer): houses, apartments, rooms and communities. A landlord's rooms are
 * "room" rows (room_id, house_id, house_name, house_type "1" scattered / "2" apartment, status
 * "1" vacant / "2" let / "3" stopped, is_yd, is_yytz, plus the fields the house lists read); a
 * scattered house's own fields are a "house" row; stops are "stop" rows and booked move-outs
 * "reserve_back" rows. Communities are shared "community" rows per city; the city's community
 * data is served as a zip (data.json, one community per line) by a small file server beside the
 * API, named by Community/downloadCommunity's download_url.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.ApiServer.ApiError;
import standin.ApiServer.Request;
import standin.Store.User;

/**
 * Seeds the shared community table with the fixed city list and binds each route to a handler that
 * reads or edits the calling landlord's rows in the Store, so later calls see earlier edits only
 * while the process runs. Scattered-house screens group rooms under houses and communities, while
 * apartment screens group rooms by flat and floor. Date fields become epoch-second strings before
 * they are stored. The zip server starts on the first downloadCommunity call, listens on a random
 * loopback port and rebuilds the zip from the current rows on every request.
 */
public final class HouseApi {

	/** Each city's districts and their business areas: {area_id, name, business ids and names...}. */
	static final String[][] AREAS = { { "1", "1", "朝阳区", "11", "国贸", "12", "望京" }, { "1", "2", "海淀区", "21", "中关村", "22", "五道口" },
			{ "2", "3", "浦东新区", "31", "陆家嘴", "32", "张江" } };
	/** Communities each city starts with: city_id, name, first letter. */
	static final String[][] COMMUNITIES = { { "1", "安贞里", "A" }, { "1", "百子湾", "B" }, { "1", "北苑家园", "B" },
			{ "1", "望京花园", "W" }, { "2", "碧云社区", "B" } };

	private HouseApi() {
	}

	static void register(ApiServer server) {
		final Store store = server.store;
		for (String[] c : COMMUNITIES) {
			JSONObject row = Store.idNames("community_id", store.newId(), "community_name", c[1], "city_id", c[0],
					"first_letter", c[2], "longitude", "116.4", "latitude", "39.9");
			store.table("community").add(row);
		}
		server.route("House/getUserHouseList", r -> houseList(store, r));
		server.route("House/addHouse", r -> addHouse(store, r));
		server.route("House/editHouse", r -> editHouse(store, r));
		server.route("Room/save", r -> {
			for (JSONObject item : listField(r, "room_list")) {
				JSONObject room = store.find("room", r.user, "room_id", item.getString("room_id"));
				// the room detail sends its house's custom_number, not the room's number
				item.remove("custom_number");
				copyRoom(item, room);
			}
			return null;
		});
		server.route("Room/getRoomInfo", r -> roomInfo(store, r));
		server.route("flat/getFlatList", r -> flatList(store, r));
		server.route("Public/saveImageAttachments", r -> {
			JSONArray keys = split(r.get("images"));
			if ("3".equals(r.get("type"))) {
				store.find("room", r.user, "room_id", r.get("room_id")).put("img_list", keys);
			} else {
				house(store, r.user, r.need("house_id", "房源不存在")).put("img_list", keys);
			}
			return null;
		});
		server.route("Room/setRoomStatus", r -> {
			List<JSONObject> rooms = target(store, r.user, r.need("room_id", "房间不存在"), r.get("pattern"), r.get("rental_way"));
			if ("1".equals(r.get("delete"))) {
				for (JSONObject room : rooms) {
					if ("2".equals(room.getString("status"))) {
						throw new ApiError(4, "房间已出租，不能删除");
					}
				}
				store.table("room").removeAll(rooms);
				return null;
			}
			for (JSONObject room : rooms) {
				for (String key : new String[] { "status", "is_yytz", "is_yd" }) {
					if (r.get(key) != null) {
						room.put(key, r.get(key));
					}
				}
				if ("1".equals(r.get("status"))) {
					removeOf(store, r.user, "stop", room);
				}
				if ("0".equals(r.get("is_yytz"))) {
					removeOf(store, r.user, "reserve_back", room);
				}
			}
			return null;
		});
		server.route("Room/Stop", r -> {
			String stime = epoch(r.need("stime", "请选择停用时间"));
			String etime = epoch(r.need("etime", "请选择恢复时间"));
			for (JSONObject room : target(store, r.user, r.need("room_id", "房间不存在"), null, null)) {
				room.put("status", "3");
				JSONObject stop = Store.idNames("stop_id", store.newId(), "room_id", room.getString("room_id"), "house_name",
						room.getString("house_name"), "start_time", stime, "end_time", etime, "remark", str(r.get("stop_reason")));
				stop.put("owner", r.user.id);
				store.table("stop").add(stop);
			}
			return null;
		});
		server.route("room/getStopRoom", r -> recordsOf(store, r, "stop"));
		server.route("Room/saveStopRoom", r -> {
			JSONObject stop = store.find("stop", r.user, "stop_id", r.get("stop_id"));
			stop.put("end_time", epoch(r.need("end_time", "请选择恢复时间")));
			stop.put("remark", str(r.get("remark")));
			return null;
		});
		server.route("Room/RentalBack", r -> {
			String time = epoch(r.need("back_rental_time", "请选择退租时间"));
			for (JSONObject room : target(store, r.user, r.need("room_id", "房间不存在"), null, null)) {
				room.put("is_yytz", "1");
				JSONObject back = Store.idNames("reserve_back_id", store.newId(), "room_id", room.getString("room_id"),
						"house_name", room.getString("house_name"), "back_rental_time", time, "remark", str(r.get("remark")));
				back.put("owner", r.user.id);
				store.table("reserve_back").add(back);
			}
			return null;
		});
		server.route("room/getReserveBackRental", r -> recordsOf(store, r, "reserve_back"));
		server.route("Room/saveReserveBackRental", r -> {
			JSONObject back = store.find("reserve_back", r.user, "reserve_back_id", r.get("reserve_back_id"));
			back.put("back_rental_time", epoch(r.need("back_rental_time", "请选择退租时间")));
			back.put("remark", str(r.get("remark")));
			return null;
		});
		server.route("Room/CancelRentalBack", r -> {
			for (JSONObject room : target(store, r.user, r.need("room_id", "房间不存在"), null, null)) {
				room.put("is_yytz", "0");
				removeOf(store, r.user, "reserve_back", room);
			}
			return null;
		});
		server.route("room/addConfig", r -> {
			// the whole facility list as the landlord edited it: {id, name}, a new one without id
			JSONObject old = facilities(store, r.user);
			int next = 1;
			for (String code : old.keySet()) {
				next = Math.max(next, Integer.parseInt(code) + 1);
			}
			JSONObject edited = new JSONObject(true);
			for (JSONObject item : listField(r, "config_list")) {
				String name = item.getString("name");
				if (name == null || name.trim().isEmpty()) {
					throw new ApiError(2, "请输入配置信息");
				}
				String id = item.getString("id");
				edited.put(id != null && old.containsKey(id) ? id : String.valueOf(next++), name.trim());
			}
			store.table("facility").removeAll(store.rowsOf("facility", r.user));
			for (String code : edited.keySet()) {
				JSONObject row = Store.idNames("code", code, "name", edited.getString(code));
				row.put("owner", r.user.id);
				store.table("facility").add(row);
			}
			return null;
		});
		server.route("Public/getAreaList", r -> {
			JSONArray list = new JSONArray();
			for (String[] a : AREAS) {
				if (a[0].equals(r.get("city_id"))) {
					list.add(Store.idNames("area_id", a[1], "name", a[2]));
				}
			}
			return list;
		});
		server.route("Public/getBusinessList", r -> {
			JSONArray list = new JSONArray();
			for (String[] a : AREAS) {
				if (a[0].equals(r.get("city_id")) && a[1].equals(r.get("area_id"))) {
					for (int i = 3; i + 1 < a.length; i += 2) {
						list.add(Store.idNames("business_id", a[i], "name", a[i + 1]));
					}
				}
			}
			return list;
		});
		server.route("Community/add", r -> {
			String city = r.need("city_id", "请先设置城市");
			String name = r.need("community_name", "请输入小区名称");
			JSONObject row = Store.idNames("community_id", store.newId(), "community_name", name, "city_id", city,
					"first_letter", "#", "longitude", "", "latitude", "", "area_id", str(r.get("area_id")), "business_id",
					str(r.get("business_id")), "address", str(r.get("address")));
			store.table("community").add(row);
			return Store.idNames("community_id", row.getString("community_id"));
		});
		final FileServer files = new FileServer(store);
		server.route("Community/downloadCommunity", r -> {
			String city = r.need("city_id", "请先设置城市");
			JSONObject data = new JSONObject(true);
			data.put("version", String.valueOf(communityData(store, city).length()));
			data.put("download_url", files.base() + "/community/" + city + ".zip");
			return data;
		});
	}

	/** The landlord's facility names by code: as edited (room/addConfig), else the system's. */
	public static JSONObject facilities(Store store, User user) {
		List<JSONObject> rows = user == null ? new ArrayList<JSONObject>() : store.rowsOf("facility", user);
		if (rows.isEmpty()) {
			return store.systemConfig().getJSONObject("House_public_facilities");
		}
		JSONObject names = new JSONObject(true);
		for (JSONObject row : rows) {
			names.put(row.getString("code"), row.getString("name"));
		}
		return names;
	}

	// ----- scattered houses -----

	static Object houseList(Store store, Request r) {
		String community = r.get("community_id");
		String key = r.get("search_key");
		Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
		for (JSONObject house : store.rowsOf("house", r.user)) {
			if (community != null && !community.equals(house.getString("community_id"))) {
				continue;
			}
			if (key != null && r.get("rental_way") != null && !r.get("rental_way").equals(house.getString("rental_way"))) {
				continue;
			}
			JSONArray rooms = new JSONArray();
			for (JSONObject room : store.rowsOf("room", r.user)) {
				if (house.getString("house_id").equals(room.getString("house_id"))
						&& (key == null || contains(house, key, "house_name", "custom_number") || contains(room, key, "room_number", "custom_number"))) {
					rooms.add(reply(room));
				}
			}
			if (rooms.isEmpty()) {
				continue;
			}
			JSONObject item = new JSONObject(true);
			item.putAll(house);
			item.remove("owner");
			item.put("list", rooms);
			JSONObject group = groups.get(house.getString("community_id"));
			if (group == null) {
				group = Store.idNames("community_id", house.getString("community_id"), "community_name", house.getString("community_name"));
				group.put("list", new JSONArray());
				groups.put(house.getString("community_id"), group);
			}
			group.getJSONArray("list").add(item);
		}
		return new JSONArray(new ArrayList<Object>(groups.values()));
	}

	static Object addHouse(Store store, Request r) {
		String communityId = r.need("community_id", "请选择小区");
		String way = r.need("rental_way", "请输入出租类型");
		JSONObject community = null;
		for (JSONObject c : store.table("community")) {
			if (communityId.equals(c.getString("community_id"))) {
				community = c;
			}
		}
		if (community == null) {
			throw new ApiError(3, "小区不存在");
		}
		List<JSONObject> roomList = listField(r, "room_list");
		if ("1".equals(way) && roomList.isEmpty()) {
			throw new ApiError(2, "请添加房间");
		}
		if ("2".equals(way)) {
			r.need("money", "请输入房间租金");
		}
		JSONObject house = new JSONObject(true);
		house.put("house_id", store.newId());
		house.put("owner", r.user.id);
		house.put("community_name", community.getString("community_name"));
		copyHouse(r, house);
		house.put("house_fee_list", listField(r, "fee_list"));
		house.put("img_list", new JSONArray());
		store.table("house").add(house);
		JSONObject data = Store.idNames("house_id", house.getString("house_id"));
		JSONArray ids = new JSONArray();
		if ("2".equals(way)) {
			JSONObject whole = Store.idNames("money", r.get("money"), "detain", str(r.get("detain")), "pay", str(r.get("pay")),
					"area", str(r.get("area")), "custom_number", str(r.get("custom_number")), "occupancy_number", "",
					"room_config", str(r.get("public_facilities")), "room_number", str(r.get("custom_number")));
			roomList = Arrays.asList(whole);
		}
		for (JSONObject item : roomList) {
			JSONObject room = newRoom(store, r.user, house);
			copyRoom(item, room);
			store.table("room").add(room);
			ids.add(room.getString("room_id"));
		}
		data.put("room_id", ids.getString(0));
		data.put("room_ids", ids);
		return data;
	}

	static Object editHouse(Store store, Request r) {
		JSONObject house = house(store, r.user, r.need("house_id", "房源不存在"));
		copyHouse(r, house);
		List<JSONObject> fees = listField(r, "fee_list");
		if (!fees.isEmpty()) {
			house.put("house_fee_list", fees);
		}
		JSONArray ids = new JSONArray();
		List<JSONObject> roomList = listField(r, "room_list");
		for (JSONObject item : roomList) {
			String id = item.getString("room_id");
			JSONObject room;
			if (id == null || id.isEmpty()) {
				room = newRoom(store, r.user, house);
				store.table("room").add(room);
			} else {
				room = store.find("room", r.user, "room_id", id);
			}
			copyRoom(item, room);
			ids.add(room.getString("room_id"));
		}
		if (roomList.isEmpty() && "2".equals(house.getString("rental_way"))) {
			for (JSONObject room : roomsOfHouse(store, r.user, house.getString("house_id"))) {
				for (String key : new String[] { "money", "detain", "pay", "area", "custom_number", "occupancy_number" }) {
					if (r.get(key) != null) {
						room.put(key, r.get(key));
					}
				}
				if (r.get("public_facilities") != null) {
					room.put("room_configure", split(r.get("public_facilities")));
				}
			}
		}
		JSONObject data = Store.idNames("house_id", house.getString("house_id"));
		data.put("room_id", ids);
		data.put("room_ids", ids);
		return data;
	}

	static void copyHouse(Request r, JSONObject house) {
		for (String key : new String[] { "community_id", "cost", "unit", "floor", "number", "rental_way", "house_name", "count",
				"hall", "toilet", "area", "custom_number", "city_id", "money", "detain", "pay" }) {
			if (r.get(key) != null) {
				house.put(key, r.get(key));
			}
		}
		// a shared house's public detail sends its area as "area" too
		if (r.get("area") != null || house.getString("house_area") == null) {
			house.put("house_area", house.getString("area"));
		}
		if (r.get("public_facilities") != null) {
			house.put("house_configure", split(r.get("public_facilities")));
		}
	}

	static JSONObject newRoom(Store store, User user, JSONObject house) {
		JSONObject room = Store.idNames("room_id", store.newId(), "house_id", house.getString("house_id"), "house_name",
				house.getString("house_name"), "house_type", "1", "rental_way", house.getString("rental_way"), "status", "1",
				"is_yd", "0", "is_yytz", "0", "community_id", house.getString("community_id"), "occupancy_number", "1");
		room.put("owner", user.id);
		room.put("img_list", new JSONArray());
		room.put("fee_list", new JSONArray());
		return room;
	}

	/** A room_list entry as the forms send it (type or room_type, room_config) onto a room row. */
	static void copyRoom(JSONObject item, JSONObject room) {
		for (String key : new String[] { "money", "detain", "pay", "area", "custom_number", "occupancy_number", "room_number" }) {
			if (item.getString(key) != null && !item.getString(key).isEmpty()) {
				room.put(key, item.getString(key));
			}
		}
		if (item.getString("custom_number") != null && item.getString("room_number") == null) {
			room.put("room_number", item.getString("custom_number"));
		}
		String type = item.getString("room_type") != null ? item.getString("room_type") : item.getString("type");
		if (type != null) {
			room.put("room_type", roomTypeCode(type));
		}
		if (item.getString("room_config") != null) {
			room.put("room_configure", split(item.getString("room_config")));
		}
	}

	/** The forms send the shown label; the lists read main / second / guest. */
	static String roomTypeCode(String type) {
		if (type.contains("主")) {
			return "main";
		} else if (type.contains("次")) {
			return "second";
		} else if (type.contains("客")) {
			return "guest";
		}
		return type;
	}

	static Object roomInfo(Store store, Request r) {
		String id = r.need("house_id", "房源不存在");
		if ("2".equals(r.get("pattern"))) {
			JSONObject room = store.find("room", r.user, "room_id", r.get("room_id"));
			JSONObject data = reply(room);
			data.put("room_focus_id", room.getString("room_id"));
			data.put("facilities", room.get("room_configure") == null ? new JSONArray() : room.get("room_configure"));
			return data;
		}
		JSONObject data = reply(house(store, r.user, id));
		JSONArray rooms = new JSONArray();
		for (JSONObject room : roomsOfHouse(store, r.user, id)) {
			String roomId = r.get("room_id");
			if (roomId == null || roomId.isEmpty() || "0".equals(roomId) || roomId.equals(room.getString("room_id"))) {
				JSONObject item = reply(room);
				// a whole-rent house's fees and photos are its one room's
				if ("2".equals(data.getString("rental_way"))) {
					item.put("fee_list", data.get("house_fee_list"));
					item.put("img_list", data.get("img_list"));
				}
				rooms.add(item);
			}
		}
		if (rooms.isEmpty()) {
			throw new ApiError(3, "房间不存在");
		}
		data.put("room_list", rooms);
		return data;
	}

	// ----- apartments -----

	static Object flatList(Store store, Request r) {
		String key = r.get("search_key");
		String flat = r.get("flat_id");
		Map<String, JSONObject> flats = new LinkedHashMap<String, JSONObject>();
		for (JSONObject room : store.rowsOf("room", r.user)) {
			if (!"2".equals(room.getString("house_type")) || (flat != null && !flat.isEmpty() && !flat.equals(room.getString("flat_id")))
					|| (key != null && !contains(room, key, "custom_number", "house_name"))) {
				continue;
			}
			JSONObject f = flats.get(room.getString("flat_id"));
			if (f == null) {
				f = Store.idNames("flat_id", room.getString("flat_id"), "flat_name", room.getString("flat_name"));
				f.put("list", new JSONArray());
				flats.put(room.getString("flat_id"), f);
			}
			JSONObject floor = null;
			for (Object o : f.getJSONArray("list")) {
				if (room.getString("floor").equals(((JSONObject) o).getString("floor"))) {
					floor = (JSONObject) o;
				}
			}
			if (floor == null) {
				floor = Store.idNames("floor", room.getString("floor"));
				floor.put("data", new JSONArray());
				f.getJSONArray("list").add(floor);
			}
			JSONObject item = Store.idNames("custom_number", room.getString("custom_number"), "floor", room.getString("floor"),
					"focus_id", room.getString("room_id"), "is_yd", room.getString("is_yd"), "is_yytz", room.getString("is_yytz"),
					"status", room.getString("status"));
			item.put("payment_mode", room.get("payment_mode") == null ? new JSONArray() : room.get("payment_mode"));
			floor.getJSONArray("data").add(item);
		}
		return new JSONArray(new ArrayList<Object>(flats.values()));
	}

	// ----- helpers -----

	/** A row as answered: without its owner, and with the lists the detail screens read always there. */
	static JSONObject reply(JSONObject row) {
		JSONObject data = new JSONObject(true);
		data.putAll(row);
		data.remove("owner");
		for (String key : new String[] { "img_list", "fee_list", "room_configure", "house_configure", "house_fee_list" }) {
			if (data.get(key) == null) {
				data.put(key, new JSONArray());
			}
		}
		return data;
	}

	public static JSONObject house(Store store, User user, String houseId) {
		return store.find("house", user, "house_id", houseId);
	}

	static List<JSONObject> roomsOfHouse(Store store, User user, String houseId) {
		List<JSONObject> rooms = new ArrayList<JSONObject>();
		for (JSONObject room : store.rowsOf("room", user)) {
			if (houseId.equals(room.getString("house_id")) && "1".equals(room.getString("house_type"))) {
				rooms.add(room);
			}
		}
		return rooms;
	}

	/** The rooms a status call names: a room id, or a whole-rent house's id. */
	static List<JSONObject> target(Store store, User user, String id, String pattern, String rentalWay) {
		List<JSONObject> rooms = new ArrayList<JSONObject>();
		for (JSONObject room : store.rowsOf("room", user)) {
			if (id.equals(room.getString("room_id"))) {
				rooms.add(room);
			}
		}
		if (rooms.isEmpty() || ("1".equals(pattern) && "2".equals(rentalWay))) {
			List<JSONObject> ofHouse = roomsOfHouse(store, user, id);
			if (!ofHouse.isEmpty()) {
				rooms = ofHouse;
			}
		}
		if (rooms.isEmpty()) {
			throw new ApiError(3, "房间不存在");
		}
		return rooms;
	}

	/** Stop or move-out records of the rooms a call names (room id, or house id). */
	static Object recordsOf(Store store, Request r, String kind) {
		JSONArray list = new JSONArray();
		List<JSONObject> rooms = target(store, r.user, r.need("room_id", "房间不存在"), "1", r.get("rental_way"));
		for (JSONObject row : store.rowsOf(kind, r.user)) {
			for (JSONObject room : rooms) {
				if (room.getString("room_id").equals(row.getString("room_id"))) {
					list.add(row);
					break;
				}
			}
		}
		return list;
	}

	static void removeOf(Store store, User user, String kind, JSONObject room) {
		for (Iterator<JSONObject> it = store.table(kind).iterator(); it.hasNext();) {
			JSONObject row = it.next();
			if (user.id.equals(row.getString("owner")) && room.getString("room_id").equals(row.getString("room_id"))) {
				it.remove();
			}
		}
	}

	/** The entries of an indexed form list: key[0][name]=v ... in index order. */
	static List<JSONObject> listField(Request r, String key) {
		Map<Integer, JSONObject> items = new java.util.TreeMap<Integer, JSONObject>();
		for (Map.Entry<String, String> e : r.form.entrySet()) {
			String k = e.getKey();
			if (!k.startsWith(key + "[")) {
				continue;
			}
			int close = k.indexOf(']');
			int open2 = k.indexOf('[', close);
			if (close < 0 || open2 < 0) {
				continue;
			}
			int index = Integer.parseInt(k.substring(key.length() + 1, close));
			JSONObject item = items.get(index);
			if (item == null) {
				item = new JSONObject(true);
				items.put(index, item);
			}
			item.put(k.substring(open2 + 1, k.length() - 1), e.getValue());
		}
		return new ArrayList<JSONObject>(items.values());
	}

	static boolean contains(JSONObject row, String key, String... fields) {
		for (String f : fields) {
			if (row.getString(f) != null && row.getString(f).contains(key)) {
				return true;
			}
		}
		return false;
	}

	static JSONArray split(String csv) {
		JSONArray list = new JSONArray();
		if (csv != null) {
			for (String s : csv.split(",")) {
				if (!s.trim().isEmpty()) {
					list.add(s.trim());
				}
			}
		}
		return list;
	}

	static String str(String s) {
		return s == null ? "" : s;
	}

	/** Epoch seconds of a "yyyy-MM-dd" day (or of epoch seconds already). */
	public static String epoch(String value) {
		if (value.matches("\\d{9,}")) {
			return value;
		}
		try {
			return String.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value).getTime() / 1000L);
		} catch (java.text.ParseException e) {
			throw new ApiError(2, "日期格式错误");
		}
	}

	/** The city's communities as data.json: one JSON object per line. */
	static String communityData(Store store, String city) {
		StringBuilder lines = new StringBuilder();
		synchronized (store) {
			for (JSONObject c : store.table("community")) {
				if (city.equals(c.getString("city_id"))) {
					JSONObject line = Store.idNames("community_id", c.getString("community_id"), "community_name",
							c.getString("community_name"), "city_id", city, "first_letter", c.getString("first_letter"),
							"longitude", c.getString("longitude"), "latitude", c.getString("latitude"));
					lines.append(line.toJSONString()).append('\n');
				}
			}
		}
		return lines.toString();
	}

	/** Serves /community/<city>.zip, with byte ranges as the app's multi-part download asks. */
	static final class FileServer {
		final Store store;
		HttpServer http;

		FileServer(Store store) {
			this.store = store;
		}

		synchronized String base() {
			if (http == null) {
				try {
					http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				} catch (IOException e) {
					throw new ApiError(99, "下载服务不可用");
				}
				http.createContext("/community/", this::serve);
				http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(run -> {
					Thread t = new Thread(run);
					t.setDaemon(true);
					return t;
				}));
				http.start();
			}
			return "http://127.0.0.1:" + http.getAddress().getPort();
		}

		void serve(HttpExchange exchange) throws IOException {
			String name = exchange.getRequestURI().getPath().substring("/community/".length());
			String city = name.replace(".zip", "");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			zip.putNextEntry(new ZipEntry("data.json"));
			zip.write(communityData(store, city).getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.close();
			byte[] all = bytes.toByteArray();
			int start = 0, end = all.length - 1, code = 200;
			String range = exchange.getRequestHeaders().getFirst("Range");
			if (range != null && range.startsWith("bytes=")) {
				String[] se = range.substring(6).split("-");
				start = Integer.parseInt(se[0]);
				if (se.length > 1 && !se[1].isEmpty()) {
					end = Math.min(end, Integer.parseInt(se[1]));
				}
				code = 206;
			}
			byte[] part = Arrays.copyOfRange(all, start, end + 1);
			exchange.getResponseHeaders().set("Content-Type", "application/zip");
			if (code == 206) {
				exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
			}
			exchange.sendResponseHeaders(code, part.length);
			OutputStream out = exchange.getResponseBody();
			out.write(part);
			out.close();
		}
	}
}
