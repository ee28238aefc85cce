/*
 * Stand-in for the app's HTTP API server, which can't be had here. A small in-memory server on the
 * JDK's com.sun.net.httpserver: every call is a form-encoded POST to <base>/<path>, answered in the
 * envelope that com.telvono.request.ApiClient reads: {"error":{"code":1,"info":"..."},"data":...}.
 * Code 1 is success, 500 a missing or unknown token (the app logs out), 147 a silent refusal and
 * any other code a refusal that the app shows as a toast. Paths match case-insensitively, with or
 * without the trailing slash. Each *Api class beside this one registers the paths of one area and
 * computes its answers from what was sent and what the Store holds.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ApiServer {

	/** A refusal: answered with its code and info, and no data. */
	public static class ApiError extends RuntimeException {
		final int code;

		public ApiError(int code, String info) {
			super(info);
			this.code = code;
		}
	}

	/** One path's answer, computed from the request; the returned object becomes "data". */
	public interface Route {
		Object answer(Request request);
	}

	/** A call: its form fields and, for paths that need a login, the user the token names. */
	public static class Request {
		public final Map<String, String> form;
		public Store.User user;

		Request(Map<String, String> form) {
			this.form = form;
		}

		public String get(String key) {
			return form.get(key);
		}

		/** A field that must be there and not empty. */
		public String need(String key, String info) {
			String value = form.get(key);
			if (value == null || value.trim().isEmpty()) {
				throw new ApiError(2, info);
			}
			return value.trim();
		}

		public int intValue(String key, int fallback) {
			try {
				return Integer.parseInt(form.get(key).trim());
			} catch (RuntimeException e) {
				return fallback;
			}
		}

		/**
		 * The page asked for (fields page, from 1, and size) of the rows, under listName, with
		 * page.cpage the number of pages (at least 1) and page.count the number of rows: the app's
		 * list handlers page on while the page shown is below cpage.
		 */
		public JSONObject page(List<?> rows, String listName) {
			int size = Math.max(1, intValue("size", 10));
			int page = Math.max(1, intValue("page", 1));
			JSONArray list = new JSONArray();
			for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
				list.add(rows.get(i));
			}
			JSONObject paging = new JSONObject(true);
			paging.put("cpage", Math.max(1, (rows.size() + size - 1) / size));
			paging.put("count", rows.size());
			JSONObject data = new JSONObject(true);
			data.put(listName, list);
			data.put("page", paging);
			return data;
		}
	}

	public final Store store = new Store();
	/** Files served as they are at their path (e.g. an update's package behind download_url, uploaded photos). */
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, Boolean> open = new HashMap<String, Boolean>();
	private HttpServer server;
	/** The base address, once started. */
	public String address;
	/** The photo upload server's stand-in (see UploadApi) and its address, once started. */
	private final UploadApi upload = new UploadApi(this);
	public String uploadUrl;

	public ApiServer() {
		AccountApi.register(this);
		TenantApi.register(this);
		HouseApi.register(this);
		FinanceApi.register(this);
		RemindApi.register(this);
	}

	/** A path that needs a logged-in user. */
	public void route(String path, Route route) {
		routes.put(normalize(path), route);
	}

	/** A path that answers without a login. */
	public void openRoute(String path, Route route) {
		routes.put(normalize(path), route);
		open.put(normalize(path), Boolean.TRUE);
	}

	static String normalize(String path) {
		String p = path.toLowerCase();
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		while (p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		return p;
	}

	/** Starts on a free loopback port; returns the base address for ApiConfig.baseUrl. */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		address = "http://127.0.0.1:" + server.getAddress().getPort();
		uploadUrl = upload.start();
		return address;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
		try {
			upload.stop();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] file = files.get(normalize(exchange.getRequestURI().getPath()));
		if (file != null) {
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, file.length);
			OutputStream out = exchange.getResponseBody();
			out.write(file);
			out.close();
			return;
		}
		JSONObject reply;
		try {
			reply = answer(exchange.getRequestURI().getPath(), parseForm(readAll(exchange.getRequestBody())));
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = envelope(99, "服务器错误", null);
		}
		byte[] body = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Answers one call: the whole envelope. */
	public JSONObject answer(String path, Map<String, String> form) {
		String key = normalize(path);
		Route route = routes.get(key);
		if (route == null) {
			return envelope(404, "接口不存在: " + key, null);
		}
		Request request = new Request(form);
		try {
			synchronized (store) {
				if (!open.containsKey(key)) {
					request.user = store.userByToken(form.get("token"));
					if (request.user == null) {
						return envelope(500, "请重新登录", null);
					}
				}
				return envelope(1, "成功", route.answer(request));
			}
		} catch (ApiError e) {
			return envelope(e.code, e.getMessage(), null);
		}
	}

	static JSONObject envelope(int code, String info, Object data) {
		JSONObject error = new JSONObject();
		error.put("code", code);
		error.put("info", info);
		JSONObject reply = new JSONObject(true);
		reply.put("error", error);
		reply.put("data", data);
		return reply;
	}

	static Map<String, String> parseForm(String body) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			form.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return form;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, n);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
