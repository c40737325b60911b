/*
 * Performs blocking HTTP GET and form-encoded POST requests and returns the response body decoded
 * as UTF-8. Both request methods open their connection through open, which sets a 5 s connect
 * timeout and a 10 s read timeout. Both read through readBody, which turns any status outside
 * 200–299 into an IOException, and both disconnect in a finally block, even when reading throws. A
 * call holds the calling thread until the body is read or a timeout or error ends it.
 */
package com.seldetec.qingke.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP 请求工具，返回响应体；连接失败或响应码不是 2xx 时抛出异常
 */
public class RpcUtil {

    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;

    public static String doGet(String url) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            return readBody(conn);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 以表单（application/x-www-form-urlencoded）提交参数
     */
    public static String doPost(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Each key and value is URL-encoded in UTF-8 and the pairs are joined with '&', in the
        // map's iteration order; a null value becomes "" through TCUtil.sv, so {a=1, b=null} gives
        // "a=1&b=".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(TCUtil.sv(entry.getValue()), "UTF-8"));
        }
        byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection conn = open(url);
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Closing the output stream completes the request body before readBody asks for the
            // response code.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            return readBody(conn);
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        return conn;
    }

    private static String readBody(HttpURLConnection conn) throws IOException {
        // getResponseCode sends the request if it is not sent yet and throws IOException when the
        // connection fails; a 404 becomes an IOException with the message "HTTP 404 " followed by
        // the URL.
        int code = conn.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new IOException("HTTP " + code + " " + conn.getURL());
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Bytes are collected in 4 KB chunks and decoded only once the stream ends, so a
            // multi-byte UTF-8 character split across two chunks is still decoded whole.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
