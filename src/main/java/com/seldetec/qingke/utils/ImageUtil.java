/*
 * Fetches an image over HTTP and decodes it on the calling thread, so it must not run on the main
 * thread; a network error gives null.
 */
package com.seldetec.qingke.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {

    /**
     * 下载网络图片，失败时返回 null
     */
    public static Bitmap getHttpBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                // decodeStream also returns null for data it cannot decode, so null covers both
                // bad content and network errors.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            Log.e("HTTP_BITMAP", "下载图片有误，" + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
