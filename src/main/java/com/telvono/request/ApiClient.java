/*
 * Sends form-encoded POST requests to the app's API over HttpURLConnection and returns the raw
 * response text, after acting on the response's error code. postApi and postApiForm fill in the
 * configured base URL and pass on to postForm; postApiRaw passes a pre-built body string to
 * postRaw. Unless saveToken is set, both senders add the stored session token and selected city id
 * to each request from shared preferences. On the response, code 1 with saveToken stores the
 * returned token. Codes 500 to 502 clear the token and open the login screen, and most other codes
 * broadcast a toast. uploadImage hands image bytes to the Qiniu upload manager.
 */
package com.telvono.request;

import android.content.Intent;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.telvono.config.TelvonoApplication;
import com.telvono.config.PreferenceKeys;
import com.telvono.model.ImageModel;
import com.telvono.receiver.ProgressReceiver;
import com.telvono.ui.LoginActivity;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * API请求的封装类
 */
public class ApiClient {
    /**
     * POST API
     *
     * @param path URL path
     *
     * @return String
     *
     * @throws IOException
     */
    public static String postApi(String path) throws IOException {
        // The null body goes to postForm with saveToken false, which swaps it for a new map, so
        // the request still carries the stored token and city id when they exist.
        return postForm(ApiConfig.baseUrl, path, null, false);
    }

    /**
     * POST API
     *
     * @param path URL path
     * @param body POST Body String.
     *
     * @return String
     *
     * @throws IOException
     */
    public static String postApiRaw(String path, String body) throws IOException {
        // The body must already be form-encoded, because postRaw only appends "&token=..." and
        // "&user_city_id=..." to it and writes it unchanged.
        return postRaw(ApiConfig.baseUrl, path, body, false);
    }

