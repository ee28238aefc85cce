/*
 * The stand-in API server's in-memory data (see ApiServer): accounts and their login tokens, the
 * SMS codes it has sent, the reference lists it serves (cities, system config, fee types), and
 * the landlord's records, one list of JSON rows per kind. Rows use the field names of the app's
 * models, so answers are the stored rows themselves.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Store {

	/** A landlord's account. */
	public static class User {
		public final String id;
		public final String phone;
		public String passwd;
		public String safePasswd;
		public String companyName = "";
		public String name = "";
		public String contact = "";
		/** "00" not set, "01" scattered houses, "10" apartments, "11" both. */
		public String pattern = "00";
		public String appUuid;
		public String token;
		/** The photo upload token handed out (see UploadApi). */
		public String uploadToken;
		/**
		 * systemconfig/jurisdiction: "1" (an account that registers) manages everything; "0" may do
		 * only what its auths grant, one {"name": module, "auth": [rights]} per module.
		 */
		public String isManager = "1";
		public JSONArray auths = new JSONArray();

		User(String id, String phone, String passwd) {
			this.id = id;
			this.phone = phone;
			this.passwd = passwd;
			this.safePasswd = passwd;
		}
	}

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	/** The last code sent to each phone, by "type:phone" (0 register, 1 forgotten password). */
	final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Random random = new Random();
	private int nextId = 1;

	/** The landlord's records by kind: "room", "contract", "reserve", "stop", "finance", "message" ... */
	public final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();

	/** The newest version the server offers, for systemconfig/Upgrade. */
	public String latestVersion = "1.0";
	public String latestDownloadUrl = "";
	public String latestDescription = "";

	public String newId() {
		return String.valueOf(nextId++);
	}

	public List<JSONObject> table(String kind) {
		List<JSONObject> rows = tables.get(kind);
		if (rows == null) {
			rows = new ArrayList<JSONObject>();
			tables.put(kind, rows);
		}
		return rows;
	}

	/** The rows of one kind that belong to a user. */
	public List<JSONObject> rowsOf(String kind, User user) {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject row : table(kind)) {
			if (user.id.equals(row.getString("owner"))) {
				mine.add(row);
			}
		}
		return mine;
	}

	/** The user's row of one kind whose idField holds id, or null. */
	public JSONObject row(String kind, User user, String idField, String id) {
		for (JSONObject row : rowsOf(kind, user)) {
			if (id != null && id.equals(row.getString(idField))) {
				return row;
			}
		}
		return null;
	}

	public JSONObject find(String kind, User user, String idField, String id) {
		JSONObject row = row(kind, user, idField, id);
		if (row == null) {
			throw new ApiServer.ApiError(3, "记录不存在");
		}
		return row;
	}

	public User userByPhone(String phone) {
		return users.get(phone);
	}

	public User userByToken(String token) {
		if (token == null) {
			return null;
		}
		for (User user : users.values()) {
			if (token.equals(user.token)) {
				return user;
			}
		}
		return null;
	}

	public User addUser(String phone, String passwd) {
		User user = new User(newId(), phone, passwd);
		users.put(phone, user);
		return user;
	}

	public String login(User user) {
		user.token = UUID.randomUUID().toString().replace("-", "");
		return user.token;
	}

	/** Sends (records) a fresh 6-digit code, as the SMS gateway would. */
	public String sendCode(String type, String phone) {
		String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
		smsCodes.put(type + ":" + phone, code);
		return code;
	}

	/** The code last sent to a phone: what the user reads in the text message. */
	public synchronized String lastCode(String type, String phone) {
		return smsCodes.get(type + ":" + phone);
	}

	public boolean checkCode(String type, String phone, String code) {
		return code != null && code.equals(smsCodes.get(type + ":" + phone));
	}

	// ----- reference data -----

	/** Names without "市": the app drops it from the located city's name to match them. */
	static final String[][] CITIES = { { "1", "北京", "beijing", "B" }, { "2", "上海", "shanghai", "S" },
			{ "3", "广州", "guangzhou", "G" }, { "4", "深圳", "shenzhen", "S" }, { "5", "杭州", "hangzhou", "H" },
			{ "6", "成都", "chengdu", "C" }, { "7", "南京", "nanjing", "N" }, { "8", "武汉", "wuhan", "W" } };

	public JSONArray cities() {
		JSONArray list = new JSONArray();
		for (String[] c : CITIES) {
			JSONObject city = new JSONObject(true);
			city.put("city_id", c[0]);
			city.put("name", c[1]);
			city.put("shorthand", c[2]);
			city.put("firstLetter", c[3]);
			list.add(city);
		}
		return list;
	}

	static JSONObject idNames(String... pairs) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			o.put(pairs[i], pairs[i + 1]);
		}
		return o;
	}

	/**
	 * The fee types that bills and finance records name; the reservation screens look up 定金 (a
	 * reservation's deposit) by its name.
	 */
	static final String[][] FEE_TYPES = { { "1", "租金" }, { "2", "押金" }, { "3", "水费" }, { "4", "电费" },
			{ "5", "燃气费" }, { "6", "物业费" }, { "7", "网费" }, { "8", "其他" }, { "9", "欠费" }, { "10", "定金" } };

	public JSONArray feeTypes() {
		JSONArray list = new JSONArray();
		for (String[] f : FEE_TYPES) {
			list.add(idNames("fee_type_id", f[0], "type_name", f[1]));
		}
		return list;
	}

	public JSONObject systemConfig() {
		JSONObject cfg = new JSONObject(true);
		cfg.put("House_public_facilities", idNames("1", "冰箱", "2", "洗衣机", "3", "热水器", "4", "空调", "5", "宽带", "6", "电视"));
		cfg.put("House_PublicConfig", idNames("1", "床", "2", "衣柜", "3", "书桌", "4", "空调", "5", "阳台", "6", "独卫"));
		cfg.put("House_room_type", idNames("1", "主卧", "2", "次卧", "3", "单间", "4", "套间"));
		cfg.put("FocusRoom_focus_room_type", idNames("1", "单间", "2", "一室一厅", "3", "两室一厅"));
		// 计费方式 of a fee; 3, 4 and 5 are billed by meter reading (CHAOBIAO_ID_LIST)
		cfg.put("System_PayConfig", idNames("1", "按月固定", "2", "按人数", "3", "公摊抄表(按户)", "4", "公摊抄表(按人)", "5", "独立抄表"));
		cfg.put("System_TrenchSouce", idNames("1", "中介", "2", "网络", "3", "朋友介绍", "4", "其他"));
		// 支付方式 of a finance record
		cfg.put("Serial_payType", idNames("1", "现金", "2", "银行转账", "3", "支付宝", "4", "微信"));
		cfg.put("House_select_end_time", idNames("1", "提前1天", "3", "提前3天", "7", "提前7天"));
		cfg.put("House_select_nex_pay_time", idNames("1", "提前1天", "3", "提前3天", "7", "提前7天"));
		JSONArray meters = new JSONArray();
		meters.add("3");
		meters.add("4");
		meters.add("5");
		cfg.put("CHAOBIAO_ID_LIST", meters);
		return cfg;
	}

	// ----- dates -----

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	/** "yyyy-MM-dd" of an epoch-seconds string, or null. */
	public static String dayOf(String epochSeconds) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(Long.parseLong(epochSeconds.trim()) * 1000L));
		} catch (RuntimeException e) {
			return null;
		}
	}
}
