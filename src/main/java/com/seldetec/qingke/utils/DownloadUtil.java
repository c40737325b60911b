/*
 * Downloads a URL to a file on one shared background thread, reporting percent progress and a
 * final success or failure to the listener on that thread. Requests run in submission order
 * through a lazily created singleton instance.
 */
package com.seldetec.qingke.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 文件下载，在后台线程进行，进度 0-100
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;

    Executor executor = Executors.newSingleThreadExecutor();

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url        下载地址
     * @param targetPath 保存的文件路径
     * @param listener   下载监听，在下载线程回调
     */
    public void download(final String url, final String targetPath, final OnDownloadListener listener) {
        executor.execute(() -> {
            File file = new File(targetPath);
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // 5 s to connect and 10 s between reads; either timeout surfaces as an IOException
                // and counts as a failure.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(10000);
                // Any code other than 200 is turned into an IOException, so the same file cleanup
                // and failure callback run.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                // The length is -1 when the server sends none; progress is then never reported,
                // although success still is.
                long total = conn.getContentLengthLong();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Multiplying before dividing keeps integer precision: 4096 of 8192
                            // bytes gives 4096*100/8192 = 50. The same value can repeat across
                            // chunks.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                }
                // Reached only after both streams have closed, so the file is complete when the
                // listener hears of it.
                listener.onDownloadSuccess();
            } catch (IOException e) {
                // The partial file is removed on any IOException, including one thrown while
                // writing.
                file.delete();
                listener.onDownloadFailed();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
