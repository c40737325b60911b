/*
 * Runs the login screen and owns the app's stored login and IM session. onCreate reads the "login"
 * SharedPreferences; with no stored user it shows the login form, otherwise it forwards to
 * HomeActivity, re-checks the stored credentials in the background and starts IM. Network work
 * goes onto one single-thread executor: the login POST, the stored-credential check, the IM
 * userSig fetch with SDK init and login, and the APK version check. Successful logins write seven
 * string keys into the preferences, which readLoginModel and the public getters read back. The
 * instance registers itself with MyApplication, so other screens can use its getters and logout.
 */
package com.seldetec.qingke;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.seldetec.qingke.constant.BottomNavTypeEnum;
import com.seldetec.qingke.constant.ImMsgType;
import com.seldetec.qingke.constant.LoginActionTypeEnum;
import com.seldetec.qingke.constant.MobileSystemEnum;
import com.seldetec.qingke.constant.PanoLivesLoginStateEnum;
import com.seldetec.qingke.constant.PanoLoginTypeEnum;
import com.seldetec.qingke.imcore.interfaces.TUICallback;
import com.seldetec.qingke.model.LoginModel;
import com.seldetec.qingke.offlinepush.OfflinePushManager;
import com.seldetec.qingke.offlinepush.OfflinePushService;
import com.seldetec.qingke.utils.ConfigUtil;
import com.seldetec.qingke.utils.LocaleUtils;
import com.seldetec.qingke.utils.LoginUtil;
import com.seldetec.qingke.utils.NotificationUtil;
import com.seldetec.qingke.utils.PrivacyUtils;
import com.seldetec.qingke.utils.QingkeUtils;
import com.seldetec.qingke.utils.RpcUtil;
import com.seldetec.qingke.utils.StringUtils;
import com.seldetec.qingke.utils.TCUtil;
import com.seldetec.qingke.utils.TUIBuild;
import com.seldetec.qingke.utils.ToastUtil;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMLogListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMTextElem;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the login form views, the preference-backed login record, and the IM flag and credentials
 * filled in by startIm; logoutInit resets these.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The view fields are assigned only when onCreate inflates the login layout; on the
     * stored-login path they stay null, so clickSubmitButton, login and showPrivacyWin depend on
     * the form path having run.
     */
    private CheckBox privacyCheckbox;
    private EditText loginNameText;
    private EditText loginPasswordText;
    private ProgressBar progressBar;
    private Dialog privacyWin;
    private TextView errorInfo;
    /**
     * The "login" preferences file; a non-empty "userSn" value is what counts as being logged in
     * (see readLoginModel).
     */
    private SharedPreferences loginPreference;

    /**
     * Static, so every instance shares it; CopyOnWriteArrayList iterates over a snapshot, so
     * appends during refreshLogInfo's loop cannot throw ConcurrentModificationException.
     */
    public static List<String> logList = new CopyOnWriteArrayList<>();
    /**
     * Captured when the class is first initialized; onRecvNewMessage compares message timestamps
     * against it so only messages sent after that moment can raise visitor notifications.
     */
    private static final Date START_TIME = new Date();

    /**
     * One worker thread, so queued tasks run strictly in submission order; on the stored-login
     * path in onCreate, the credential check runs before the IM start, and the version check runs
     * after both.
     */
    Executor executor = Executors.newSingleThreadExecutor();
    /**
     * sdkAppId and userSign are written on the executor thread by startIm; they stay 0 and null
     * until the userSig response has been parsed.
     */
    private int sdkAppId;
    private String userSign;

    /**
     * Set true only by the IM login success callback; set false on IM login error and in
     * logoutInit. getImLoginStatus reads it.
     */
    public boolean imInit = false;// IM初始化

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place when the window and views are
        // created.
        setTheme(R.style.Theme_QingKe);
        super.onCreate(savedInstanceState);
        // Registers this instance with MyApplication, so code outside this activity can reach it.
        MyApplication.setMainActivity(this);

        // MODE_PRIVATE keeps the file readable only by this app's UID.
        loginPreference = getSharedPreferences("login", MODE_PRIVATE);

        Intent intent = getIntent();
        // The navIndex extra arrives as a string and is passed through TCUtil.iv before replacing
        // the field's default; both fields are forwarded to HomeActivity below.
        this.bottomNavIndex = TCUtil.iv(intent.getStringExtra("navIndex"));
        this.langCode = intent.getStringExtra("langCode");

        // readLoginModel returns null unless a non-empty userSn is stored, and that result chooses
        // between showing the form and forwarding.
        LoginModel loginModel = this.readLoginModel();
        if (loginModel == null){
            setContentView(R.layout.activity_main);

            loginNameText = findViewById(R.id.login_name);
            loginPasswordText = findViewById(R.id.login_password);
            Button mainBtn = findViewById(R.id.login_submit);
            progressBar = findViewById(R.id.progressBar_login);
            errorInfo = findViewById(R.id.error_info);

            initCheckboxPrivacy(); // 初始化对隐私政策和用户协议的勾选框

            // Any exception from reading the fields or submitting is caught and logged, so a bad
            // click cannot crash the activity.
            mainBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String loginName = loginNameText.getText().toString();
                        String password = loginPasswordText.getText().toString();
                        clickSubmitButton(loginName, password);
                    }catch (Exception e){
                        Log.e("CLICK_LOGIN_BTN", "登录异常，" + e.getMessage());
                    }
                }
            });
        }else{
            // Stored-login path: the home screen opens right away, before the background check has
            // confirmed the credentials are still valid.
            Intent intent1 = new Intent(MainActivity.this, HomeActivity.class);
            intent1.putExtra("navIndex", this.bottomNavIndex);
            intent1.putExtra("langCode", this.langCode);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);

            // 启动检查
            this.checkLoginStore(LoginUtil.getLoginNameStore(loginModel), LoginUtil.getPasswordStore(loginModel), LoginActionTypeEnum.AUTO_FROM_STORE);
            // finish() only schedules destruction; the rest of onCreate still runs on this
            // instance, so the IM start, badge reset and version check below still happen.
            finish();

            // 启动IM模块
            this.startIm(LoginUtil.getRoomOwnerIdStore(loginModel));
        }

        // 清空角标数
        OfflinePushManager.getInstance().updateBadge(getApplicationContext(), 0);

        // 版本检查
        if(!ConfigUtil.isDownloadFromAppStore()){
            // Skipped for app-store builds; loginModel is used only to choose the "MAIN" or "HOME"
            // activityType sent with the broadcast.
            checkApkVersion(loginModel);
        }
    }

    /**
     * When an existing instance receives a new intent, onCreate does not run again, so only the
     * stored intent and the nav index and language fields are refreshed; no redirect happens here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        this.setIntent(intent);
        this.bottomNavIndex = TCUtil.iv(intent.getStringExtra("navIndex"));
        this.langCode = intent.getStringExtra("langCode");
        super.onNewIntent(intent);
    }

    /**
     * 启动IM模块
     */
    public void startIm(String imUserId){
        // Runs on the shared executor: fetch userSig and sdkAppId for imUserId, build the SDK
        // config, register the listeners, then initSDK and log in.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 去配置腾讯IMSDK
                    String res = RpcUtil.doGet(MyApplication.instance().getConfigVal("pano.domain") + "/tencentyun/config/userSig?userId=" + imUserId);
                    Log.i("IM_CONFIG", res);
                    // The response must be JSON with "userSig" and "sdkAppId"; if either is
                    // missing, getString or getInt throws and the outer catch ends the whole IM
                    // start with only a log line.
                    JSONObject obj = new JSONObject(res);
                    userSign = obj.getString("userSig");
                    sdkAppId = obj.getInt("sdkAppId");

                    V2TIMSDKConfig config = new V2TIMSDKConfig();
                    // Only error-level SDK log lines reach the listener below, which writes them
                    // to logcat.
                    config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_ERROR);
                    config.setLogListener(new V2TIMLogListener() {
                        @Override
                        public void onLog(int logLevel, String logContent) {
                            Log.e("IM_SDK", logLevel+", " +logContent);
                        }
                    });

                    // Connection events are only logged, apart from onKickedOffline.
                    V2TIMManager.getInstance().addIMSDKListener(new V2TIMSDKListener() {
                        @Override
                        public void onConnecting() {
                            Log.i("IM_SDK", "正在连接到腾讯云服务器,适合在 UI 上展示 “正在连接”");
                        }

                        @Override
                        public void onConnectSuccess() {
                            Log.i("IM_SDK", "已经成功连接到腾讯云服务器");
                        }

                        @Override
                        public void onConnectFailed(int code, String error) {
                            Log.w("IM_SDK", "连接腾讯云服务器失败,提示用户当前网络连接不可用");
                        }

                        @Override
                        public void onKickedOffline() {
                            Log.i("IM_SDK", "当前用户被踢下线,此时可以 UI 提示用户 “您已经在其他端登录了当前帐号，是否重新登录？”");
                            // A kick from another device runs a full logout; logoutInit clears the
                            // stored login first, so the MainActivity started in onSuccess shows
                            // the login form.
                            MainActivity.this.logout(new TUICallback() {
                                @Override
                                public void onSuccess() {
                                    MyApplication.getHandler().showHit("当前账号已在其他设备登录，该设备自动退出");
                                    Intent intent = new Intent(MainActivity.this.getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onError(int errorCode, String errorMessage) {
                                }
                            });
                        }

                        @Override
                        public void onUserSigExpired() {
                            // Expiry is only logged; no new userSig is fetched here.
                            Log.w("IM_SDK", "登录票据已经过期,请使用新签发的 UserSig 进行登录");
                        }
                    });


                    // Handles two cases: visitor messages in one-to-one chats become
                    // notifications, and group text messages are scanned for visitor join events.
                    V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
                        @Override
                        public void onRecvNewMessage(V2TIMMessage msg) {
                            try {
                                String groupID = msg.getGroupID();
                                String userID = msg.getUserID();
                                int elemType = msg.getElemType();

                                long time = msg.getTimestamp();
                                Date msgDate = new Date();
                                // The SDK timestamp is in seconds; multiplying by 1000 gives the
                                // milliseconds Date expects, e.g. 100 becomes 100000.
                                msgDate.setTime(time * 1000);
                                // Only messages strictly later than START_TIME qualify, so older
                                // messages the SDK delivers after login do not notify.
                                if(msgDate.compareTo(START_TIME) > 0){// 发送时间在app启动时间以后
                                    // 如果发送者是游客，则弹出通知提醒用户
                                    String sender = msg.getSender();
                                    // A non-empty userID marks a one-to-one message; the sender
                                    // must also pass QingkeUtils.isVisitor.
                                    if(StringUtils.isNotEmpty(userID) && QingkeUtils.isVisitor(sender)){

                                        String content = "";
                                        if(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT == elemType){
                                            V2TIMTextElem textElem = msg.getTextElem();
                                            String msgText = textElem.getText();
                                            if(StringUtils.isNotEmpty(msgText)){
                                                // Text bodies must be JSON shaped
                                                // payload.message.content; plain text throws
                                                // JSONException, which skips the notification and
                                                // also the group check below for this message.
                                                JSONObject obj1 = new JSONObject(msgText);
                                                content = obj1.getJSONObject("payload").getJSONObject("message").getString("content");
                                            }
                                        }else if(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE == elemType){
                                            // Images, files and all other element types show a
                                            // fixed localized label instead of their content.
                                            content = MainActivity.this.getString(R.string.qingke_msg_type_img);
                                        }else if(V2TIMMessage.V2TIM_ELEM_TYPE_FILE == elemType){
                                            content = MainActivity.this.getString(R.string.qingke_msg_type_file);
                                        }else{
                                            content = MainActivity.this.getString(R.string.qingke_msg_type_other);
                                        }

                                        // Unlike the group join notice below, this notification
                                        // does not depend on OfflinePushService.appInFront.
                                        NotificationUtil.createNotification(getString(R.string.visitor_talk_notify_title), content);
                                    }
                                }

                                // Group text messages are treated as control messages whose JSON
                                // carries an integer "type".
                                if(StringUtils.isNotEmpty(groupID)){// 群消息
                                    if(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT == elemType){
                                        V2TIMTextElem textElem = msg.getTextElem();
                                        String msgText = textElem.getText();

                                        if(StringUtils.isNotEmpty(msgText)){// 控制类系统消息
                                            JSONObject obj = new JSONObject(msgText);
                                            // getInt throws when "type" is absent, and the catch
                                            // below ends processing for that message.
                                            int type = obj.getInt("type");
                                            if(ImMsgType.LOGIN_STATE_CHANGE.eq(type) || ImMsgType.GROUP_JOINED.eq(type)){
                                                // "payload" holds a JSON string, not an object, so
                                                // it is parsed a second time.
                                                String payload = obj.getString("payload");
                                                if(StringUtils.isNotEmpty(payload)){
                                                    obj = new JSONObject(payload);
                                                    String userId = TCUtil.jsonSV("userId", obj);
                                                    String action = TCUtil.jsonSV("action", obj);

                                                    // All three must hold: the app is not in the
                                                    // foreground, the user is a visitor, and the action
                                                    // equals JOINED_GROUP.
                                                    if(!OfflinePushService.appInFront && QingkeUtils.isVisitor(userId) && PanoLivesLoginStateEnum.JOINED_GROUP.eq(action)){
                                                        NotificationUtil.createNotification(getString(R.string.visitor_access_notify_title));// 有游客进入直播
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // Only JSONException is caught here; the message still goes to the
                                // superclass handler below.
                                Log.e("IM_MSG", "消息不是 JSON，" + e.getMessage());
                            }
                            super.onRecvNewMessage(msg);
                        }
                    });

                    // The listeners are added before initSDK, so they are already in place when
                    // the SDK starts raising events.
                    boolean result = V2TIMManager.getInstance().initSDK(MyApplication.instance(), sdkAppId, config);
                    if(result){
                        // Login is attempted only when the SDK reports LOGOUT; in any other state
                        // imInit keeps its current value.
                        if(V2TIMManager.V2TIM_STATUS_LOGOUT == V2TIMManager.getInstance().getLoginStatus()){
                            V2TIMManager.getInstance().login(imUserId, userSign, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    // imInit becomes true before push registration, so
                                    // getImLoginStatus reports the live SDK status from this point
                                    // on.
                                    imInit = true;
                                    MyApplication.getHandler().showLog("IM 登录成功！！！！！！");
                                    OfflinePushManager.getInstance().registerPush(MainActivity.this.getApplicationContext());
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    Log.e("IM_LOGIN", "IM 登录失败........");
                                    imInit = false;
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Network, JSON and SDK exceptions all end up here, leaving imInit unchanged.
                    Log.e("START_IM", "启动IM失败");
                }
            }
        });
    }

    /**
     * 点击登录后的逻辑处理
     * @param loginName
     * @param password
     */
    private void clickSubmitButton(String loginName, String password){
        // Checks run in a fixed order and only the first failure is reported; with both fields
        // empty, only the login-name toast appears.
        boolean isEmptyloginName = StringUtils.isEmpty(loginName);
        boolean isEmptyPassword = StringUtils.isEmpty(password);

        if(isEmptyloginName) {
            ToastUtil.toastLongMessage(getString(R.string.validate_login_name));
        }else if(isEmptyPassword) {
            ToastUtil.toastLongMessage(getString(R.string.validate_login_password));
        }else if (!privacyCheckbox.isChecked()) {
            // With the checkbox unticked, the dialog's agree button ticks it and calls login
            // itself, using the field values already validated here.
            this.showPrivacyWin(); // 请阅读完成用户协议后，在登录！
        }else{
            login(loginName, password);
        }
    }

    /**
     * 登录
     * @param loginName
     * @param password
     */
    private void login(final String loginName, final String password){
        // The spinner is shown on the UI thread before the request is queued; every failure branch
        // below hides it again.
        Log.i("LOGIN", "登录App【" + LoginActionTypeEnum.CLICK_LOGIN_BUTTON.getName() + "】");
        progressBar.setVisibility(View.VISIBLE);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("loginName", loginName);
                    paramMap.put("password", password);
                    // The request carries the mobile login type, the device language and the
                    // Android system code, with type and system code passed through TCUtil.sv.
                    paramMap.put("type", TCUtil.sv(PanoLoginTypeEnum.MOBILE.getType()));
                    paramMap.put("deviceSysLang", LocaleUtils.getDeviceSysLang());
                    paramMap.put("deviceSysType", TCUtil.sv(MobileSystemEnum.ANDROID.getCode()));
                    String domain = MyApplication.instance().getConfigVal("member.domain") + "/rms/login";
                    String res = RpcUtil.doPost(domain, paramMap);
                    // The response is handled on the UI thread because it updates views and starts
                    // activities.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject loginRes = new JSONObject(res);
                                int actionStatus = loginRes.getInt("actionStatus");

                                // Status 1 stores the record, queues startIm on the same executor
                                // after this task, opens HomeActivity and finishes this screen.
                                if(actionStatus == 1){
                                    // 存储登录信息
                                    LoginModel loginModel = MainActivity.this.storeLoginModel(loginName, password, loginRes);
                                    // 启动IM模块
                                    MainActivity.this.startIm(loginModel.getRoomOwnerId());
                                    // 进入首页
                                    Intent intent1 = new Intent(MainActivity.this, HomeActivity.class);
                                    startActivity(intent1);
                                    finish();
                                }

                                // Statuses 0 and 2 share one error message; for any other status
                                // neither branch runs.
                                String errMsg = "";
                                if(actionStatus == 0){
                                    errMsg = getString(R.string.validate_login_error);
                                }else if(actionStatus == 2){
                                    errMsg = getString(R.string.validate_login_error);
                                }

                                if(StringUtils.isNotEmpty(errMsg)){
                                    // A rejected login clears the whole preferences file, not only
                                    // the fields just entered.
                                    MainActivity.this.removeLoginInfo();// 清空登录信息
                                    progressBar.setVisibility(View.GONE);
                                    ToastUtil.toastLongMessage(errMsg);
                                }
                            } catch (JSONException e) {
                                // Status 1 has already returned above, so a JSONException here
                                // means the response was not valid JSON or had no integer
                                // "actionStatus".
                                Log.e("LOGIN", "登录失败" + e.getMessage());
                                progressBar.setVisibility(View.GONE);
                                ToastUtil.toastLongMessage(getString(R.string.login_exception));
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception from the request itself is reported as a connection timeout,
                    // whatever its cause.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            ToastUtil.toastLongMessage(getString(R.string.network_connect_timeout));
                        }
                    });
                }
            }
        });
    }

    /**
     * 检查是否Login过且有效
     */
    public void checkLoginStore(String loginName, String password, LoginActionTypeEnum late){
        // Nothing is queued unless both values are non-empty, so a stored record without a
        // password is never re-checked.
        if(StringUtils.isNotEmpty(loginName) && StringUtils.isNotEmpty(password)){
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try{
                        Map<String, String> paramMap = new HashMap<>();
                        paramMap.put("loginName", loginName);
                        paramMap.put("password", password);
                        // Uses the expiry-check login type and sends only the name, password and
                        // type.
                        paramMap.put("type", TCUtil.sv(PanoLoginTypeEnum.EXPIRED_CHECK.getType()));
                        String domain = MyApplication.instance().getConfigVal("member.domain") + "/rms/login";
                        String res = RpcUtil.doPost(domain, paramMap);
                        JSONObject loginRes = new JSONObject(res);
                        int actionStatus = loginRes.getInt("actionStatus");
                        // Status 1 refreshes every stored field, the token included, from the
                        // response; any other status clears the file, so the next launch shows the
                        // login form.
                        if(actionStatus == 1){
                            // 存储登录信息
                            LoginModel loginModel = MainActivity.this.storeLoginModel(loginName, password, loginRes);
                        }
                        if(actionStatus != 1){// 不是登录状态就清空信息
                            MainActivity.this.removeLoginInfo();
                        }
                    }catch (Exception e){
                        // A network or parse failure leaves the stored record as it was.
                        Log.e("CHECK_LOGIN_STORE", "检查是否登录过App，" + e.getMessage());
                    }
                }
            });
        }
    }


    // 登录成功后，将登录信息放置到SharedPreferences中
    private LoginModel storeLoginModel(String loginName, String password, JSONObject loginRes){
        // Each value is read with TCUtil.jsonSV; the returned model gives the caller roomOwnerId
        // for startIm.
        String userSn = TCUtil.jsonSV("userSn", loginRes);
        String roomOwnerId = TCUtil.jsonSV("roomOwnerId", loginRes);
        String token = TCUtil.jsonSV("token", loginRes);
        String appLang = TCUtil.jsonSV("appLang", loginRes);
        String parentUserSn = TCUtil.jsonSV("parentUserSn", loginRes);

        LoginModel loginModel = new LoginModel();
        loginModel.setUserSn(userSn);
        loginModel.setLoginName(loginName);
        loginModel.setPassword(password);
        loginModel.setRoomOwnerId(roomOwnerId);
        loginModel.setToken(token);
        loginModel.setDefaultLang(appLang);
        loginModel.setParentUserSn(parentUserSn);

        SharedPreferences.Editor editor = loginPreference.edit();
        editor.putString("userSn", userSn);
        editor.putString("loginName", loginName);
        editor.putString("password", password);
        editor.putString("roomOwnerId", roomOwnerId);
        editor.putString("token", token);
        editor.putString("defaultLang", appLang);
        editor.putString("parentUserSn", parentUserSn);

        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a readLoginModel right after sees the new values.
        editor.apply();

        return loginModel;
    }

    /**
     * 注销
     * @param callback
     */
    public void logout(final TUICallback callback) {
        // 注销推送
        OfflinePushManager.getInstance().unRegisterPush();
        // 注销IM登录
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            // Both outcomes run logoutInit before the callback, so local state is cleared even
            // when the IM logout fails.
            @Override
            public void onSuccess() {
                logoutInit();
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                logoutInit();
                callback.onError(code, desc);
            }
        });
    }

    /**
     * Order: clear the IM flag and stored login, uninitialize the SDK, then finish the home screen
     * and leave its RTC room through MyApplication.getsHomeActivity().
     */
    public void logoutInit(){
        this.imInit = false;
        this.removeLoginInfo();// 清空登录信息
        V2TIMManager.getInstance().unInitSDK();// 注销IM初始化
        MyApplication.getsHomeActivity().finish();// 退出首页
        MyApplication.getsHomeActivity().exitRtcRoom();// rtc退出房间
    }

    /**
     * 自动登录检查
     */
    public void autoCheckLoginStore(){
        // Same credential re-check as the stored-login path in onCreate, without opening
        // HomeActivity.
        LoginModel loginModel = this.readLoginModel();
        if (loginModel != null){
            this.checkLoginStore(LoginUtil.getLoginNameStore(loginModel), LoginUtil.getPasswordStore(loginModel), LoginActionTypeEnum.AUTO_FROM_STORE);
        }
    }

    /**
     * 确定是否需要登录
     */
    public boolean isNeedLogin(){
        // True exactly when readLoginModel finds no non-empty userSn.
        return this.readLoginModel() == null;
    }

    private LoginModel readLoginModel(){
        LoginModel loginModel = null;

        // A missing userSn means logged out, and the other keys are then not read at all.
        String userSn = this.loginPreference.getString("userSn", "");
        if(StringUtils.isNotEmpty(userSn)){
            loginModel = new LoginModel();
            loginModel.setUserSn(userSn);
        }
        // 没有userSn即视为未登录
        if(loginModel == null){
            return null;
        }
        // Each remaining key is copied only when non-empty; empty or missing ones are left unset
        // on the model.
        String loginName = this.loginPreference.getString("loginName", "");
        if(StringUtils.isNotEmpty(loginName)){
            loginModel.setLoginName(loginName);
        }
        String password = this.loginPreference.getString("password", "");
        if(StringUtils.isNotEmpty(password)){
            loginModel.setPassword(password);
        }
        String roomOwnerId = this.loginPreference.getString("roomOwnerId", "");
        if(StringUtils.isNotEmpty(roomOwnerId)){
            loginModel.setRoomOwnerId(roomOwnerId);
        }
        String token = this.loginPreference.getString("token", "");
        if(StringUtils.isNotEmpty(token)){
            loginModel.setToken(token);
        }
        String defaultLang = this.loginPreference.getString("defaultLang", "");
        if(StringUtils.isNotEmpty(defaultLang)){
            loginModel.setDefaultLang(defaultLang);
        }
        String parentUserSn = this.loginPreference.getString("parentUserSn", "");
        if(StringUtils.isNotEmpty(parentUserSn)){
            loginModel.setParentUserSn(parentUserSn);
        }

        return loginModel;
    }


    /**
     * 清空登录信息
     */
    private void removeLoginInfo(){
        SharedPreferences.Editor editor = this.loginPreference.edit();
        // commit() writes synchronously and clear() removes every key in the file, including a
        // language saved with setDefaultLangStore.
        editor.clear().commit();
    }

    /**
     * Each of these getters returns "" when no user is stored; otherwise it returns the model's
     * field, which is unset if that key was empty.
     */
    public String getLoginNameStore(){
        LoginModel loginModel = this.readLoginModel();
        if(loginModel == null){
            return "";
        }else{
            return loginModel.getLoginName();
        }
    }

    public String getImUserIdStore(){
        LoginModel loginModel = this.readLoginModel();
        if(loginModel == null){
            return "";
        }else{
            return loginModel.getRoomOwnerId();
        }
    }

    public String getLoginTokenStore(){
        LoginModel loginModel = this.readLoginModel();
        if(loginModel == null){
            return "";
        }else{
            return loginModel.getToken();
        }
    }

    public String getUserSnStore(){
        LoginModel loginModel = this.readLoginModel();
        if(loginModel == null){
            return "";
        }else{
            return loginModel.getUserSn();
        }
    }

    public String getParentUserSnStore(){
        LoginModel loginModel = this.readLoginModel();
        if(loginModel == null){
            return "";
        }else{
            return loginModel.getParentUserSn();
        }
    }

    public String getDefaultLangStore(){
        LoginModel loginModel = this.readLoginModel();
        if(loginModel == null){
            return "";
        }else{
            return loginModel.getDefaultLang();
        }
    }

    /**
     * Written even when no user is stored, but getDefaultLangStore returns "" in that case because
     * readLoginModel requires userSn.
     */
    public void setDefaultLangStore(String langCode){
        SharedPreferences.Editor editor = this.loginPreference.edit();
        editor.putString("defaultLang", langCode);
        editor.commit();
    }

    /**
     * Reports LOGOUT until the IM login callback has set imInit, whatever the SDK status is.
     */
    public int getImLoginStatus(){
        if(this.imInit){
            return V2TIMManager.getInstance().getLoginStatus();
        }else{
            return V2TIMManager.V2TIM_STATUS_LOGOUT;
        }
    }

    public void refreshLogInfo(){
        String str = "";
        Iterator<String> iterator = logList.iterator();
        while (iterator.hasNext()){
            String line = iterator.next();
            str += line + "\n\n";
        }
    }

    /**
     * 0 until startIm has parsed the userSig response.
     */
    public int getSdkAppId() {
        return sdkAppId;
    }

    /**
     * null until startIm has parsed the userSig response.
     */
    public String getUserSign() {
        return userSign;
    }

    /////////////////////////////////////////////////////////////////////
    ////////////////////////// 底部导航栏相关 ////////////////////////////
    /////////////////////////////////////////////////////////////////////

    private int bottomNavIndex = BottomNavTypeEnum.HOME.getCode();// 底部导航
    /**
     * Defaults to "zh"; onCreate and onNewIntent overwrite it with the langCode extra.
     */
    private String langCode = "zh";// 语言

    /////////////////////////////////////////////////////////////////////
    ///////////////////////////// 版本相关 /////////////////////////////////
    /////////////////////////////////////////////////////////////////////
    private void checkApkVersion(LoginModel loginModel){
       // An explicit broadcast, addressed by class name to the update receiver in this app.
       final Intent intent = new Intent("android.intent.action.APK_VERSION_CHECK_ALERT");
        intent.setClassName(this, "com.seldetec.qingke.broadcast.ApkVersionUpdateReceiver");
        intent.putExtra("activityType", loginModel == null ? "MAIN" : "HOME");
        executor.execute(()->{
            try{
                // Runs on the executor, behind any login or IM work queued before it.
                String domain = MyApplication.instance().getConfigVal("member.domain") + "/rms/lives/appVersion/getUpdate/1";
                String res = RpcUtil.doGet(domain);
                JSONObject jo = new JSONObject(res);
                int actionStatus = jo.getInt("actionStatus");
                if(actionStatus == 1){
                    String versionNum = jo.getString("versionNum");
                    String appLocation = jo.getString("appLocation");

                    // Uses plain string equality, so any difference from the installed version
                    // name sends the alert, whichever side is higher.
                    if(!TUIBuild.getApkVersionName(this).contentEquals(versionNum)){
                        intent.putExtra("appLocation", appLocation);
                        this.sendBroadcast(intent);
                    }
                }
            } catch (Exception e) {
                // On failure nothing is broadcast.
                Log.e("CHECK_APP_VERSION", "检查版本异常，" + e.getMessage());
            }
        });
    }

    /////////////////////////////////////////////////////////////////////
    ////////////////////////// 隐私政策弹窗 ////////////////////////////
    /////////////////////////////////////////////////////////////////////
    /**
     * 隐私政策的初始化
     */
    private void initCheckboxPrivacy(){
        // Turns the agreement and privacy words inside the checkbox label into links that open
        // PrivacyPageLoginActivity.
        privacyCheckbox = findViewById(R.id.privacy_checkbox);
        String privacyString = this.getString(R.string.privacy_win_login_ck_privacy_content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(privacyString);
        ClickableSpan clickServiceSpan = new ClickableSpan() { // 用户协议的链接
            @Override
            public void onClick(@NonNull View view) {
                PrivacyUtils.openUserAgreementPage(MainActivity.this, PrivacyPageLoginActivity.class);
            }

            // 去除链接的下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super runs first so the link defaults apply; then the underline is removed and
                // the color set from login_submit_bg.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                int color = ContextCompat.getColor(getApplicationContext(), R.color.login_submit_bg);
                ds.setColor(color);
            }
        };

        ClickableSpan clickPrivacySpan = new ClickableSpan() { // 隐私政策的链接
            @Override
            public void onClick(@NonNull View view) {
                PrivacyUtils.openUserPrivacyPage(MainActivity.this, PrivacyPageLoginActivity.class);
            }

            // 去除链接的下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                int color = ContextCompat.getColor(getApplicationContext(), R.color.login_submit_bg);
                ds.setColor(color);
            }
        };
        // indexOf finds only the first occurrence and returns -1 when the localized sentence lacks
        // the word, and then no link is added. A word at index 13 with 14 characters spans 13 to
        // 27, end exclusive.
        int start1 = privacyString.indexOf(this.getString(R.string.privacy_win_login_ck_agreement_word));
        if(start1 != -1){
            int end1 = start1 + this.getString(R.string.privacy_win_login_ck_agreement_word).length();
            spannableStringBuilder.setSpan(clickServiceSpan, start1, end1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The NORMAL StyleSpan keeps the linked word in the label's regular weight.
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), start1, end1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        int start2 = privacyString.indexOf(this.getString(R.string.privacy_win_login_ck_privacy_word));
        if(start2 != -1){
            int end2 = start2 + this.getString(R.string.privacy_win_login_ck_privacy_word).length();
            spannableStringBuilder.setSpan(clickPrivacySpan, start2, end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), start2, end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        TextView privacyView = findViewById(R.id.privacy_text_view);
        // ClickableSpan receives taps only with LinkMovementMethod set; the transparent highlight
        // removes the press highlight.
        privacyView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyView.setHighlightColor(Color.TRANSPARENT);
        privacyView.setText(spannableStringBuilder);
    }

    /**
     * 隐私政策弹窗
     */
    private void showPrivacyWin(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = this.getWindowManager(). getDefaultDisplay();
        display.getMetrics(displayMetrics);
        // Dialog width is four fifths of the screen, and each button is two thirds of that: 1080
        // px gives 864 px, then 576 px.
        int windowWidth = displayMetrics.widthPixels * 4 / 5;

        // Inflated with a null parent, so the root's own layout params are not applied; the width
        // is set on the dialog window below.
        View privacyWinLayout = LayoutInflater.from(this).inflate(R.layout.login_privacy_win, null);
        TextView titleView = privacyWinLayout.findViewById(R.id.privacy_win_title);
        titleView.setText(this.getString(R.string.privacy_win_login_title));

        TextView contentView = privacyWinLayout.findViewById(R.id.privacy_win_content);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);

        String content = this.getString(R.string.privacy_win_login_content);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(content);
        ClickableSpan clickServiceSpan = new ClickableSpan() { // 用户协议的链接
            @Override
            public void onClick(@NonNull View view) {
                PrivacyUtils.openUserAgreementPage(MainActivity.this, PrivacyPageLoginActivity.class);
            }

            // 去除链接的下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                int color = ContextCompat.getColor(getApplicationContext(), R.color.login_submit_bg);
                ds.setColor(color);
            }
        };
        ClickableSpan clickPrivacySpan = new ClickableSpan() { // 隐私政策的链接
            @Override
            public void onClick(@NonNull View view) {
                PrivacyUtils.openUserPrivacyPage(MainActivity.this, PrivacyPageLoginActivity.class);
            }

            // 去除链接的下划线
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                int color = ContextCompat.getColor(getApplicationContext(), R.color.login_submit_bg);
                ds.setColor(color);
            }
        };

        // Same first-occurrence matching as in initCheckboxPrivacy, but using the dialog's own
        // word resources and no StyleSpan.
        int start1 = content.indexOf(this.getString(R.string.privacy_win_login_agreement_word));
        if(start1 != -1){
            int end1 = start1 + this.getString(R.string.privacy_win_login_agreement_word).length();
            spannableString.setSpan(clickServiceSpan, start1, end1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        int start2 = content.indexOf(this.getString(R.string.privacy_win_login_policy_word));
        if(start2 != -1){
            int end2 = start2 + this.getString(R.string.privacy_win_login_policy_word).length();
            spannableString.setSpan(clickPrivacySpan, start2, end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        contentView.setText(spannableString);

        Button agree = privacyWinLayout.findViewById(R.id.agree_button);
        ViewGroup.LayoutParams lp1 = agree.getLayoutParams();
        int width1 = windowWidth * 2 / 3;
        lp1.width = width1;
        agree.setLayoutParams(lp1);
        // Agreeing ticks the checkbox, so later submits skip this dialog, and logs in at once with
        // the current field text.
        agree.setOnClickListener((view) -> {
            privacyWin.dismiss();
            privacyCheckbox.setChecked(true); // 用户已经勾选隐私协议
            String loginName = MainActivity.this.loginNameText.getText().toString();
            String password = MainActivity.this.loginPasswordText.getText().toString();
            MainActivity.this.login(loginName, password);
        });

        Button disAgree = privacyWinLayout.findViewById(R.id.disagree_button);
        ViewGroup.LayoutParams lp2 = disAgree.getLayoutParams();
        lp2.width = width1;
        disAgree.setLayoutParams(lp2);
        disAgree.setOnClickListener((view) -> {
            privacyWin.dismiss();
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // show() returns the created dialog; the button listeners read privacyWin only when
        // tapped, after this assignment.
        privacyWin = builder.setView(privacyWinLayout).show();

        Window window = privacyWin.getWindow();
        // Window attributes are changed after show(), when the window exists, so the computed
        // width takes effect.
        WindowManager.LayoutParams windowParams = Objects.requireNonNull(window).getAttributes();
        windowParams.width = windowWidth;

        window.setAttributes(windowParams);
        window.setGravity(Gravity.CENTER);
        // The transparent background lets the inflated layout's own background shape show.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Back presses and outside taps no longer close the dialog; only the two buttons dismiss
        // it.
        privacyWin.setCancelable(false);
    }
}
