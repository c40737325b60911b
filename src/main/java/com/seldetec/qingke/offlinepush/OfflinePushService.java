/*
 * Initializer for the offline-push service. init stores the application context, tracks whether
 * the app is in the foreground, and passes the build flavor to OfflinePushManager. Foreground
 * tracking counts started activities and ignores stops and starts caused by configuration changes.
 * When the app returns to the foreground and MainActivity reports that IM is initialized but
 * logged out, it restarts IM with the stored IM user ID. The private logined and logout methods
 * connect this service to OfflinePushManager's registerPush and unRegisterPush.
 */
package com.seldetec.qingke.offlinepush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.seldetec.qingke.MainActivity;
import com.seldetec.qingke.MyApplication;
import com.seldetec.qingke.imcore.ServiceInitializer;
import com.seldetec.qingke.imcore.interfaces.ITUINotification;
import com.seldetec.qingke.imcore.interfaces.ITUIService;
import com.seldetec.qingke.utils.StringUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import java.lang.reflect.Field;
import java.util.Map;

public class OfflinePushService extends ServiceInitializer
        implements ITUINotification, ITUIService {
    public static final String TAG = "OfflinePushService";
    /**
     * Static and set only in init. getBuildConfigValue and logined read it, so init must run
     * before either is used.
     */
    public static Context appContext;
    /**
     * Changed only by the lifecycle callbacks below. It stays false until the first activity
     * starts.
     */
    public static Boolean appInFront = false;

    public OfflinePushService() {
    }

    /**
     * The context must be stored first, because initActivityLifecycle checks its type and
     * initFlavor reads its package name.
     */
    @Override
    public void init(Context context) {
        OfflinePushService.appContext = context;
        initListener();
        initActivityLifecycle();
        initFlavor();
    }

    private void initActivityLifecycle() {
        // Registers callbacks only when the context is an Application. Otherwise no foreground
        // tracking happens and appInFront stays false.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {

                        // Remembers whether the last stop was part of a configuration change, so
                        // the start that follows is not treated as a return to the foreground.
                        private boolean isChangingConfiguration;
                        // Number of activities started and not yet stopped.
                        private int foregroundActivities = 0;

                        @Override
                        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                        }

                        @Override
                        public void onActivityStarted(Activity activity) {
                            foregroundActivities++;
                            if (foregroundActivities == 1 && !isChangingConfiguration) {
                                // 应用切换到前台
                                appInFront = true;
                                MainActivity mainActivity = MyApplication.getMainActivity();
                                String msg = "";
                                if (null != mainActivity) {
                                    int imLoginStatus = mainActivity.getImLoginStatus();
                                    if (mainActivity.imInit) {
                                        // IM is restarted only when it is both logged out and has
                                        // a non-empty stored user ID.
                                        if (imLoginStatus == V2TIMManager.V2TIM_STATUS_LOGOUT) {
                                            String imUserId = mainActivity.getImUserIdStore();
                                            if (StringUtils.isNotEmpty(imUserId)) {
                                                mainActivity.startIm(imUserId);
                                                msg = "应用切换到前台im 属于退出状态需要重新登录";
                                            } else {
                                                msg = "应用切换到前台";
                                            }
                                        } else {
                                            msg = "应用切换到前台im属于登录状态";
                                        }
                                    } else {
                                        msg = "应用切换到前台im还没有初始化";
                                    }
                                    // Logs only when MainActivity exists. With no MainActivity,
                                    // nothing is logged.
                                    MyApplication.getHandler().showLog(msg);
                                }
                            }

                            isChangingConfiguration = false;
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                            foregroundActivities--;
                            // A stop for a configuration change (for example rotation) leaves the
                            // app in the foreground.
                            if (foregroundActivities == 0 && !activity.isChangingConfigurations()) {
                                // 应用切换到后台
                                appInFront = false;
                                MyApplication.getHandler().showLog("应用切换到后台");
                            }

                            // Saves the flag for the next onActivityStarted call.
                            isChangingConfiguration = activity.isChangingConfigurations();
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {

                        }
                    }
            );
        }
    }

    /**
     * True only when FLAVOR equals "international". Any other value, including the "local"
     * fallback, gives false.
     */
    private void initFlavor() {
        boolean isInternationalFlavor = TextUtils.equals("international",
                (String) getBuildConfigValue("FLAVOR"));
        OfflinePushManager.getInstance().setInternationalFlavor(isInternationalFlavor);
    }

    /**
     * Reads a public static field of the BuildConfig class in the app's package by reflection. For
     * example, package "a.b" is looked up as class "a.b.BuildConfig". Any failure prints a stack
     * trace and returns "local".
     */
    private static Object getBuildConfigValue(String fieldName) {
        try {
            String packageName = appContext.getPackageName();

            // the TUIKit demo package reads the demo's BuildConfig
            if (TextUtils.equals("com.tencent.qcloud.tim.tuikit", packageName)) {
                packageName = "com.tencent.qcloud.tim.demo";
            }

            Class<?> clazz = Class.forName(packageName + ".BuildConfig");
            Field field = clazz.getField(fieldName);
            // The receiver is null because BuildConfig fields are static.
            return field.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "local";
    }

    private void initListener() {
    }

    /**
     * Registers with the stored appContext, so init must have run first.
     */
    private void logined() {
        OfflinePushManager.getInstance().registerPush(OfflinePushService.appContext);
    }

    private void logout() {
        OfflinePushManager.getInstance().unRegisterPush();
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
    }

    @Override
    public Object onCall(String method, Map<String, Object> param) {
        return null;
    }

}
