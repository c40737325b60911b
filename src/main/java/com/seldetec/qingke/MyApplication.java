/*
 * Holds process-wide state: the application instance, the last registered MainActivity and
 * HomeActivity, a main-thread handler, and properties read once from assets. onCreate sets the
 * instance, the handler and the config; until it has run, instance() and getHandler() return null.
 */
package com.seldetec.qingke;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MyApplication extends Application {

    private static MyApplication instance;

    private static MainActivity mainActivity;

    private static HomeActivity sHomeActivity;

    private static MyHandler handler;

    // assets/config.properties 中的配置，启动时读取一次
    private final Properties config = new Properties();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new MyHandler(Looper.getMainLooper());
        // A missing or unreadable file is only logged, leaving config empty so getConfigVal
        // returns null for every key.
        try (InputStream in = getAssets().open("config.properties")) {
            config.load(in);
        } catch (IOException e) {
            Log.e("APP_CONFIG", "读取配置文件有误，" + e.getMessage());
        }
    }

    public static MyApplication instance() {
        return instance;
    }

    /**
     * Returns null for an absent key; ConfigUtil, for one, treats an empty result as unset.
     */
    public String getConfigVal(String key) {
        return config.getProperty(key);
    }

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }

    public static HomeActivity getsHomeActivity() {
        return sHomeActivity;
    }

    public static void setsHomeActivity(HomeActivity activity) {
        sHomeActivity = activity;
    }

    public static MyHandler getHandler() {
        return handler;
    }

    /**
     * 主线程的 Handler，其他线程（如 IM 回调）经它提示用户和记录日志
     */
    public static class MyHandler extends Handler {

        MyHandler(Looper looper) {
            super(looper);
        }

        // 提示用户
        public void showHit(String msg) {
            // Can be called from any thread: the toast is posted to the main looper and shown with
            // the application context.
            post(() -> Toast.makeText(instance, msg, Toast.LENGTH_LONG).show());
        }

        // 记录日志
        public void showLog(String msg) {
            // Unlike showHit, this runs on the calling thread and appends to MainActivity.logList
            // directly.
            Log.i("QINGKE_LOG", msg);
            MainActivity.logList.add(msg);
        }
    }
}
