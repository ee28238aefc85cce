/*
 * Stand-in API (see ApiServer): accounts, login, SMS codes, passwords, profile, the start-up
 * configuration, cities, the upgrade check and the home page's counts.
 */
package standin;

import java.util.List;

import com.alibaba.fastjson.JSONObject;

import standin.ApiServer.ApiError;
import standin.ApiServer.Request;
import standin.Store.User;

final class AccountApi {

	private AccountApi() {
	}

	static void register(final ApiServer server) {
		final Store store = server.store;

		server.openRoute("verification/sendCodeToPhone", r -> {
			String phone = r.need("phone", "请输入手机号");
			String type = r.get("type") == null ? "0" : r.get("type");
			boolean known = store.userByPhone(phone) != null;
			if ("0".equals(type) && known) {
				throw new ApiError(4, "该手机号已注册");
			}
			if ("1".equals(type) && !known) {
				throw new ApiError(4, "该手机号未注册");
			}
			store.sendCode(type, phone);
			return null;
		});
		server.openRoute("user/register", r -> {
			String phone = r.need("phone", "请输入手机号");
			if (store.userByPhone(phone) != null) {
				throw new ApiError(4, "该手机号已注册");
			}
			if (!store.checkCode("0", phone, r.get("phone_code"))) {
				throw new ApiError(5, "验证码错误");
			}
			String passwd = samePasswords(r);
			store.addUser(phone, passwd);
			return null;
		});
		server.openRoute("user/login", r -> {
			User user = store.userByPhone(r.need("user", "请输入账号"));
			if (user == null || !user.passwd.equals(r.get("passwd"))) {
				throw new ApiError(6, "账号或密码错误");
			}
			JSONObject data = new JSONObject();
			data.put("token", store.login(user));
			return data;
		});
		server.openRoute("user/checkCode", r -> {
			String phone = r.need("phone", "请输入手机号");
			if (!store.checkCode(r.get("type") == null ? "1" : r.get("type"), phone, r.get("code"))) {
				throw new ApiError(5, "验证码错误");
			}
			return null;
		});
		server.openRoute("user/forgetPwd", r -> {
			String phone = r.need("phone", "请输入手机号");
			User user = store.userByPhone(phone);
			if (user == null) {
				throw new ApiError(4, "该手机号未注册");
			}
			if (!store.checkCode("1", phone, r.get("code"))) {
				throw new ApiError(5, "验证码错误");
			}
			user.passwd = samePasswords(r);
			user.token = null;
			return null;
		});
		server.openRoute("public/getCityList", r -> store.cities());
		server.openRoute("systemconfig/Upgrade", r -> {
			if (!newer(store.latestVersion, r.get("version"))) {
				throw new ApiError(147, "已是最新版本");
			}
			JSONObject version = new JSONObject(true);
			version.put("version", store.latestVersion);
			version.put("download_url", store.latestDownloadUrl);
			version.put("description", store.latestDescription);
			version.put("upgrade_type", "1");
			return version;
		});

		server.route("systemconfig/getSystemConfigList", r -> {
			JSONObject cfg = store.systemConfig();
			cfg.put("House_public_facilities", HouseApi.facilities(store, r.user));
			cfg.put("QINIU_IMAGE_HOST", server.address + "/" + UploadApi.IMAGES);
			return cfg;
		});
		server.route("Systemconfig/getUserConfigList", r -> {
			JSONObject cfg = new JSONObject(true);
			cfg.put("House_public_facilities", HouseApi.facilities(store, r.user));
			return cfg;
		});
		server.route("feetype/getFeeTypeList", r -> store.feeTypes());
		server.route("Systemconfig/getQiNiuToken", r -> {
			JSONObject data = new JSONObject();
			data.put("token", UploadApi.token(r.user));
			return data;
		});
		server.route("systemconfig/jurisdiction", r -> {
			JSONObject data = new JSONObject(true);
			data.put("is_manager", r.user.isManager);
			data.put("auths", r.user.auths);
			return data;
		});
		server.route("User/getInfo", r -> {
			JSONObject info = new JSONObject(true);
			info.put("account", r.user.phone);
			// the contact name: the menu's contact row shows it and its page edits it
			info.put("username", r.user.name);
			info.put("phone", r.user.contact);
			info.put("company_id", r.user.id);
			info.put("company_name", r.user.companyName);
			info.put("gender", "");
			info.put("birthday", "");
			info.put("pattern", r.user.pattern);
			return info;
		});
		server.route("User/ReportUUid", r -> {
			r.user.appUuid = r.need("app_uuid", "缺少设备标识");
			return null;
		});
		server.route("user/changeLoginPwd", r -> {
			checkOld(r, r.user.passwd);
			r.user.passwd = newPasswords(r);
			return null;
		});
		server.route("user/changeSafePwd", r -> {
			// the old field of this form is the login password
			checkOld(r, r.user.passwd);
			r.user.safePasswd = newPasswords(r);
			return null;
		});
		server.route("user/setPersonalInfo", r -> {
			if (r.get("company_name") != null) {
				r.user.companyName = r.need("company_name", "请输入公司名称");
			} else if (r.get("name") != null) {
				r.user.name = r.need("name", "请输入联系人");
			} else if (r.get("contact") != null) {
				String contact = r.need("contact", "请输入联系电话");
				if (!contact.matches("1[3-9][0-9]{9}")) {
					throw new ApiError(7, "联系电话格式不正确");
				}
				r.user.contact = contact;
			} else if (r.get("pattern") != null) {
				String pattern = r.get("pattern");
				// "11" is both kinds, which HousePatternFragment offers with both boxes checked
				if (!"01".equals(pattern) && !"10".equals(pattern) && !"11".equals(pattern)) {
					throw new ApiError(7, "房源模式不正确");
				}
				r.user.pattern = pattern;
			} else {
				throw new ApiError(2, "没有要修改的信息");
			}
			return null;
		});
		server.route("index/index", r -> home(store, r));
	}

