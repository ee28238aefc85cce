/*
 * Stand-in API (see ApiServer): finance records ("finance" rows: serial_id, type "1" income / "2"
 * expense, pay_time, receivable, money, status, payment_mode, remark, house fields and a fee_list
 * whose fees carry serial_detail_id and any strike balance cz_money/cz_id/mark), the arrearages
 * that a record collected short leaves ("arrearage" rows, sn_id with father_id = the record), the
 * statistics per month of a year, the filter lists, and meter readings ("meter" rows). Rooms are
 * read from the "room" rows; the meter fees of a room are the fees of its fee_list/room_fee_list
 * and of its "house" row's house_fee_list whose payment_mode is 3, 4 or 5 (money = unit price;
 * now_meter and add_time the first reading). A scattered house's meters are read for the whole house
 * (room_id "0"): its readings are those stored for any of its rooms; an apartment room's are its own.
 */
package standin;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.ApiServer.ApiError;
import standin.ApiServer.Request;
import standin.Store.User;

final class FinanceApi {

	private FinanceApi() {
	}

	static void register(final ApiServer server) {
		final Store store = server.store;

		server.route("Financial/add", r -> {
			JSONObject row = new JSONObject(true);
			row.put("owner", r.user.id);
			row.put("serial_id", store.newId());
			row.put("serial_number", "SN" + row.getString("serial_id"));
			row.put("type", "2".equals(r.get("type")) ? "2" : "1");
			row.put("create_time", String.valueOf(System.currentTimeMillis() / 1000L));
			row.put("house_type", r.get("house_type"));
			row.put("house_id", r.get("house_id"));
			row.put("room_id", r.get("room_id"));
			row.put("house_name", houseName(store, r.user, r.get("room_id"), r.get("house_id")));
			row.put("source", r.get("source") == null ? "0" : r.get("source"));
			row.put("source_id", r.get("source_id") == null ? "0" : r.get("source_id"));
			row.put("user_name", userName(r.user));
			fill(store, row, r);
			store.table("finance").add(row);
			TenantApi.rentCollected(store, r.user, row);
			if ("2".equals(row.getString("status"))) {
				owe(store, r.user, row);
			}
			return null;
		});
		server.route("Financial/save", r -> {
			String id = r.need("serial_id", "缺少账目");
			JSONObject debt = null;
			for (JSONObject a : store.rowsOf("arrearage", r.user)) {
				if (id.equals(a.getString("sn_id"))) {
					debt = a;
				}
			}
			if (debt != null) {
				return settle(store, r, debt);
			}
			JSONObject row = store.find("finance", r.user, "serial_id", id);
			fill(store, row, r);
			return null;
		});
		server.route("Financial/info", r -> store.find("finance", r.user, "serial_id", r.get("serial_id")));
		server.route("Financial/strikebalance", r -> {
			if (!r.user.safePasswd.equals(r.get("auth_pwd"))) {
				throw new ApiError(11, "冲账密码错误");
			}
			JSONObject row = store.find("finance", r.user, "serial_id", r.get("serial_id"));
			JSONObject fee = null;
			for (Object o : row.getJSONArray("fee_list")) {
				JSONObject f = (JSONObject) o;
				if (f.getString("serial_detail_id").equals(r.get("serial_detail_id"))) {
					fee = f;
				}
			}
			if (fee == null) {
				throw new ApiError(3, "费用不存在");
			}
			BigDecimal cost = amount(r.need("cost_money", "请输入冲账金额"));
			if (cost.signum() == 0) {
				throw new ApiError(12, "冲账金额不能为0");
			}
			if (cost.abs().compareTo(amount(fee.getString("money")).abs()) > 0) {
				throw new ApiError(12, "冲账金额不能大于费用金额");
			}
			fee.put("cz_money", plain(cost));
			fee.put("cz_id", fee.getString("cz_id") == null ? store.newId() : fee.getString("cz_id"));
			fee.put("mark", r.get("mark"));
			return null;
		});
		server.route("Financial/list", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			String key = r.get("search_key");
			for (JSONObject row : store.rowsOf("finance", r.user)) {
				if (r.get("room_id") != null && !r.get("room_id").equals(row.getString("room_id"))
						|| r.get("focus_id") != null && !r.get("focus_id").equals(row.getString("room_id"))
						|| r.get("finance_type") != null && !r.get("finance_type").equals(row.getString("type"))
						|| r.get("time") != null && !inPeriod(row.getString("pay_time"), r.get("time"))
						|| key != null && !(String.valueOf(row.getString("house_name")) + serialName(row) + row.getString("serial_number")
								+ String.valueOf(row.getString("remark"))).contains(key)) {
					continue;
				}
				rows.add(row);
			}
			Collections.sort(rows, (a, b) -> Long.compare(b.getLongValue("pay_time"), a.getLongValue("pay_time")));
			BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO, cz = BigDecimal.ZERO;
			JSONArray list = new JSONArray();
			for (JSONObject row : rows) {
				if ("1".equals(row.getString("type"))) {
					in = in.add(amount(row.getString("money")));
				} else {
					out = out.add(amount(row.getString("money")));
				}
				cz = cz.add(strike(row));
				JSONObject item = new JSONObject(true);
				for (String f : new String[] { "serial_id", "serial_number", "type", "pay_time", "house_id", "house_type",
						"room_id", "house_name", "status", "source", "source_id" }) {
					item.put(f, row.get(f));
				}
				item.put("sn_money", row.getString("money"));
				item.put("ssb_money", plain(strike(row)));
				item.put("serial_name", serialName(row));
				list.add(item);
			}
			JSONObject data = r.page(list, "data");
			JSONObject count = new JSONObject(true);
			count.put("shouru", plain(in));
			count.put("zhichu", plain(out));
			count.put("ssb_money", plain(cz));
			data.put("count", count);
			return data;
		});
		server.route("Financial/getSelectList", r -> {
			JSONObject data = new JSONObject(true);
			JSONArray houseList = new JSONArray();
			houseList.add(houses(store, r.user));
			houseList.add(flats(store, r.user));
			data.put("house_list", houseList);
			TreeSet<Integer> years = new TreeSet<Integer>(Collections.reverseOrder());
			years.add(Calendar.getInstance().get(Calendar.YEAR));
			for (JSONObject row : store.rowsOf("finance", r.user)) {
				years.add(field(row.getString("pay_time"), Calendar.YEAR));
			}
			JSONArray dates = new JSONArray();
			for (int y : years) {
				JSONArray months = new JSONArray();
				for (int m = 1; m <= 12; m++) {
					months.add(String.valueOf(m));
				}
				JSONObject date = new JSONObject(true);
				date.put("year", String.valueOf(y));
				date.put("month_list", months);
				dates.add(date);
			}
			data.put("date", dates);
			data.put("type", Store.idNames("1", "收入", "2", "支出"));
			return data;
		});
		server.route("Todo/FinanceStatistics", r -> {
			int year = r.intValue("year", Calendar.getInstance().get(Calendar.YEAR));
			JSONArray months = new JSONArray();
			for (int m = 1; m <= 12; m++) {
				BigDecimal yingshou = BigDecimal.ZERO, yishou = BigDecimal.ZERO, yingzhi = BigDecimal.ZERO,
						yizhi = BigDecimal.ZERO, qianfei = BigDecimal.ZERO;
				for (JSONObject row : store.rowsOf("finance", r.user)) {
					if (!inPeriod(row.getString("pay_time"), year + "-" + m)) {
						continue;
					}
					BigDecimal paid = amount(row.getString("money")).subtract(strike(row));
					if ("1".equals(row.getString("type"))) {
						yingshou = yingshou.add(amount(row.getString("receivable")));
						yishou = yishou.add(paid);
					} else {
						yingzhi = yingzhi.add(amount(row.getString("receivable")));
						yizhi = yizhi.add(paid);
					}
				}
				for (JSONObject debt : store.rowsOf("arrearage", r.user)) {
					if ("2".equals(debt.getString("status")) && inPeriod(debt.getString("create_time"), year + "-" + m)) {
						qianfei = qianfei.add(amount(debt.getString("receivable")));
					}
				}
				JSONObject figures = new JSONObject(true);
				figures.put("yingshou", plain(yingshou));
				figures.put("yishou", plain(yishou));
				figures.put("yingzhi", plain(yingzhi));
				figures.put("yizhi", plain(yizhi));
				figures.put("qianfei", plain(qianfei));
				JSONArray inner = new JSONArray();
				inner.add(figures);
				JSONObject month = new JSONObject(true);
				month.put("month", String.valueOf(m));
				month.put("data", inner);
				months.add(month);
			}
			return months;
		});
		server.route("Financial/listdebts", r -> {
			List<JSONObject> debts = store.rowsOf("arrearage", r.user);
			Collections.reverse(debts);
			return r.page(debts, "data");
		});
		server.route("Financial/listdebtsinfo", r -> {
			String sn = r.need("sn_id", "缺少欠款");
			for (JSONObject debt : store.rowsOf("arrearage", r.user)) {
				if (sn.equals(debt.getString("sn_id")) || sn.equals(debt.getString("father_id"))) {
					return debt;
				}
			}
			throw new ApiError(3, "欠款不存在");
		});
		server.route("Financial/delSerialArrears", r -> {
			JSONObject debt = store.find("arrearage", r.user, "sn_id", r.get("sn_id"));
			store.table("arrearage").remove(debt);
			return null;
		});
		server.route("Financial/getRoomFeesList", r -> {
			// what a room's running contract (or the one named) charges: its rent, then its other fees
			// that are not billed by meter reading
			JSONObject contract = null;
			for (JSONObject c : store.rowsOf("contract", r.user)) {
				if (r.get("contract_id") != null ? r.get("contract_id").equals(c.getString("contract_id"))
						: !"1".equals(c.getString("is_end")) && c.getString("room_id") != null
								&& (c.getString("room_id").equals(r.get("room_id"))
										|| "0".equals(r.get("room_id")) && String.valueOf(c.getString("house_id")).equals(r.get("house_id")))) {
					contract = c;
				}
			}
			JSONArray fees = new JSONArray();
			if (contract == null) {
				return fees;
			}
			if (contract.getString("rent") != null) {
				fees.add(Store.idNames("fee_type_id", "1", "name", "租金", "money", contract.getString("rent"), "payment_mode", "1"));
			}
			JSONArray others = contract.getJSONArray("fee_list");
			for (Object o : others == null ? new JSONArray() : others) {
				JSONObject fee = (JSONObject) o;
				String mode = fee.getString("payment_mode");
				if (!"3".equals(mode) && !"4".equals(mode) && !"5".equals(mode) && !"1".equals(fee.getString("fee_type_id"))) {
					JSONObject item = Store.idNames("fee_type_id", fee.getString("fee_type_id"), "name", feeName(fee.getString("fee_type_id")),
							"money", fee.getString("money"), "payment_mode", mode);
					fees.add(item);
				}
			}
			return fees;
		});
		server.route("Financial/getReadingSelectList", r -> {
			JSONObject data = new JSONObject(true);
			data.put("house_list", houses(store, r.user));
			data.put("flat_list", flats(store, r.user));
			return data;
		});
		server.route("Financial/getMeterReadingList", r -> {
			JSONObject room = meterRoom(store, r.user, r.get("house_id"), r.get("room_id"));
			JSONArray data = new JSONArray();
			for (JSONObject fee : meterFees(store, r.user, room)) {
				JSONArray readings = new JSONArray();
				JSONObject first = new JSONObject(true);
				first.put("fee_type_id", fee.getString("fee_type_id"));
				first.put("name", fee.getString("name"));
				first.put("money", fee.getString("money"));
				first.put("payment_mode", fee.getString("payment_mode"));
				first.put("fee_id", fee.getString("fee_id"));
				first.put("before_meter", "0");
				first.put("now_meter", fee.getString("now_meter") == null ? "0" : fee.getString("now_meter"));
				first.put("add_time", fee.getString("add_time") == null ? "" : fee.getString("add_time"));
				readings.add(first);
				readings.addAll(readings(store, r.user, room, fee.getString("fee_type_id")));
				JSONObject entry = new JSONObject(true);
				entry.put("fee_list", readings);
				data.add(entry);
			}
			return data;
		});
		server.route("Financial/addMeterReading", r -> {
			List<JSONObject> added = new ArrayList<JSONObject>();
			for (Map<String, String> item : indexed(r, "meter_list")) {
				JSONObject room = meterRoom(store, r.user, r.get("house_id"), item.get("room_id"));
				BigDecimal before = amount(item.get("before_meter"));
				BigDecimal now = amount(item.get("now_meter"));
				if (now.compareTo(before) < 0) {
					throw new ApiError(13, "本次读数不能小于上次读数");
				}
				// a meter's first reading (none on its fee nor stored before) is its base: no charge
				boolean first = readings(store, r.user, room, item.get("fee_type_id")).isEmpty();
				for (JSONObject fee : meterFees(store, r.user, room)) {
					first &= !(fee.getString("fee_type_id").equals(item.get("fee_type_id")) && fee.getString("now_meter") != null);
				}
				JSONObject m = new JSONObject(true);
				m.put("owner", r.user.id);
				m.put("meter_id", store.newId());
				m.put("house_type", r.get("house_type"));
				m.put("house_id", r.get("house_id"));
				m.put("room_id", room.getString("room_id"));
				m.put("fee_type_id", item.get("fee_type_id"));
				m.put("name", feeName(item.get("fee_type_id")));
				m.put("payment_mode", item.get("payment_mode"));
				m.put("money", item.get("money"));
				m.put("before_meter", item.get("before_meter"));
				m.put("now_meter", item.get("now_meter"));
				m.put("add_time", epoch(item.get("add_time")));
				m.put("final_money", first ? "0" : plain(now.subtract(before).multiply(amount(item.get("money")))));
				added.add(m);
			}
			if (added.isEmpty()) {
				throw new ApiError(2, "没有抄表读数");
			}
			store.table("meter").addAll(added);
			return null;
		});
	}

	/** Sets a record's fields from an add or save form; receivable and money default to the fees' sum. */
	private static void fill(Store store, JSONObject row, Request r) {
		String payTime = epoch(r.need("pay_time", "请选择日期"));
		JSONArray old = row.getJSONArray("fee_list");
		JSONArray fees = new JSONArray();
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, String> item : indexed(r, "fee_list")) {
			JSONObject fee = null;
			if (old != null && item.get("serial_id") != null) {
				for (Object o : old) {
					if (item.get("serial_id").equals(((JSONObject) o).getString("serial_detail_id"))) {
						fee = (JSONObject) o;
					}
				}
			}
			if (fee == null) {
				fee = new JSONObject(true);
				fee.put("serial_detail_id", store.newId());
				fee.put("cz_money", "0");
			}
			fee.put("fee_type_id", item.get("fee_type_id"));
			fee.put("name", item.get("name") == null ? feeName(item.get("fee_type_id")) : item.get("name"));
			fee.put("money", item.get("money"));
			if (item.get("meter_id") != null) {
				fee.put("meter_id", item.get("meter_id"));
			}
			sum = sum.add(amount(item.get("money")));
			fees.add(fee);
		}
		row.put("fee_list", fees);
		row.put("pay_time", payTime);
		row.put("receivable", r.get("receivable") == null ? plain(sum) : r.get("receivable"));
		row.put("money", r.get("money") == null ? row.getString("receivable") : r.get("money"));
		row.put("payment_mode", r.get("payment_mode"));
		if (r.get("status") != null || !row.containsKey("status")) {
			row.put("status", r.get("status") == null ? "0" : r.get("status"));
		}
		row.put("subscribe_pay_time", r.get("subscribe_pay_time") == null ? "0" : epoch(r.get("subscribe_pay_time")));
		row.put("remark", r.get("remark"));
	}

	/** The debt a record collected short leaves: receivable minus money, due at subscribe_pay_time. */
	private static void owe(Store store, User user, JSONObject row) {
		JSONObject debt = new JSONObject(true);
		debt.put("owner", user.id);
		debt.put("sn_id", store.newId());
		debt.put("father_id", row.getString("serial_id"));
		debt.put("create_time", row.getString("pay_time"));
		debt.put("subscribe_pay_time", row.getString("subscribe_pay_time"));
		debt.put("receivable", plain(amount(row.getString("receivable")).subtract(amount(row.getString("money")))));
		// what settling it collects (the app sends it back as the settlement's money)
		debt.put("money", debt.getString("receivable"));
		debt.put("status", "2");
		debt.put("source", row.getString("source"));
		debt.put("source_id", row.getString("source_id"));
		// a record of no room owes as house "0" (house_type "0", house_id "0")
		debt.put("house_id", row.getString("house_id") == null ? "0" : row.getString("house_id"));
		debt.put("room_id", row.getString("room_id") == null ? "0" : row.getString("room_id"));
		debt.put("flat_id", "");
		debt.put("room_focus_id", "");
		debt.put("user_id", user.id);
		debt.put("house_type", row.getString("house_type") == null ? "0" : row.getString("house_type"));
		JSONObject room = roomRow(store, user, row.getString("room_id"));
		if ("2".equals(debt.getString("house_type"))) {
			debt.put("flat_name", room == null ? row.getString("house_name") : or(room, "flat_name", "house_name"));
			debt.put("floor", room == null ? "" : or(room, "floor", "floor"));
			debt.put("rf_custom_num", room == null ? "" : or(room, "custom_number", "room_id"));
		} else {
			debt.put("h_name", row.getString("house_name"));
			debt.put("rental_way", room == null ? "2" : or(room, "rental_way", "rental_way"));
			debt.put("room_type", "main");
			debt.put("r_custom_num", room == null ? "" : or(room, "room_number", "room_id"));
		}
		store.table("arrearage").add(debt);
	}

	/** Settling a debt (the form sends its sn_id as serial_id): a new income record of what was paid. */
	private static Object settle(Store store, Request r, JSONObject debt) {
		if (!"2".equals(debt.getString("status"))) {
			throw new ApiError(14, "该欠款已结清");
		}
		JSONObject father = store.find("finance", r.user, "serial_id", debt.getString("father_id"));
		JSONObject row = new JSONObject(true);
		row.put("owner", r.user.id);
		row.put("serial_id", store.newId());
		row.put("serial_number", "SN" + row.getString("serial_id"));
		row.put("type", "1");
		for (String f : new String[] { "house_type", "house_id", "room_id", "house_name" }) {
			row.put(f, father.get(f));
		}
		row.put("source", "arrearage");
		row.put("source_id", debt.getString("sn_id"));
		row.put("user_name", userName(r.user));
		fill(store, row, r);
		store.table("finance").add(row);
		debt.put("status", "0");
		debt.put("money", row.getString("money"));
		debt.put("pay_time", row.getString("pay_time"));
		debt.put("user_name", userName(r.user));
		return null;
	}

	private static String userName(User user) {
		return user.name == null || user.name.isEmpty() ? user.phone : user.name;
	}

	/** The fields of an indexed form list such as fee_list[0][money], in index order. */
	static List<Map<String, String>> indexed(Request r, String name) {
		Map<Integer, Map<String, String>> items = new java.util.TreeMap<Integer, Map<String, String>>();
		String prefix = name + "[";
		for (Map.Entry<String, String> e : r.form.entrySet()) {
			String k = e.getKey();
			if (!k.startsWith(prefix)) {
				continue;
			}
			int close = k.indexOf(']', prefix.length());
			int index = Integer.parseInt(k.substring(prefix.length(), close));
			String field = k.substring(close + 2, k.length() - 1);
			Map<String, String> item = items.get(index);
			if (item == null) {
				item = new LinkedHashMap<String, String>();
				items.put(index, item);
			}
			item.put(field, e.getValue());
		}
		return new ArrayList<Map<String, String>>(items.values());
	}

	private static BigDecimal strike(JSONObject row) {
		BigDecimal cz = BigDecimal.ZERO;
		for (Object o : row.getJSONArray("fee_list")) {
			cz = cz.add(amount(((JSONObject) o).getString("cz_money")));
		}
		return cz;
	}

	private static String serialName(JSONObject row) {
		StringBuilder names = new StringBuilder();
		for (Object o : row.getJSONArray("fee_list")) {
			names.append(names.length() == 0 ? "" : "、").append(((JSONObject) o).getString("name"));
		}
		return names.toString();
	}

	static String feeName(String feeTypeId) {
		for (String[] f : Store.FEE_TYPES) {
			if (f[0].equals(feeTypeId)) {
				return f[1];
			}
		}
		return "欠费";
	}

	static BigDecimal amount(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}

	static String plain(BigDecimal d) {
		return d.stripTrailingZeros().toPlainString();
	}

	/** Epoch seconds of "yyyy-MM-dd" (or of epoch seconds already). */
	static String epoch(String day) {
		if (day == null || day.isEmpty()) {
			return "";
		}
		if (day.matches("[0-9]+")) {
			return day;
		}
		try {
			return String.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day).getTime() / 1000L);
		} catch (ParseException e) {
			throw new ApiError(2, "日期格式不正确");
		}
	}

	private static int field(String epochSeconds, int field) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(amount(epochSeconds).longValue() * 1000L);
		return field == Calendar.MONTH ? c.get(field) + 1 : c.get(field);
	}

	/** Whether a time falls in a period "yyyy" or "yyyy-M". */
	static boolean inPeriod(String epochSeconds, String period) {
		String[] p = period.split("-");
		if (Integer.parseInt(p[0]) != field(epochSeconds, Calendar.YEAR)) {
			return false;
		}
		return p.length < 2 || Integer.parseInt(p[1]) == field(epochSeconds, Calendar.MONTH);
	}

	private static String or(JSONObject row, String field, String fallback) {
		String v = row.getString(field);
		return v == null || v.isEmpty() ? String.valueOf(row.getString(fallback) == null ? "" : row.getString(fallback)) : v;
	}

	private static JSONObject roomRow(Store store, User user, String roomId) {
		for (JSONObject room : store.rowsOf("room", user)) {
			if (roomId != null && roomId.equals(room.getString("room_id"))) {
				return room;
			}
		}
		return null;
	}

	private static String houseName(Store store, User user, String roomId, String houseId) {
		JSONObject room = roomRow(store, user, roomId);
		if (room == null && houseId != null) {
			for (JSONObject r : store.rowsOf("room", user)) {
				if (houseId.equals(r.getString("house_id"))) {
					room = r;
				}
			}
		}
		return room == null ? "非房间流水" : room.getString("house_name");
	}

	/**
	 * The room whose meters are read: by room_id, or the house's first room when room_id is "0", as a
	 * scattered house is asked: its rooms share the house's readings (see readings).
	 */
	private static JSONObject meterRoom(Store store, User user, String houseId, String roomId) {
		for (JSONObject room : store.rowsOf("room", user)) {
			if (roomId != null && !"0".equals(roomId) && roomId.equals(room.getString("room_id"))
					|| (roomId == null || "0".equals(roomId)) && houseId != null && houseId.equals(room.getString("house_id"))) {
				return room;
			}
		}
		throw new ApiError(3, "房间不存在");
	}

	/**
	 * The stored readings of a meter for one fee type, in the order stored: an apartment room's own; for a
	 * room of a scattered house (house_type not "2"), those of every room of its house.
	 */
	private static List<JSONObject> readings(Store store, User user, JSONObject room, String feeTypeId) {
		List<JSONObject> readings = new ArrayList<JSONObject>();
		String key = "2".equals(room.getString("house_type")) ? "room_id" : "house_id";
		for (JSONObject m : store.rowsOf("meter", user)) {
			JSONObject read = store.row("room", user, "room_id", m.getString("room_id"));
			if (read != null && room.getString(key).equals(read.getString(key)) && m.getString("fee_type_id").equals(feeTypeId)) {
				readings.add(m);
			}
		}
		return readings;
	}

	/** A room's meter-billed fees: its own, then its house's (the "house" row's house_fee_list). */
	private static List<JSONObject> meterFees(Store store, User user, JSONObject room) {
		List<JSONObject> fees = meterFees(room);
		JSONObject house = store.row("house", user, "house_id", room.getString("house_id"));
		for (JSONObject fee : house == null ? new ArrayList<JSONObject>() : meterFees(house)) {
			boolean known = false;
			for (JSONObject f : fees) {
				known |= f.getString("fee_type_id").equals(fee.getString("fee_type_id"));
			}
			if (!known) {
				fees.add(fee);
			}
		}
		return fees;
	}

	private static List<JSONObject> meterFees(JSONObject room) {
		List<JSONObject> fees = new ArrayList<JSONObject>();
		for (String list : new String[] { "fee_list", "room_fee_list", "house_fee_list" }) {
			JSONArray array = room.getJSONArray(list);
			if (array == null) {
				continue;
			}
			for (Object o : array) {
				JSONObject fee = (JSONObject) o;
				String mode = fee.getString("payment_mode");
				if ("3".equals(mode) || "4".equals(mode) || "5".equals(mode)) {
					if (fee.getString("name") == null) {
						fee.put("name", feeName(fee.getString("fee_type_id")));
					}
					fees.add(fee);
				}
			}
		}
		return fees;
	}

	/** The meter modes (3, 4, 5) of a fee list, each once. */
	private static JSONArray modes(List<?> fees) {
		JSONArray modes = new JSONArray();
		for (Object o : fees == null ? new JSONArray() : fees) {
			String mode = ((JSONObject) o).getString("payment_mode");
			if (("3".equals(mode) || "4".equals(mode) || "5".equals(mode)) && !modes.contains(mode)) {
				modes.add(mode);
			}
		}
		return modes;
	}

	/** Scattered houses grouped as the filters read them: community, house, rooms. */
	private static JSONArray houses(Store store, User user) {
		Map<String, Map<String, JSONArray>> communities = new LinkedHashMap<String, Map<String, JSONArray>>();
		for (JSONObject room : store.rowsOf("room", user)) {
			if ("2".equals(room.getString("house_type"))) {
				continue;
			}
			JSONObject home = store.row("house", user, "house_id", room.getString("house_id"));
			home = home == null ? new JSONObject() : home;
			String community = or(home.containsKey("community_name") ? home : room, "community_name", "house_name");
			Map<String, JSONArray> houses = communities.get(community);
			if (houses == null) {
				houses = new LinkedHashMap<String, JSONArray>();
				communities.put(community, houses);
			}
			JSONArray rooms = houses.get(room.getString("house_name"));
			if (rooms == null) {
				rooms = new JSONArray();
				houses.put(room.getString("house_name"), rooms);
			}
			JSONObject item = new JSONObject(true);
			item.put("room_id", room.getString("room_id"));
			item.put("house_id", room.getString("house_id"));
			item.put("room_number", or(room, "room_number", "room_id"));
			item.put("room_type", room.getString("room_type"));
			item.put("status", room.getString("status"));
			item.put("is_yd", "1".equals(room.getString("is_yd")) ? "1" : "0");
			item.put("is_yytz", "1".equals(room.getString("is_yytz")) ? "1" : "0");
			item.put("rental_way", or(room, "rental_way", "rental_way"));
			// the modes of the room's meter fees (its own and its house's), and (below) the house's, as the meter choosers read them
			item.put("payment_mode", modes(meterFees(store, user, room)));
			JSONArray houseModes = modes(room.getJSONArray("fee_list"));
			houseModes.addAll(modes(home.getJSONArray("house_fee_list")));
			item.put("house_modes", houseModes);
			// the stored house's place, as the meter chooser titles and groups it
			item.put("home", home);
			rooms.add(item);
		}
		JSONArray list = new JSONArray();
		for (Map.Entry<String, Map<String, JSONArray>> c : communities.entrySet()) {
			JSONArray houseItems = new JSONArray();
			for (Map.Entry<String, JSONArray> h : c.getValue().entrySet()) {
				JSONObject house = new JSONObject(true);
				house.put("house_name", h.getKey());
				house.put("house_id", h.getValue().getJSONObject(0).getString("house_id"));
				house.put("rental_way", h.getValue().getJSONObject(0).getString("rental_way"));
				JSONObject home = h.getValue().getJSONObject(0).getJSONObject("home");
				for (String key : new String[] { "community_id", "community_name", "cost", "unit", "floor", "number" }) {
					house.put(key, home.getString(key));
				}
				JSONArray modes = new JSONArray();
				for (Object o : h.getValue()) {
					((JSONObject) o).remove("home");
					for (Object m : (JSONArray) ((JSONObject) o).remove("house_modes")) {
						if (!modes.contains(m)) {
							modes.add(m);
						}
					}
				}
				house.put("payment_mode", modes);
				house.put("list", h.getValue());
				houseItems.add(house);
			}
			JSONObject community = new JSONObject(true);
			community.put("community_id", houseItems.getJSONObject(0).getString("community_id"));
			community.put("community_name", c.getKey());
			community.put("list", houseItems);
			list.add(community);
		}
		return list;
	}

	/** Apartment rooms grouped as the filters read them: flat, floor, rooms. */
	private static JSONArray flats(Store store, User user) {
		Map<String, Map<String, JSONArray>> flats = new LinkedHashMap<String, Map<String, JSONArray>>();
		Map<String, String> flatIds = new LinkedHashMap<String, String>();
		for (JSONObject room : store.rowsOf("room", user)) {
			if (!"2".equals(room.getString("house_type"))) {
				continue;
			}
			String flat = or(room, "flat_name", "house_name");
			flatIds.put(flat, or(room, "flat_id", "house_id"));
			Map<String, JSONArray> floors = flats.get(flat);
			if (floors == null) {
				floors = new LinkedHashMap<String, JSONArray>();
				flats.put(flat, floors);
			}
			String floor = or(room, "floor", "floor");
			JSONArray rooms = floors.get(floor);
			if (rooms == null) {
				rooms = new JSONArray();
				floors.put(floor, rooms);
			}
			JSONObject item = new JSONObject(true);
			item.put("focus_id", room.getString("room_id"));
			item.put("floor", floor);
			item.put("custom_number", or(room, "custom_number", "room_id"));
			// the room's state and its own meter modes, as the apartment meter chooser reads them
			item.put("status", or(room, "status", "status"));
			item.put("is_yd", "1".equals(room.getString("is_yd")) ? "1" : "0");
			item.put("is_yytz", "1".equals(room.getString("is_yytz")) ? "1" : "0");
			item.put("payment_mode", modes(room.getJSONArray("fee_list")));
			rooms.add(item);
		}
		JSONArray list = new JSONArray();
		for (Map.Entry<String, Map<String, JSONArray>> f : flats.entrySet()) {
			JSONArray floorItems = new JSONArray();
			for (Iterator<Map.Entry<String, JSONArray>> it = f.getValue().entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, JSONArray> fl = it.next();
				JSONObject floor = new JSONObject(true);
				floor.put("floor", fl.getKey());
				floor.put("data", fl.getValue());
				floorItems.add(floor);
			}
			JSONObject flat = new JSONObject(true);
			flat.put("flat_id", flatIds.get(f.getKey()));
			flat.put("flat_name", f.getKey());
			flat.put("list", floorItems);
			list.add(flat);
		}
		return list;
	}
}