    /**
     * POST API
     *
     * @param baseUrl    base URL
     * @param path       URL path
     * @param body       POST Body String.
     * @param saveToken  Whether save the token to local.
     *                   True means to save.
     *                   False means not to save.
     *
     * @return String
     *
     * @throws IOException
     */
    public static String postRaw(String baseUrl, String path, String body, boolean saveToken) throws IOException {
        // joinUrl makes sure exactly one slash separates the base URL from a path that starts with
        // at most one slash.
        String url = joinUrl(baseUrl, path);
        HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        // Both the connect and read timeouts are set to 30 s.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        // The method, header and both timeouts are set before connect() because HttpURLConnection
        // rejects them once the connection is open.
        connection.connect();

        // The pairs are appended as raw text, not URL-encoded; for example, body "a=1" with token
        // "t" and city "5" becomes "a=1&token=t&user_city_id=5".
        if (saveToken == false) {
            Map<String, String> queryMap = new HashMap<>();
            String token = TelvonoApplication.loginPrefs.getString("token", null);
            if (token != null) {
                body += "&" + "token" + "=" + token;
            }

            String cityId = TelvonoApplication.cityPrefs.getString(PreferenceKeys.cityIdKey, null);
            if (cityId != null) {
                body += "&" + "user_city_id" + "=" + cityId;
            }
        }

        StringBuilder result = new StringBuilder();
        try {
            // writeBytes keeps only the low byte of each char, so the body is expected to be
            // ASCII, as URL-encoded form data is.
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.writeBytes(body);
            out.flush();
            out.close();

            // Lines are joined with no separator, so the returned text has its line breaks
            // removed; this does not affect a JSON reply.
            BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;

            while ((line = br.readLine()) != null) {
                result.append(line);
            }
            br.close();
        } finally {
            // The connection is closed even when writing or reading throws; the IOException then
            // reaches the caller and no response handling runs.
            connection.disconnect();
        }

        String str = result.toString();
        try {
            // The raw string is returned whatever happens here, and callers parse it again
            // themselves, so this block only triggers side effects.
            JSONObject object = JSONObject.parseObject(str);
            JSONObject error = object.getJSONObject("error");

            // fastjson's getIntValue reads a missing "code" as 0, which falls into the default
            // branch.
            switch (error.getIntValue("code")) {
                case 1:
                    // Only calls made with saveToken true store data.token, which replaces the
                    // token that other calls append.
                    if (saveToken == true) {
                        JSONObject data = object.getJSONObject("data");
                        String newToken = data.getString("token");

                        TelvonoApplication.loginPrefs.edit().putString("token", newToken).commit();
                    }
                    break;
                case 500:
                case 501:
                case 502:
                    // The login redirect needs a live, non-finishing activity that is not already
                    // LoginActivity, and needs enabledFlag set.
                    if (TelvonoApplication.getCurrentActivity() != null && !TelvonoApplication.getCurrentActivity().isFinishing() && !(TelvonoApplication.getCurrentActivity() instanceof LoginActivity) && PreferenceKeys.enabledFlag) {
                        TelvonoApplication.finishAllActivities();
                        // Clearing the flag stops further 500 to 502 responses, such as those from
                        // other requests already in flight, from reopening the login screen while
                        // it stays false.
                        PreferenceKeys.enabledFlag = false;

                        Intent intent = new Intent(TelvonoApplication.getCurrentActivity(), LoginActivity.class);
                        // The token is cleared before LoginActivity starts, so requests made from
                        // the new screen carry no stale token.
                        TelvonoApplication.loginPrefs.edit().putString("token", null).commit();
                        TelvonoApplication.getCurrentActivity().startActivity(intent);

                        ProgressReceiver.dismissShown();
                    }
                    break;
                default:
                    // Every code other than 1 and 500 to 502 ends here: the server's "info" text
                    // goes out as a "toast" broadcast, and the progress indicator is dismissed
                    // even if no activity can receive the broadcast.
                    String info = error.getString("info");
                    Intent intent = new Intent("toast");
                    intent.putExtra("info", info);

                    if (TelvonoApplication.getCurrentActivity() != null && !TelvonoApplication.getCurrentActivity().isFinishing()) {
                        TelvonoApplication.getCurrentActivity().sendBroadcast(intent);
                    }

                    ProgressReceiver.dismissShown();
                    break;
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * POST Form
     *
     * @param path   URL path
     * @param body   Form body
     *
     * @return String
     *
     * @throws IOException
     */
    public static String postApiForm(String path, Map<String, String> body) throws IOException {
        return postForm(ApiConfig.baseUrl, path, body, false);
    }

    /**
     * POST Form
     *
     * @param path      URL path
     * @param body      Form body
     * @param saveToken Whether save the token to local.
     *                  True means to save.
     *                  False means not to save.
     *
     * @return String
     *
     * @throws IOException
     */
    public static String postApiForm(String path, Map<String, String> body, boolean saveToken) throws IOException {
        return postForm(ApiConfig.baseUrl, path, body, saveToken);
    }

    /**
     * POST Form
     *
     * @param baseUrl   base URL
     * @param path      URL path
     * @param body      Form body
     * @param saveToken Whether save the token to local.
     *                  True means to save.
     *                  False means not to save.
     *
     * @return String
     *
     * @throws IOException
     */
    public static String postForm(String baseUrl, String path, Map<String, String> body, boolean saveToken) throws IOException {
        // This method works like postRaw but builds the body from a map. It also adds code 147 as
        // a code that is passed back to the caller without a toast.
        String url = joinUrl(baseUrl, path);
        HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.connect();

        if (saveToken == false) {
            // With saveToken false a null map is replaced, so a body is always written. With
            // saveToken true a null map means no request body is sent at all.
            if (body == null) {
                body = new HashMap<>();
            }

            String token = TelvonoApplication.loginPrefs.getString("token", null);
            String cityId = TelvonoApplication.cityPrefs.getString(PreferenceKeys.cityIdKey, null);

            if (token != null) {
                // The entries go into the caller's own map, so that map gains "token" and
                // "user_city_id" after the call, and any values the caller put under those keys
                // are overwritten.
                body.put("token", token);
            }

            if (cityId != null) {
                body.put("user_city_id", cityId);
            }
        }

        StringBuilder result = new StringBuilder();
        try {
            if (body != null) {
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                // buildQuery URL-encodes each value, and the result is ASCII, which suits
                // writeBytes.
                out.writeBytes(buildQuery(body));
                out.flush();
                out.close();
            }

            BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;

            while ((line = br.readLine()) != null) {
                result.append(line);
            }
            br.close();
        } finally {
            connection.disconnect();
        }

        String str = result.toString();
        try {
            JSONObject object = JSONObject.parseObject(str);
            JSONObject error = object.getJSONObject("error");

            switch (error.getIntValue("code")) {
                case 1:
                    if (saveToken == true) {
                        JSONObject data = object.getJSONObject("data");
                        String newToken = data.getString("token");

                        TelvonoApplication.loginPrefs.edit().putString("token", newToken).commit();
                    }
                    break;
                case 500:
                case 501:
                case 502:
                    if (TelvonoApplication.getCurrentActivity() != null && !TelvonoApplication.getCurrentActivity().isFinishing() && !(TelvonoApplication.getCurrentActivity() instanceof LoginActivity) && PreferenceKeys.enabledFlag) {
                        TelvonoApplication.finishAllActivities();
                        PreferenceKeys.enabledFlag = false;

                        Intent intent = new Intent(TelvonoApplication.getCurrentActivity(), LoginActivity.class);
                        TelvonoApplication.loginPrefs.edit().putString("token", null).commit();
                        TelvonoApplication.getCurrentActivity().startActivity(intent);

                        ProgressReceiver.dismissShown();
                    }
                    break;
                // Code 147 is let through silently: no toast and no progress dismissal, so the
                // calling task decides what to show.
                case 147:
                    break;
                default:
                    String info = error.getString("info");
                    Intent intent = new Intent("toast");
                    intent.putExtra("info", info);

                    if (TelvonoApplication.getCurrentActivity() != null && !TelvonoApplication.getCurrentActivity().isFinishing()) {
                        TelvonoApplication.getCurrentActivity().sendBroadcast(intent);
                    }

                    ProgressReceiver.dismissShown();
                    break;
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * 构建query字符串
     *
     * @param body POST Body的Map
     *
     * @return String
     */
    private static String buildQuery(Map<String, String> body) {
        StringBuilder stringBuilder = new StringBuilder();

        // A HashMap gives no fixed key order, so the order of the pairs can change between runs;
        // form parsing on the server does not depend on it.
        for (String key : body.keySet()) {
            String value = body.get(key);

            if(value != null) {
                // Only values are encoded; keys such as "fee_list[0][name]" are sent as written.
                // Entries with null values are left out entirely, so a required field passed as
                // null is simply missing from the request.
                stringBuilder.append(key).append("=").append(urlEncode(value)).append("&");
            }
        }

        String queryString = stringBuilder.toString();

        // The last "&" is removed; for example, {size=10, page=2} gives "size=10&page=2" (in
        // either order), and an empty map gives "".
        if (queryString.length() != 0) {
            return queryString.substring(0, queryString.length() - 1);
        }

        return queryString.substring(0);
    }

    /**
     * Upload image
     *
     * @param uploadManager 七牛上传组件
     * @param data          二进制图片数据
     * @param image         图片
     * @param uuid          上传凭证
     * @param callback      Callback
     * @param uploadOptions 上传配置
     */
    public static void uploadImage(UploadManager uploadManager, byte[] data, ImageModel image, String uuid, UpCompletionHandler callback, UploadOptions uploadOptions) {
        // In Qiniu's put, the image's own uuid is the storage key and the uuid argument is the
        // upload token. The result arrives asynchronously through callback.
        uploadManager.put(data, image.getUuid(), uuid, callback, uploadOptions);
    }

    /**
     * URL编码
     *
     * @param value 待编码字符串 String
     *
     * @return String
     */
    private static String urlEncode(String value) {
        try {
            // This uses form encoding with UTF-8, so a space becomes "+" and "&" or "=" inside a
            // value cannot split the pair.
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the value is returned unencoded.
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 组合base URL和URL path
     *
     * @param baseUrl base URL
     * @param path    URL path
     *
     * @return String
     */
    private static String joinUrl(String baseUrl, String path) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(baseUrl);

        // For example, base "api" and path "/Financial/list" give "api/Financial/list", and base
        // "api/" with path "Financial/list" gives the same result.
        if (!baseUrl.endsWith("/")) {
            stringBuilder.append("/");
        }

        if (path.startsWith("/")) {
            // Only one leading slash is removed, so a path starting with "//" still leaves a
            // double slash.
            path = path.substring(1);
        }

        stringBuilder.append(path);

        return stringBuilder.toString();
    }
}