	private static String samePasswords(Request r) {
		String passwd = r.need("passwd", "请输入密码");
		if (!passwd.equals(r.get("cfm_passwd"))) {
			throw new ApiError(8, "两次输入的密码不一致");
		}
		return passwd;
	}

	private static void checkOld(Request r, String current) {
		if (!current.equals(r.get("oldpwd"))) {
			throw new ApiError(9, "原密码错误");
		}
	}

	private static String newPasswords(Request r) {
		String passwd = r.need("newpwd", "请输入新密码");
		if (!passwd.equals(r.get("newpwd2"))) {
			throw new ApiError(8, "两次输入的密码不一致");
		}
		return passwd;
	}

	/** true when offered is a later dotted version than sent (a missing one is older). */
	static boolean newer(String offered, String sent) {
		if (sent == null || sent.isEmpty()) {
			return true;
		}
		String[] a = offered.split("\\.");
		String[] b = sent.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? parse(a[i]) : 0;
			int y = i < b.length ? parse(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s.replaceAll("[^0-9]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The home page's figures for a day: rooms counted by status, split by kind ("1" scattered
	 * houses, "2" apartments), and the day's reminders counted by what they ask for.
	 */
	static JSONObject home(Store store, Request r) {
		String day = r.get("day") == null || r.get("day").isEmpty() ? Store.today() : r.get("day");
		JSONObject data = new JSONObject(true);
		String[] counters = { "total", "has_rent", "not_rent", "reserve", "rent_reservation", "disable" };
		for (String c : counters) {
			data.put(c, store.idNames("1", "0", "2", "0"));
		}
		for (JSONObject room : store.rowsOf("room", r.user)) {
			String kind = "2".equals(room.getString("house_type")) ? "2" : "1";
			bump(data, "total", kind);
			String status = room.getString("status");
			if ("3".equals(status)) {
				bump(data, "disable", kind);
			} else if ("2".equals(status)) {
				bump(data, "has_rent", kind);
				if ("1".equals(room.getString("is_yytz"))) {
					bump(data, "rent_reservation", kind);
				}
			} else {
				bump(data, "not_rent", kind);
				if ("1".equals(room.getString("is_yd"))) {
					bump(data, "reserve", kind);
				}
			}
		}
		int rent = 0, payrent = 0, expire = 0;
		List<JSONObject> todos = Reminders.forDay(store, r.user, day);
		for (JSONObject todo : todos) {
			String module = todo.getString("module");
			if (Reminders.RENT.equals(module)) {
				rent++;
			} else if (Reminders.PAY_RENT.equals(module)) {
				payrent++;
			} else {
				expire++;
			}
		}
		data.put("rent", String.valueOf(rent));
		data.put("payrent", String.valueOf(payrent));
		data.put("expire", String.valueOf(expire));
		return data;
	}

	private static void bump(JSONObject data, String counter, String kind) {
		JSONObject o = data.getJSONObject(counter);
		o.put(kind, String.valueOf(Integer.parseInt(o.getString(kind)) + 1));
	}
}
