/*
 * Stand-in for the photo upload server (Qiniu's), which can't be had here. It takes the form upload
 * that the Qiniu SDK sends to its zone's address, a loopback port of its own: a multipart POST with
 * the fields token, key and file. A token it handed out stores the file's bytes under the key,
 * served back by ApiServer at <base>/images/<key> (the image host of its start-up configuration),
 * and is answered with the key and the bytes' hash; any other token is refused with 401. Each reply
 * carries an X-Reqid header, which the SDK reads (by that exact spelling, which the JDK's HTTP server
 * would change, hence the plain socket here) as the mark of its upload server. Tokens take the SDK's
 * form: access key, signature and the URL-safe base64 of a JSON put policy (scope, deadline), joined by ':'.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSONObject;

public class UploadApi {

	/** Where the stored files are served, under the API server's base address. */
	static final String IMAGES = "images/";

	private final ApiServer server;
	private ServerSocket socket;

	UploadApi(ApiServer server) {
		this.server = server;
	}

	/** Starts on a free loopback port; returns the address for the SDK's zone. */
	String start() throws IOException {
		socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (!socket.isClosed()) {
				try {
					Socket connection = socket.accept();
					new Thread(() -> serve(connection)).start();
				} catch (IOException e) {
					// closed
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		return "http://127.0.0.1:" + socket.getLocalPort();
	}

	void stop() throws IOException {
		if (socket != null) {
			socket.close();
		}
	}

	/** One HTTP request on the connection: its head, its body by Content-Length, one reply. */
	private void serve(Socket connection) {
		try (Socket c = connection) {
			InputStream in = new BufferedInputStream(c.getInputStream());
			OutputStream out = c.getOutputStream();
			Map<String, String> head = new HashMap<String, String>();
			for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					head.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
				}
			}
			if ("100-continue".equalsIgnoreCase(head.get("expect"))) {
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			}
			byte[] body = in.readNBytes(Integer.parseInt(head.getOrDefault("content-length", "0")));
			upload(parts(body, head.get("content-type")), out);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
			if (b != '\r') {
				line.append((char) b);
			}
		}
		return line.toString();
	}

	/** The account's upload token, made the first time it is asked for. */
	static String token(Store.User user) {
		if (user.uploadToken == null) {
			JSONObject policy = new JSONObject(true);
			policy.put("scope", "telvono");
			policy.put("deadline", System.currentTimeMillis() / 1000 + 24 * 3600);
			Base64.Encoder base64 = Base64.getUrlEncoder();
			user.uploadToken = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
					+ base64.encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
		}
		return user.uploadToken;
	}

	private void upload(Map<String, byte[]> form, OutputStream out) throws IOException {
		JSONObject reply = new JSONObject(true);
		int status = 401;
		synchronized (server.store) {
			String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : null;
			boolean handedOut = false;
			for (Store.User user : server.store.users.values()) {
				handedOut |= token != null && token.equals(user.uploadToken);
			}
			if (!handedOut) {
				reply.put("error", "bad token");
			} else if (!form.containsKey("key") || !form.containsKey("file")) {
				status = 400;
				reply.put("error", "key and file are needed");
			} else {
				String key = new String(form.get("key"), StandardCharsets.UTF_8);
				server.files.put(ApiServer.normalize(IMAGES + key), form.get("file"));
				status = 200;
				reply.put("key", key);
				reply.put("hash", hash(form.get("file")));
			}
		}
		byte[] answer = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Refused") + "\r\nContent-Type: application/json\r\nX-Reqid: "
				+ UUID.randomUUID().toString().replace("-", "") + "\r\nContent-Length: " + answer.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(answer);
		out.flush();
	}

	/** The named parts of a multipart/form-data body. */
	static Map<String, byte[]> parts(byte[] body, String contentType) {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		int at = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (at < 0) {
			return parts;
		}
		byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Pattern name = Pattern.compile("name=\"([^\"]*)\"");
		int start = indexOf(body, boundary, 0);
		while (start >= 0) {
			int head = start + boundary.length + 2;
			int next = indexOf(body, boundary, head);
			int content = indexOf(body, headEnd, head);
			if (next < 0 || content < 0 || content > next) {
				break;
			}
			Matcher m = name.matcher(new String(body, head, content - head, StandardCharsets.UTF_8));
			if (m.find()) {
				// the part's content ends with the CRLF before the next boundary
				parts.put(m.group(1), Arrays.copyOfRange(body, content + headEnd.length, next - 2));
			}
			start = next;
		}
		return parts;
	}

	static int indexOf(byte[] data, byte[] what, int from) {
		for (int i = Math.max(0, from); i + what.length <= data.length; i++) {
			int j = 0;
			while (j < what.length && data[i + j] == what[j]) {
				j++;
			}
			if (j == what.length) {
				return i;
			}
		}
		return -1;
	}

	static String hash(byte[] data) {
		try {
			return Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
