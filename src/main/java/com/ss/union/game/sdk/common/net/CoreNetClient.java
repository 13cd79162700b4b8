/*
 * Minimal HTTP client on HttpURLConnection. post and get return request builders, encode builds a
 * form body, and execute does the network work on a new background thread. execute then posts
 * exactly one of onNetSuccess or onNetError to the main thread. The response carries the raw body,
 * the parsed JSON, a result code and message, and a server timestamp in seconds. Success requires
 * HTTP 200, a body that parses as a JSON object, and a code of 0 after the JSON code field, when
 * present, has replaced the HTTP status.
 */
package com.ss.union.game.sdk.common.net;

import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestGet;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class CoreNetClient {
    public static ACoreRequestPost post(String url) {
        return new ACoreRequestPost(url);
    }

    public static ACoreRequestGet get(String url) {
        return new ACoreRequestGet(url);
    }

    public static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Joins URL-encoded key=value pairs with '&' in map iteration order; a null value
                // becomes empty, e.g. {a="x y", b=null} gives "a=x+y&b=".
                if (sb.length() > 0) sb.append('&');
                String value = e.getValue() == null ? "" : e.getValue();
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (Exception ignore) {
            // UTF-8 is always there
        }
        return sb.toString();
    }

    // runs the request on a background thread (POST when body != null) and answers on the main thread
    public static <R> void execute(final ICoreNetRequest<JSONObject, R> request, final String url, final String body,
                                   final ICoreNetCallback<JSONObject, R> callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final CoreNetResponse<JSONObject, R> response = new CoreNetResponse<>();
                boolean success = false;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // 15-second connect and read timeouts; a timeout lands in the catch below as
                    // code -1.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // A null body means no method is set, so HttpURLConnection's default GET
                    // applies.
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    int status = conn.getResponseCode();
                    // Statuses of 400 and up carry their body in the error stream, which may be
                    // null; read turns null into an empty string.
                    response.httpBody = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
                    response.setResult(status, "HTTP " + status);
                    // Local clock in seconds, kept unless the JSON supplies a timestamp.
                    response.serverTimestampS = System.currentTimeMillis() / 1000L;
                    try {
                        JSONObject json = new JSONObject(response.httpBody);
                        response.data = json;
                        if (json.has("code")) {
                            // A JSON code field overrides the HTTP status as the result, along
                            // with its message.
                            response.setResult(json.optInt("code"), json.optString("message"));
                        }
                        response.serverTimestampS = json.optLong("timestamp", response.serverTimestampS);
                    } catch (Exception ignore) {
                        // not JSON: the HTTP status stays the error
                    }
                    success = status == 200 && response.data != null && response.code() == 0;
                    // Puts the HTTP status back when the JSON said 0 but the call still failed,
                    // e.g. HTTP 500 with {"code":0} ends with code 500.
                    if (!success && response.code() == 0) {
                        response.setResult(status, "HTTP " + status);
                    }
                } catch (Exception e) {
                    // Any exception (bad URL, connect failure, timeout or I/O) becomes code -1
                    // with a network error message and replaces any earlier result.
                    response.setResult(-1, "网络请求失败，请检查网络");
                } finally {
                    if (conn != null) {
                        // Runs on success and failure alike.
                        conn.disconnect();
                    }
                }
                // Copied to a final local so the main-thread runnable can read it.
                final boolean ok = success;
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onNetSuccess(request, response);
                        } else {
                            callback.onNetError(request, response);
                        }
                    }
                });
            }
        });
        // Daemon thread, so a pending request does not hold up JVM exit.
        thread.setDaemon(true);
        thread.start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Closes the stream itself and decodes the whole body as UTF-8.
        in.close();
        return out.toString("UTF-8");
    }
}
